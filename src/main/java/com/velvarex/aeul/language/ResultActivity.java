package com.velvarex.aeul.language;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.QuizResultModel;

import java.util.ArrayList;

/**
 * Shows the quiz score and a level message, records the attempt, and returns the user's next step
 * to the caller as the activity result.
 */
public class ResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.score_txtv)
    TextView mScore_txtv;

    @BindView(R.id.message_txtv)
    TextView mMessage_txtv;

    @BindView(R.id.next_lesson_btn)
    Button mNextLesson_btn;

    private String TAG = "ResultActivity";

    private int mScore = 0;
    private int mQuizPos; // store the position of current quiz.
    private int mCorrectCount;
    private String percentage;


    ArrayList<QuizResultModel> mResultModelArrayList = new ArrayList<>();

    private String[] messageArr = {
            "You did not clear the Test! Try Again!",
            "You are a Beginner Level User of English Language for this Lesson",
            "You are an Intermediate User of English Language for this Lesson",
            "You are an expert User of English Language for this Lesson"};

    /**
     * Banner ad
     */
    LinearLayout bannerContainer;
    AdView adView;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_result;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras default to 0. "data" is a 1-based quiz position, and "count" is the
            // number of correct answers.
            mScore = bundle.getInt("percentage", 0);
            mQuizPos = bundle.getInt("data", 0);
            mCorrectCount = bundle.getInt("count", 0);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.quiz_result));
        }

        mGoogleAds = new GoogleAds(this);
        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constants.mbanner) {
            loadBannerAd();
        }

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Result Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        // For example, a score of 80 becomes "80%". The same string is shown and saved.
        percentage = mScore + "%";
        mScore_txtv.setText(percentage);

        // show user specific messages according to percentage
        String message = "";
        // 85 and above is expert, 75 to 84 intermediate, and 50 to 74 beginner. Below 50 is a
        // fail, and the next-lesson button is hidden but keeps its space.
        if (mScore >= 85) {
            message = messageArr[3];
        } else if (mScore >= 75) {
            message = messageArr[2];
        } else if (mScore >= 50) {
            message = messageArr[1];
        } else {
            mNextLesson_btn.setVisibility(View.INVISIBLE);
            message = messageArr[0];
        }

        mMessage_txtv.setText(message);

        saveResult();
    }

    /**
     * Method will save the result score for current lesson, initializing the results first if none are saved yet.
     */
    private void saveResult() {
        mResultModelArrayList = QuizResultModel.getSavedData(mContext);
        // On first use the saved list is created, and this attempt is then recorded in it.
        if (mResultModelArrayList.size() <= 0) {
            QuizResultModel.initializeQuizResult(mContext);
            mResultModelArrayList = QuizResultModel.getSavedData(mContext);
        }
        // mQuizPos must be between 1 and the list size, otherwise get throws.
        mResultModelArrayList.get(mQuizPos - 1).setAttempted(true);
        mResultModelArrayList.get(mQuizPos - 1).setCorrectCount(String.valueOf(mCorrectCount));
        mResultModelArrayList.get(mQuizPos - 1).setPercentage(percentage);
        QuizResultModel.saveResults(mContext, mResultModelArrayList);
    }

    /**
     * Method will exit from the Quiz.
     */
    public void onExitClick(View view) {

        Intent intent = new Intent();
        // RESULT_CANCELED means exit. The other two buttons return RESULT_OK with "type" set to
        // "quiz" (retry) or "lesson" (next lesson).
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Method will retry the Quiz.
     */
    public void onRetryClick(View view) {

        Intent intent = new Intent();
        intent.putExtra("type", "quiz");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Method will go to the next lesson.
     */
    public void onNextLessonClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("type", "lesson");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
    private void loadBannerAd() {
        // Create the banner ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Request a collapsible banner anchored at the bottom.
        Bundle extras = new Bundle();
        extras.putString("collapsible","bottom");

        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // Add the AdView to the view hierarchy. The view will have no size
        // until the ad is loaded.

        bannerContainer.addView(adView);
        adView.loadAd(adRequest);
    }

    /**
     * Determine the adaptive ad size based on the ad view's width.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        DisplayMetrics displayMetrics = null;
        WindowMetrics windowMetrics = null;
        Rect bounds = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

        // This is 0 before layout, so on API 30 and up the full window width is used.
        float adWidthPixels = bannerContainer.getWidth();

        // On R and above, fall back to the full window width if the container hasn't been laid out;
        // below R, always use the full screen width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        } else {
            assert displayMetrics != null;
            adWidthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;

        // Pixels to dp, truncated. For example, 720 px at density 2.0 gives 360 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
