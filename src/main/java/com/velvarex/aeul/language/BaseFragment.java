/*
 * Gives fragments a fixed creation sequence. onCreateView inflates the subclass's layout, binds
 * its ButterKnife fields, then runs initVariables and initData; onDestroyView releases the
 * binding. The startActivity helpers launch a screen with optional extras.
 */
package com.velvarex.aeul.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvarex.aeul.helper.GoogleAds;

/**
 * Subclasses supply the layout, variable setup and data setup. onCreateView binds the views, then
 * calls them in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected GoogleAds mGoogleAds;
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        // Binding comes before the two hooks, so fields bound to views are already set when
        // subclasses use them.
        mUnbinder = ButterKnife.bind(this, view);
        initVariables(savedInstanceState);
        initData(savedInstanceState);
        return view;
    }

    protected abstract int getLayoutResource();

    protected abstract void initVariables(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so subclasses must not touch them after the view
        // is destroyed.
        mUnbinder.unbind();
    }

    /**
     * Like BaseActivity's: a failed launch is printed and swallowed.
     */
    protected void startActivity(Class newClass, Bundle bundle) {
        try {
            Intent intent = new Intent(getActivity(), newClass);
            if (bundle != null)
                intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as passing a null bundle: the intent carries no extras.
     */
    protected void startActivity(Class newClass) {
        startActivity(newClass, null);
    }
}
