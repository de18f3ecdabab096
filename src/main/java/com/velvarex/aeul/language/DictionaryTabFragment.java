/*
 * Runs the dictionary tab screen. A pager with swiping turned off holds the tab pages, this
 * fragment owns the in-app keyboard the child pages use for other-language input, and it decides
 * when a picked item may open. A child page reports a pick to onSelect. The pick is either passed
 * straight to the pager adapter's openActivity or parked in mFragPos and mItemPos until adClosed
 * or AdFailed releases it. The ad helper is created in initVariables, and the interval is read
 * from preferences in initData. onSelect and onResume rely on both being set.
 */
package com.velvarex.aeul.language;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selmelor.inApp_keyboard.InAppKeyboard;
import com.google.android.material.tabs.TabLayout;
import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.DictionaryViewPagerAdapter;
import com.velvarex.aeul.helper.CustomViewPager;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.listener.InterstitialAdListener;
import com.velvarex.aeul.listener.OnListItemSelectListener;
import com.velvarex.aeul.sharedPreference.SharedPref;

/**
 * Hosts the four dictionary tabs and takes item selections from them. Every adInterval-th selection
 * shows an interstitial, and the item opens only after the ad closes or fails.
 */
public class DictionaryTabFragment extends BaseFragment implements InterstitialAdListener, OnListItemSelectListener {

    /**
     * Counts selections, including those with position -1, and is compared with adInterval in
     * onSelect.
     */
    private long adCounter = 1;
    /**
     * Read from the "madcount" preference, default 2. It must be positive, because a value of 0
     * makes the modulo in onSelect throw ArithmeticException.
     */
    long adInterval;

    @BindView(R.id.mainviewpager)
    CustomViewPager viewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    private String[] mTabTitles;

    @BindView(R.id.inapp_keyboard)
    InAppKeyboard mInAppKeyboard;
    private DictionaryViewPagerAdapter mPagerAdapter;
    public static final String TAG = "DictionaryTabFragment";

    /**
     * Tab and item of a selection waiting for its ad to finish. -1 means nothing is pending.
     */
    private int mFragPos = -1, mItemPos = -1;
    private int[] mTabIcons = {
            R.drawable.ic_tabbar_dictionary,
            R.drawable.ic_tabbar_thesaurus,
            R.drawable.ic_tabbar_favorite,
            R.drawable.ic_tabbar_history
    };

    /**
     * True only while a selection is waiting on an ad, so ad events not started by onSelect open
     * nothing.
     */
    private boolean mOpenActivity = false;
    private boolean mIsBreakAd = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_translator_tab;
    }

    @Override
    protected void initVariables(Bundle savedInstanceState) {
        mGoogleAds = new GoogleAds(getActivity());
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupViewPager();
        adInterval = SharedPref.getInstance(getActivity()).getLongPref("madcount", 2);
    }

    public void adLoaded() {
    }

    /**
     * Opens the parked selection once the ad is dismissed, then clears the pending state so a
     * later close does not reopen it.
     */
    public void adClosed() {
        if (mOpenActivity) {
            mOpenActivity = false;
            mPagerAdapter.openActivity(mFragPos, mItemPos);
            mFragPos = -1;
            mItemPos = -1;
        }
    }

    /**
     * Same as adClosed, so a failed ad still lets the selected item open.
     */
    public void AdFailed() {
        if (mOpenActivity) {
            mOpenActivity = false;
            mPagerAdapter.openActivity(mFragPos, mItemPos);
            mFragPos = -1;
            mItemPos = -1;
        }
    }

    public static DictionaryTabFragment getInstance() {
        return new DictionaryTabFragment();
    }

    private void setupViewPager() {
        mTabTitles = getResources().getStringArray(R.array.dictionary_tab_titles);
        mPagerAdapter = new DictionaryViewPagerAdapter(getChildFragmentManager(), mTabTitles, this);
        viewPager.setAdapter(mPagerAdapter);
        // Keeps the other tab pages alive when they are off screen, so their state survives
        // switching tabs.
        viewPager.setOffscreenPageLimit(4);
        // Swiping is turned off, so pages change only through the tab strip.
        viewPager.setPagingEnabled(false);
        tabLayout.setupWithViewPager(viewPager);
        // Assumes the title array yields at least four tabs; getTabAt returns null for a missing
        // index.
        tabLayout.getTabAt(0).setIcon(mTabIcons[0]);
        tabLayout.getTabAt(1).setIcon(mTabIcons[1]);
        tabLayout.getTabAt(2).setIcon(mTabIcons[2]);
        tabLayout.getTabAt(3).setIcon(mTabIcons[3]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The switch menu is hidden on the favorite and history tabs
                boolean showSwitch;
                if (position != 2 && position != 3) {
                    showSwitch = true;
                } else {
                    showSwitch = false;
                }

                if (getActivity() != null)
                    ((DictTransActivity) getActivity()).showSwitchMenu(showSwitch);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Routes the in-app keyboard's output into editText. Tapping the field shows that keyboard and
     * hides the system one, and focus alone no longer raises the system keyboard.
     */
    public void initializeUrduKeyboard(final EditText editText) {
        mInAppKeyboard.setInputConnection(editText);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInAppKeyboard();
                Constants.hideSoftKeyboard(getActivity(), editText);
            }
        });
        editText.setShowSoftInputOnFocus(false);
    }

    private void showInAppKeyboard() {
        if (mInAppKeyboard.getVisibility() == View.GONE)
            mInAppKeyboard.setVisibility(View.VISIBLE);
    }

    public void hideInAppKeyboard() {
        if (mInAppKeyboard.getVisibility() == View.VISIBLE) {
            mInAppKeyboard.setVisibility(View.GONE);
        }
    }

    public void changeView(boolean isOtherSelected) {
        if (mPagerAdapter != null)
            mPagerAdapter.changeData(isOtherSelected);
    }

    public boolean isUrduKeyboardShown() {
        return mInAppKeyboard.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsBreakAd = false;
        // Requests a new interstitial when none is loaded, so one can be ready for the next
        // selection that triggers an ad.
        if (!mGoogleAds.isInterstitialAdLoaded())
            mGoogleAds.callInterstitialAds(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsBreakAd = true;
    }

    public void onSelect(int tabPos, int position) {
        if (position != -1) {
            mFragPos = tabPos;
            mItemPos = position;
            // adCounter starts at 1. With adInterval 2, the first selection opens at once and the
            // second shows an ad.
            if (adCounter % adInterval == 0) {
                mOpenActivity = true;
                mGoogleAds.showInterstitialAds(false);
            } else {
                // Opens at once and resets the pending fields, since no ad callback will consume
                // them.
                mPagerAdapter.openActivity(tabPos, position);
                mFragPos = -1;
                mItemPos = -1;
            }
        }
        adCounter++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard view may already be cleared by unbinding, hence the null check before
        // releasing its input connection.
        if (mInAppKeyboard != null)
            mInAppKeyboard.closeInputConnection();
    }
}
