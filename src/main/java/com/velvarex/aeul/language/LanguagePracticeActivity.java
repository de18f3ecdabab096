/*
 * Hub screen for language practice: it sets up a toolbar whose icon goes back, can show a
 * collapsible adaptive banner ad, logs a screen-view analytics event, and sends five buttons to
 * VocabularyActivity. Each button handler differs only in the title and type strings it puts in
 * the bundle. The banner is loaded only when Constants.mbanner is set. Its size comes from
 * getAdSize, which turns the available width into dp.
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

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;

public class LanguagePracticeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    AdView adView;
    LinearLayout bannerContainer;

    public LanguagePracticeActivity() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_language_practice;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        mContext = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.language_practice));
            // The navigation icon acts as a back button and calls onBackPressed.
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // mGoogleAds is created even when banners are off; the banner below uses its own AdView,
        // not this helper.
        mGoogleAds = new GoogleAds(this);
        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constants.mbanner) {
            loadBannerAd();
        }
        Bundle params = new Bundle();
        // Logs a view_item event named for this screen through the Firebase Analytics instance on
        // the Global application class, so the app's Application must be Global for the cast to
        // succeed.
        params.putString("item_name", "Language Practice Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent("view_item", params);
    }

    public void onClickVocabulary(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.vocabulary));
        // Each type string is passed on unchanged, so its exact spelling and case are what
        // VocabularyActivity receives.
        bundle.putString("type", "vocabulary1");
        startActivity(VocabularyActivity.class, bundle);
    }

    public void onClickGrammar(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.grammar));
        bundle.putString("type", "Grammar");
        startActivity(VocabularyActivity.class, bundle);
    }

    public void onClickTenses(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.tenses));
        bundle.putString("type", "Tenses");
        startActivity(VocabularyActivity.class, bundle);
    }

    public void onClickPhrases(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.phrases));
        bundle.putString("type", "Phrases");
        startActivity(VocabularyActivity.class, bundle);
    }

    public void onClickConversations(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.conversations));
        bundle.putString("type", "Conversations");
        startActivity(VocabularyActivity.class, bundle);
    }

    private void loadBannerAd() {

        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request.
        Bundle extras = new Bundle();
        // The collapsible extra set to bottom asks AdMob for a collapsible banner anchored at the
        // bottom edge.
        extras.putString("collapsible", "bottom");

        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        // The view is added to the container before the request, so the ad appears there once
        // loading completes.
        bannerContainer.addView(adView);

        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        WindowMetrics windowMetrics=null;
        DisplayMetrics displayMetrics=null;
        // On API level R (30) and later the current window metrics are read; older versions fill a
        // DisplayMetrics from the default display, so only the matching one of the two is
        // non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics =getWindowManager().getCurrentWindowMetrics();
        }else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }


        Rect bounds = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

        float widthPixels = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Uses the container's width when it has one; it is 0 before layout, and then the full
            // window width from bounds is used.
            widthPixels = bannerContainer.getWidth();

            // If the ad hasn't been laid out, default to the full screen width
            if (widthPixels == 0) {
                widthPixels = bounds.width();
            }
        }else{
            widthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        // Converts pixels to dp and truncates: 1080 px at density 2.75 gives 392.7, so 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Returns an anchored adaptive size whose height the ads SDK picks for that width in the
        // current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
