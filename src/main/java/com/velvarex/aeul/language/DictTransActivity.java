/*
 * Hosts either the dictionary or the translator fragment, chosen by the "type" extra, and sets the
 * toolbar title to match. The language switch forwards its checked state to whichever fragment is
 * active. When the screen is opened from a notification in dictionary mode, the word of the day is
 * loaded by number and shown in WordDetailActivity. Back first hides an in-app Urdu keyboard if
 * one is shown, and only then closes the screen. A bottom banner ad sized to the screen width is
 * loaded when enabled.
 */
package com.velvarex.aeul.language;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.kyleduo.switchbutton.SwitchButton;
import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.Record;

/**
 * Dictionary Translator Activity
 */
public class DictTransActivity extends BaseActivity {
    private static final String TAG = "DictTransActivity";

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.toolbar_title)
    TextView mToolBarTitle_txtv;

    @BindView(R.id.switch_lang)
    SwitchButton switchLang;


    /**
     * After initializeFragment at most one of the two is non-null. The switch listener and
     * onBackPressed reach the active fragment through these null checks.
     */
    private TranslatorTabFragment mTranslatorTabFragment;
    private DictionaryTabFragment mDictionaryTabFragment;

    private String mType = "";
    private int mWordNo = 0;

    long adInterval;
    private long adCounter = 1L;
    private boolean mFromNotification = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;

        // Get Data From Previous Page
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The type defaults to the dictionary string resource, the word number to 0 and the
            // notification flag to false. Without any extras, mType stays "", which
            // initializeFragment treats as translator.
            mType = bundle.getString("type", getString(R.string.dictionary));
            mWordNo = bundle.getInt("word_no", 0);
            mFromNotification = bundle.getBoolean("from_notif", false);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);

            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        mGoogleAds = new GoogleAds(this);   //GoogleAds Class

        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constants.mbanner) {
                loadBannerAd();

        }

        Bundle bundle =  new Bundle();
        bundle.putString("item_name", mType + " Screen");
        ((Global)getApplication()).mFirebaseAnalytics.logEvent("view_item", bundle);


        // Each toggle of the switch is passed to the active fragment's changeView.
        switchLang.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mTranslatorTabFragment != null) {
                    mTranslatorTabFragment.changeView(isChecked);
                }
                if (mDictionaryTabFragment != null) {
                    mDictionaryTabFragment.changeView(isChecked);
                }
            }
        });

        initializeFragment();
    }

    /**
     * GONE also removes the switch from the layout, so it takes no space while hidden.
     */
    public void showSwitchMenu(boolean isShow) {
        if (isShow) {
            switchLang.setVisibility(View.VISIBLE);
        }
        else {
            switchLang.setVisibility(View.GONE);
        }
    }

    private void initializeFragment() {
        String tag = "";
        BaseFragment fragment;

        String dictionary = getString(R.string.dictionary);
        String translator = getString(R.string.translator);
        // The case-insensitive match against the dictionary string picks dictionary mode. Any
        // other type, including "", picks translator mode. Each mode resets the switch to
        // unchecked and drops the other fragment.
        if(mType.equalsIgnoreCase(dictionary)) {
            mToolBarTitle_txtv.setText(getString(R.string.dictionary));

            mTranslatorTabFragment = null;
            switchLang.setChecked(false);
            if (mDictionaryTabFragment == null) {
                mDictionaryTabFragment = DictionaryTabFragment.getInstance();
            }

            // The word-detail screen opens only when the notification flag is set and mType is
            // exactly "dictionary". The day word is fetched by mWordNo, and nothing opens if no
            // record comes back.
            if (mFromNotification && !TextUtils.isEmpty(mType) && mType.equals("dictionary")) {
                Record record = DBManager.getInstance(mContext).getDayWord(mWordNo);
                if (record != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("from_notif", true);
                    bundle.putBoolean("urdu", true);
                    bundle.putParcelable("day_word", record);

                    startActivity(WordDetailActivity.class, bundle);
                }
            }
        }
        else {
            mToolBarTitle_txtv.setText(getString(R.string.translator));

            mDictionaryTabFragment = null;

            switchLang.setChecked(false);
            // Only the translator fragment is given a tag; the dictionary fragment is added with
            // an empty one.
            tag = TranslatorTabFragment.TAG;
            if (mTranslatorTabFragment == null) {
                mTranslatorTabFragment = TranslatorTabFragment.getInstance();
            }
        }

        // Whichever fragment is non-null is placed into main_content. The transaction is also
        // added to the back stack.
        fragment = mTranslatorTabFragment;
        if (mTranslatorTabFragment == null) {
            fragment = mDictionaryTabFragment;
        }

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, fragment, tag)
                .addToBackStack(null)
                .commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dict_trans;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
       super.onPause();
    }

    @Override
    public void onBackPressed() {
        // While the in-app keyboard is shown, back only hides it
        if (mTranslatorTabFragment != null && mTranslatorTabFragment.isUrduKeyboardShown()) {
            mTranslatorTabFragment.hideInAppKeyboard();
            return;
        }
        else if (mDictionaryTabFragment != null && mDictionaryTabFragment.isUrduKeyboardShown()) {
            mDictionaryTabFragment.hideInAppKeyboard();
            return;
        }
        else {
            finish();
        }
        super.onBackPressed();
    }

    LinearLayout bannerContainer;
    AdView adView;

//load Banner Ad
    private void loadBannerAd() {
        // Create an ad.

        adView = new AdView(this);
        // The banner setup matches the conversation detail screen: a bottom collapsible AdMob
        // banner added to bannerContainer and then loaded.
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        // Get the ad size.

        AdSize adSize = getAdSize();

        // Set the ad size for the AdView.

        adView.setAdSize(adSize);

        Bundle extras = new Bundle();

        extras.putString("collapsible", "bottom");

        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        // Add the AdView to the ViewGroup.

        bannerContainer.addView(adView);

        // Start loading the ad.

        adView.loadAd(adRequest);

    }

    /**
     * The ad width in dp is the container width, or the window width on older releases or before
     * layout, divided by the screen density. For example, 720 px at density 2.0 gives 360 dp.
     */
    private AdSize getAdSize() {

        // Determine the screen width (less decorations) to use for the ad width.

        DisplayMetrics displayMetrics = null;
        WindowMetrics windowMetrics = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        Rect bounds = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            bounds = windowMetrics.getBounds();
        }


        float widthPixels = bannerContainer.getWidth();
        float adWidthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If the ad hasn't been laid out, default to the full screen width
            if (widthPixels == 0) {
                adWidthPixels = bounds.width();
            }
            else
            {
                adWidthPixels = widthPixels;
            }

        }
        else {
            adWidthPixels = displayMetrics.widthPixels;
        }
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

}
