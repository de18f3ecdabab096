/*
 * Hosts the three translator tabs in a view pager, an in-app Urdu keyboard for text fields, and an
 * interstitial ad placed between a list tap and the detail screen. A tab fragment reports a tap
 * through onSelect, which stores the position and asks for the ad. Only when the ad closes or
 * fails is mPagerAdapter.openActivity called with the saved positions. mOpenActivity, mFragPos and
 * mItemPos carry that pending request across the ad callbacks. Refresh and language-change calls
 * from the host are passed down to the pager adapter.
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
import com.velvarex.aeul.adapter.TranslatorViewPagerAdapter;
import com.velvarex.aeul.helper.CustomViewPager;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.listener.InterstitialAdListener;
import com.velvarex.aeul.listener.OnListItemSelectListener;

public class TranslatorTabFragment extends BaseFragment implements InterstitialAdListener, OnListItemSelectListener {

    public static final String TAG = TranslatorTabFragment.class.getSimpleName();

    private TranslatorViewPagerAdapter mPagerAdapter;
    @BindView(R.id.mainviewpager) CustomViewPager viewPager;
    @BindView(R.id.tabs) TabLayout tabLayout;
    @BindView(R.id.inapp_keyboard)
    InAppKeyboard mInAppKeyboard;

    /**
     * -1 means no pending open; onSelect sets both together, and the ad callbacks reset both
     * together after the open.
     */
    private int mFragPos = -1, mItemPos = -1;
    private String mTabTitles[];
    /**
     * Icon order matches tab positions 0, 1 and 2, which setupViewPager assigns one by one.
     */
    private int[] mTabIcons = {
            R.drawable.ic_tabbar_translator,
            R.drawable.ic_tabbar_favorite,
            R.drawable.ic_tabbar_history
    };
    private boolean mOpenActivity = false, mIsBreakAd = false;

    public static TranslatorTabFragment getInstance() {
        return new TranslatorTabFragment();
    }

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
    }

    private void setupViewPager() {
        mTabTitles = getResources().getStringArray(R.array.translator_tab_titles);
        mPagerAdapter = new TranslatorViewPagerAdapter(getChildFragmentManager(), mTabTitles, this);
        viewPager.setAdapter(mPagerAdapter);
        // With three pages, a limit of 3 keeps every tab fragment alive, so switching tabs does
        // not rebuild their lists.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPagingEnabled(false);
        tabLayout.setupWithViewPager(viewPager);

        // getTabAt returns null for a missing tab, so these calls assume the title array yields at
        // least three pages.
        tabLayout.getTabAt(0).setIcon(mTabIcons[0]);
        tabLayout.getTabAt(1).setIcon(mTabIcons[1]);
        tabLayout.getTabAt(2).setIcon(mTabIcons[2]);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The host must be a DictTransActivity, or this cast throws; its switch menu is
                // shown only while the page being scrolled from is the first tab.
                if (getActivity() != null)
                    ((DictTransActivity)getActivity()).showSwitchMenu(position == 0);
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
     * Routes the in-app keyboard's input to editText. A tap on the field opens the in-app keyboard
     * and hides the system one, and setShowSoftInputOnFocus(false) stops the system keyboard from
     * appearing on focus alone.
     */
    public void initializeUrduKeyboard(final EditText editText) {
        mInAppKeyboard.setInputConnection(editText);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInAppKeyboard();
                Constants.hideSoftKeyboard(getActivity(), editText);
            }
        });
        editText.setShowSoftInputOnFocus(false);
    }

    private void showInAppKeyboard() {
        if (mInAppKeyboard.getVisibility() == View.GONE) {
            mInAppKeyboard.setVisibility(View.VISIBLE);
        }
    }

    public void hideInAppKeyboard() {
        if (mInAppKeyboard.getVisibility() == View.VISIBLE) {
            mInAppKeyboard.setVisibility(View.GONE);
        }
    }

    public void changeView(boolean isEngToUrdu) {
        if (mPagerAdapter != null)
            mPagerAdapter.changeData(isEngToUrdu);
    }

    /**
     * Unlike changeView, these two have no null check, so they must not run before initData has
     * built the adapter.
     */
    public void refreshFavorites() {
        mPagerAdapter.refreshFavorites();
    }

    public void refreshHistory() {
        mPagerAdapter.refreshHistory();
    }

    public boolean isUrduKeyboardShown() {
        return mInAppKeyboard.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsBreakAd = false;
        // Starts loading an interstitial on every resume unless one is already loaded, so one is
        // ready for the next tap.
        if (!mGoogleAds.isInterstitialAdLoaded()) {
            mGoogleAds.callInterstitialAds(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsBreakAd = true;
    }

    @Override
    public void onSelect(int fragPos, int itemPos) {
        // An item position of -1 shows the ad without queuing an open, and any earlier pending
        // request is left in place.
        if (itemPos != -1) {
            mOpenActivity = true;
            mFragPos = fragPos;
            mItemPos = itemPos;
        }
        mGoogleAds.showInterstitialAds(false);
    }

    @Override
    public void adLoaded() {
    }

    @Override
    public void adClosed() {
        // Closing and failing both open the pending item, so a tap reaches the detail screen
        // whether or not an ad was shown. The flag is cleared first, so a second callback cannot
        // open the item twice.
        if (mOpenActivity) {
            mOpenActivity = false;
            mPagerAdapter.openActivity(mFragPos, mItemPos);
            mFragPos = -1; mItemPos = -1;
        }
    }

    @Override
    public void AdFailed() {
        // Same path as adClosed, so an ad that fails to show does not block the pending open.
        if (mOpenActivity) {
            mOpenActivity = false;
            mPagerAdapter.openActivity(mFragPos, mItemPos);
            mFragPos = -1; mItemPos = -1;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the keyboard's input connection before the base teardown; the null check covers
        // a keyboard view that was never bound or was already unbound.
        if (mInAppKeyboard != null) {
            mInAppKeyboard.closeInputConnection();
        }
        super.onDestroy();
    }

}
