/*
 * Shows the top-level records of one category read from a local data file and opens a detail
 * screen for the tapped record. initData takes the type and title from the intent. initViews sets
 * up the toolbar, ads and analytics. initializeData then maps the type to a category, loads and
 * URL-decodes the JSON, and fills the list. On a tap, onSelected packs the record into a bundle
 * and either opens the detail screen at once or first shows an interstitial ad. When an ad is
 * shown, mOpenActivity defers the opening until adClosed or AdFailed. openActivity chooses the
 * detail screen from the same type string.
 */
package com.velvarex.aeul.language;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.VocabularyDataAdapter;
import com.velvarex.aeul.helper.FileIOUtils;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.listener.InterstitialAdListener;
import com.velvarex.aeul.model.VocabularyMainParseModel;
import com.velvarex.aeul.model.VocabularyMainRecord;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class VocabularyActivity extends BaseActivity implements InterstitialAdListener, VocabularyDataAdapter.iSelection {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.rv_data)
    RecyclerView mData_rv;

    private String mTitle;
    /**
     * True only while a tap is waiting behind an interstitial; the ad callbacks open the detail
     * screen only when it is set, and clear it first, so a deferred tap opens one screen.
     */
    private boolean mOpenActivity = false;
    /**
     * Set to true in onPause and to false in onResume.
     */
    private boolean mIsBreakAd = false;

    /**
     * Holds the extras of the most recent tap so openActivity can still use them after an ad
     * closes.
     */
    private Bundle mBundle;
    private String mType;

    private ArrayList<VocabularyMainRecord> mVocabularyList;
    private VocabularyDataAdapter mDataAdapter;

    /**
     * adCounter counts taps starting at 1. adInterval is the interval n read from preferences.
     */
    private long adCounter=1;
    /**
     * Defaults to 2 when no "madcount" preference is stored.
     */
    long adInterval;




    @Override
    protected int getLayoutResource() {
        return R.layout.activity_vocabulary;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        Bundle mExtra = getIntent().getExtras();
        if (mExtra != null) {
            // When extras exist but carry no type, the vocabulary category is used; the title
            // falls back to an empty string.
            mType = mExtra.getString("type", "vocabulary1");
            mTitle = mExtra.getString("title", "");
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(mTitle);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Read here, before any row can be tapped, because onSelected divides by it.
        adInterval= SharedPref.getInstance(this).getLongPref("madcount",2);
        mGoogleAds = new GoogleAds(this);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);

        bannerContainer = findViewById(R.id.bannerContainer);
        // The banner is created only when Constants.mbanner is set; otherwise the container stays
        // empty.
        if (Constants.mbanner){
            loadBannerAd();
        }

        Bundle bundle = new Bundle();
        // With the title "Grammar", for example, the logged item name is "Grammar Screen".
        bundle.putString("item_name", (mTitle + " Screen"));
        ((Global) getApplication()).mFirebaseAnalytics.logEvent("view_item", bundle);


        mData_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        initializeData();
    }

    private void initializeData() {
        String mCategory = "";

        // Each supported type maps to the category key that FileIOUtils.getData reads; the same
        // type strings pick the detail screen in openActivity.
        if (mType.equals("vocabulary1"))
            mCategory = "vocabulary_main";
        else if (mType.equals("Phrases"))
            mCategory = "phrases_main";
        else if (mType.equals("Tenses"))
            mCategory = "tenses_main";
        else if (mType.equals("Grammar"))
            mCategory = "grammar_main";
        else if (mType.equals("Conversations"))
            mCategory = "conversation_main";

        try {
            // The subject name is Constants.subjectVM followed by the "about" string resource.
            String mSubjectName = Constants.subjectVM+mContext.getResources().getString(R.string.about);
            String mJson = FileIOUtils.getData(mContext, mSubjectName,mCategory);

            // The stored text is URL-encoded and is decoded as UTF-8 before parsing; URLDecoder
            // also turns each '+' into a space.
            String decodedString = URLDecoder.decode(mJson, "UTF-8");
            VocabularyMainParseModel mDataRecord = Constants.fromJSON(decodedString, VocabularyMainParseModel.class);
            mVocabularyList = mDataRecord.getData();
            // When the list is null or empty, no adapter is set and the screen shows no rows.
            if (mVocabularyList != null && mVocabularyList.size() > 0) {
                mDataAdapter = new VocabularyDataAdapter(mContext, mVocabularyList, this);
                mData_rv.setAdapter(mDataAdapter);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSelected(int pos, VocabularyMainRecord mVocabularyMainRecord) {
        // A new bundle is built for each tap, so a pending ad-deferred open uses the newest
        // selection.
        mBundle = new Bundle();
        mBundle.putString("type", mType);
        mBundle.putString("title", mTitle);
        mBundle.putParcelable("data", mVocabularyMainRecord);

        // With adInterval 2, taps 1, 3 and 5 open directly and taps 2, 4 and 6 show an ad first.
        // adCounter advances either way.
        if ((adCounter % adInterval ==0)) {
            // The flag is set before the ad is shown so that adClosed or AdFailed knows a screen
            // is still owed.
            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);
        } else{
            openActivity();
        }
        // Incremented after the choice, so the first tap is tested with the value 1.
        adCounter++;

    }

    private void openActivity() {
        // Cleared here as well so that a direct open leaves no stale request for a later ad
        // callback.
        mOpenActivity = false;
        // A type that matches none of these branches opens nothing.
        if (mType.equals("vocabulary1") || mType.equals("Phrases")) {
            startActivity(VocabularyDetailActivity.class, mBundle);
        } else if (mType.equals("Tenses") || mType.equals("Grammar")) {
            startActivity(GrammarDetailActivity.class, mBundle);
        } else if (mType.equals("Conversations")) {
            startActivity(ConversationDetailActivity.class, mBundle);
        }
    }

    @Override
    public void onResume() {


        super.onResume();
        mIsBreakAd = false;

        // Requests a new interstitial on every resume when none is loaded, so one is ready for the
        // next tap that falls on the interval.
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
    public void adLoaded() {
    }

    @Override
    public void adClosed() {
        // After the ad closes, the tap that triggered it opens its detail screen.
        if (mOpenActivity) {
            mOpenActivity = false;
            openActivity();
        }
    }

    @Override
    public void AdFailed() {
        // A failed ad is handled like a closed one, so the tap still opens its screen.
        if (mOpenActivity) {
            mOpenActivity = false;
            openActivity();
        }
    }


    AdView adView;
    LinearLayout bannerContainer;


    /**
     * Adds an anchored adaptive banner sized to the container; the "collapsible" extra set to
     * "bottom" asks AdMob for a collapsible banner anchored at the bottom.
     */
    private void loadBannerAd() {


        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        bannerContainer.addView(adView);
        adView.loadAd(adRequest);


    }

    /**
     * Returns the banner size for the available width in dp. On API 30 and later it uses the
     * container's width and falls back to the window bounds while the container has not been laid
     * out (width 0); older versions use the display width. For example, 1080 px at density 2.75
     * gives 392 dp.
     */
    private AdSize getAdSize() {
        DisplayMetrics outMetrics;
        WindowMetrics windowMetrics;
        Rect bounds;
        int adWidthPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
            bounds = windowMetrics.getBounds();
            adWidthPixels = bannerContainer.getWidth();
            if( adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        }else {
            outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            adWidthPixels = outMetrics.widthPixels;
        }


        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
