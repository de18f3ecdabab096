/*
 * Shows the overall quiz result: initViews sets up the toolbar, optionally loads a banner, logs a
 * screen-view event, and fills a vertical list with per-quiz results from QuizResultModel's saved
 * data. The same list feeds two summary lines: quizzes attempted, and summed correct answers as a
 * percentage. The banner width comes from getAdSize, which turns a pixel width into
 * density-independent pixels for an adaptive size.
 */
package com.velvarex.aeul.language;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.QuizResultAdapter;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.QuizResultModel;

import java.util.ArrayList;

public class CompleteResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    ArrayList<QuizResultModel> mDataList = new ArrayList<>();

    @BindView(R.id.rv_data)
    RecyclerView mData_rv;
    @BindView(R.id.tv_total_attempted)
    TextView mAttempted_tv;
    @BindView(R.id.tv_total_result)
    TextView mTotalResult_tv;
    long adInterval;
    LinearLayout bannerContainer;

    AdView adView;
    private long adCounter = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_complete_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = CompleteResultActivity.this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.quiz_result));
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        // Created here so BaseActivity's onResume, which runs after onCreate, starts its ad calls
        // and onPause stops them.
        mGoogleAds = new GoogleAds(this);
        bannerContainer = findViewById(R.id.bannerContainer);
        // The banner is requested only when Constants.mbanner is true; otherwise nothing is added
        // to the container.
        if (Constants.mbanner) {
            loadBannerAd();
        }


        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Quiz Complete Result Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
        // Without a layout manager RecyclerView lays out no rows.
        mData_rv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        getAndShowData();
    }

    private void getAndShowData()
    {
        // With no saved results, initializeQuizResult is called and the data read again, so the
        // list and totals use whatever that call stores.
        mDataList = QuizResultModel.getSavedData(mContext);
        if(mDataList.size() <= 0)
        {
            QuizResultModel.initializeQuizResult(mContext);
            mDataList = QuizResultModel.getSavedData(mContext);
        }
        QuizResultAdapter adapter = new QuizResultAdapter(mContext,mDataList);
        mData_rv.setAdapter(adapter);
        int total_done =0, total_count =0, total_correct =0,per =0;
        for(int i=0;i<mDataList.size();i++)
        {
            if(mDataList.get(i).isAttempted())
                total_done++;
            // Counts are stored as strings and parsed here; a non-numeric value throws
            // NumberFormatException.
            total_correct += Integer.parseInt(mDataList.get(i).getCorrectCount());
            total_count += Integer.parseInt(mDataList.get(i).getTotalCount());
        }
        // Multiplying before dividing keeps integer precision: 45 correct of 60 gives 4500 / 60 =
        // 75, while 45 / 60 alone would be 0; any remainder is dropped, so 2 of 3 shows 66%.
        per = (total_correct * 100) / total_count;

        // The attempted count is shown against a fixed 30, not the list size, so 12 done gives
        // "12/30".
        String total_attempts = total_done + "/30";
        String total_performance = total_correct + "/" + total_count + " = "+per+"%";
        mAttempted_tv.setText(total_attempts);
        mTotalResult_tv.setText(total_performance);
    }



    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));

        AdSize adSize = getAdSize();

// Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        // The "collapsible"="bottom" extra, passed through the AdMob adapter, asks for a
        // collapsible banner anchored at the bottom.
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
        // The view is placed in the container before the request starts, so a loaded ad appears
        // there.
        bannerContainer.addView(adView);

// Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        Display display = null;
        DisplayMetrics outMetrics = null;
        WindowMetrics windowMetrics = null;
        // WindowMetrics exists only from API 30 (R); older versions read the default display's
        // metrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            outMetrics = new DisplayMetrics();
            display = getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
        }
        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }
        float density = getResources().getDisplayMetrics().density;


        // getAdSize runs from initViews during onCreate, before the first layout pass, so the
        // container width is normally 0 here.
        float widthPixels = bannerContainer.getWidth();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (widthPixels == 0) {
                widthPixels = bounds.width();
            }
        } else {
            // Below API 30 the container width is ignored and the full display width is always
            // used.
            widthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, e.g. 1080 px at density 2.75 gives 392 dp after truncation.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
