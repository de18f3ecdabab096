/*
 * Gives every screen one startup sequence and shared ad handling. onCreate inflates the layout and
 * binds the @BindView fields through ButterKnife before the subclass hooks run, so those hooks can
 * use the bound views. A subclass that assigns mGoogleAds has its ads started on each resume and
 * stopped on each pause. The startActivity and startActivityforResult helpers build an explicit
 * Intent to a class and attach an optional bundle.
 */
package com.velvarex.aeul.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.velvarex.aeul.helper.AppExceptionHandling;
import com.velvarex.aeul.helper.GoogleAds;

/**
 * Subclasses supply the layout, data setup and view setup. onCreate calls them in that order, and
 * a screen that its data setup finishes gets no view setup.
 */
public abstract class BaseActivity extends AppCompatActivity
{
    protected Context mContext;

    /**
     * Stays null unless a subclass creates it; while null, resume and pause skip the ad calls.
     */
    protected GoogleAds mGoogleAds;
    protected AppExceptionHandling mExceptionHandlingObj;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        //setting butter knife
        ButterKnife.bind(this);
        initData(savedInstanceState);
        // setting views
        if (!isFinishing())
            initViews(savedInstanceState);
    }


    protected abstract int getLayoutResource();
    protected abstract void initViews(Bundle savedInstanceState);
    protected abstract void initData(Bundle savedInstanceState);


    @Override
    protected void onResume()
    {
        super.onResume();
        if(mGoogleAds != null)
            mGoogleAds.startAdsCall();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(mGoogleAds != null)
            mGoogleAds.stopAdsCall();

    }

    protected void startActivity(Class newClass,Bundle bundle)
    {
        // Any exception while launching, such as no matching activity, is printed and swallowed,
        // so the caller stays on the current screen.
        try
        {
            Intent intent = new Intent(BaseActivity.this, newClass);
            if(bundle != null)
                intent.putExtras(bundle);
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    protected void startActivity(Class newClass)
    {
        startActivity(newClass,null);
    }
    /**
     * requestCode is passed on to startActivityForResult.
     */
    protected void startActivityforResult(int requestCode, Class newClass,Bundle bundle)
    {
        try
        {
            Intent i = new Intent(BaseActivity.this,newClass);
            // A null bundle launches the target with no extras.
            if(bundle != null)
                i.putExtras(bundle);
            startActivityForResult(i,requestCode);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    protected void startActivityforResult(int requestCode, Class newClass)
    {
        startActivityforResult(requestCode,newClass,null);
    }


}
