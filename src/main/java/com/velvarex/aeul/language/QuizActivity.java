/*
 * Runs one day's multiple-choice quiz, chosen by the "data" extra, and scores it. initData loads
 * and shuffles the questions, and initViews sets up the toolbar, ads and analytics before
 * populateQuestion shows the first one. Next and skip advance mQuesIndex. Every adInterval-th
 * index goes through an interstitial, and its adClosed or AdFailed callback, gated by
 * mOpenActivity, shows the next question. After the last question completeTest opens
 * ResultActivity, and onActivityResult then either restarts with a new order or closes the screen.
 */
package com.velvarex.aeul.language;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.AppExceptionHandling;
import com.velvarex.aeul.helper.FileIOUtils;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.listener.DialogClickListener;
import com.velvarex.aeul.listener.InterstitialAdListener;
import com.velvarex.aeul.model.QuizModel;
import com.velvarex.aeul.model.QuizParseModel;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

public class QuizActivity extends BaseActivity implements InterstitialAdListener, DialogClickListener {

    private String TAG = QuizActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.counter_txtv)
    TextView mCounter_txtv;
    @BindView(R.id.question_txtv)
    TextView mQuestion_txtv;
    @BindView(R.id.options_rg)
    RadioGroup mOptions_rg;
    @BindView(R.id.opt1_rb)
    RadioButton mOpt1_rb;
    @BindView(R.id.opt2_rb)
    RadioButton mOpt2_rb;
    @BindView(R.id.opt3_rb)
    RadioButton mOpt3_rb;
    @BindView(R.id.opt4_rb)
    RadioButton mOpt4_rb;
    LinearLayout bannerContainer;
    AdView adView;
    private String mTitle;
    private boolean mOpenActivity = false;
    private boolean mIsBreakAd = false;
    private boolean isBreakAd = false;


    /**
     * Questions in display order; populateQuestion and checkAnswer index it with mQuesIndex, so it
     * must be filled by initializeQuestionsData before any question is shown.
     */
    private ArrayList<QuizModel> mDataList = new ArrayList<>();
    /**
     * Answer texts of the current question after shuffling; the position in this list matches the
     * radio button that shows it.
     */
    private ArrayList<String> mAnswersList = new ArrayList<>();
    private int mQuizPos = 0;
    /**
     * 1-based number of the correct answer among A1 to A4 of the current question, as given by the
     * question data.
     */
    private int mCorrectAns = 0;
    private int mQuesIndex = 0;
    /**
     * Index 0 to 3 into mAnswersList of the checked button, or -1 while nothing is selected.
     */
    private int mSelectedOpt = -1;
    private int mCorrectAnsCount = 0;
    public static int RESULT_ACTIVITY = 101;
    /**
     * 1-based number of the question currently on screen; AdFailed compares it with mQuesIndex to
     * see whether the next question is already shown.
     */
    private int mPrevQuestion = 0;
    private int mTotalQuestions = 0;
    private long adCounter = 1;
    long adInterval;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_quiz;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        mExceptionHandlingObj = new AppExceptionHandling(mContext, this, true);
        Bundle bData = getIntent().getExtras();
        if (bData != null) {
            mQuizPos = bData.getInt("data", 0);
        }
        mTitle = "Quiz of Day " + mQuizPos;

        initializeQuestionsData();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(mTitle);

            mToolBar.setNavigationIcon(R.drawable.ic_back);

            mToolBar.setNavigationOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {

                    onBackPressed();
                }
            });
        }
        adInterval = SharedPref.getInstance(this).getLongPref("madcount", 2);
        mGoogleAds = new GoogleAds(this);
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);

        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constants.mbanner) {
            loadBannerAd();
        }
        Bundle data = new Bundle();
        data.putString(FirebaseAnalytics.Param.ITEM_NAME,"Quiz Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,data);


        populateQuestion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isBreakAd=false;
        // Requests a new interstitial only when none is loaded, so that one is ready for the next
        // ad break after each resume.
        if(!mGoogleAds.isInterstitialAdLoaded()) {
            mGoogleAds.callInterstitialAds(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isBreakAd = true;
    }

    private void initializeQuestionsData() {

        try {
            // The quiz text comes from "quiz/quiz_N" for day N, for example "quiz/quiz_3", and is
            // URL-decoded as UTF-8 before being parsed into QuizParseModel.
            String query = "quiz_" + mQuizPos;
            String subjectSEQ = Constants.subjectSEQ + mContext.getResources().getString(R.string.share);
            String jsonString = URLDecoder.decode(FileIOUtils.getData(mContext, subjectSEQ, "quiz/" + query), "UTF-8");
            QuizParseModel mData = Constants.fromJSON(jsonString, QuizParseModel.class);
            mDataList = mData.getData();
            // Shuffling gives a different question order on each run.
            Collections.shuffle(mDataList);

            // Radio Btn Listener
            mOptions_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (mOpt1_rb.getId() == checkedId) {
                        mSelectedOpt = 0;
                    } else if (mOpt2_rb.getId() == checkedId) {
                        mSelectedOpt = 1;
                    } else if (mOpt3_rb.getId() == checkedId) {
                        mSelectedOpt = 2;
                    } else if (mOpt4_rb.getId() == checkedId) {
                        mSelectedOpt = 3;
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception above is caught, so this check is what handles a missing or empty quiz: a
        // toast is shown and the screen finishes with mTotalQuestions still 0.
        if (mDataList != null && mDataList.size() > 0) {
            mTotalQuestions = mDataList.size();
        } else {
            Toast.makeText(this, "Error occurred. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Shows the question at mQuesIndex with three or four answers in random order, hiding the
     * fourth button when A4 is empty. The counter is 1-based, so index 0 of 10 shows "1/10". It
     * also clears any previous selection.
     */
    private void populateQuestion() {
        mAnswersList.clear();
        mPrevQuestion = mQuesIndex + 1;
        mCounter_txtv.setText(mPrevQuestion + "/" + mTotalQuestions);

        mCorrectAns = mDataList.get(mQuesIndex).getCorrect();
        mQuestion_txtv.setText(mDataList.get(mQuesIndex).getQuestion());

        mAnswersList.add(mDataList.get(mQuesIndex).getA1());
        mAnswersList.add(mDataList.get(mQuesIndex).getA2());
        mAnswersList.add(mDataList.get(mQuesIndex).getA3());
        if (TextUtils.isEmpty(mDataList.get(mQuesIndex).getA4())) {
            mOpt4_rb.setVisibility(View.GONE);
        } else {
            mOpt4_rb.setVisibility(View.VISIBLE);
            mAnswersList.add(mDataList.get(mQuesIndex).getA4());
        }
        // After this shuffle a button's position no longer says which answer is right, so
        // checkAnswer compares answer texts instead.
        Collections.shuffle(mAnswersList);

        for (int i = 0; i < mAnswersList.size(); i++) {
            switch (i) {
                case 0:
                    mOpt1_rb.setText(mAnswersList.get(0));
                    break;
                case 1:
                    mOpt2_rb.setText(mAnswersList.get(1));
                    break;
                case 2:
                    mOpt3_rb.setText(mAnswersList.get(2));
                    break;
                case 3:
                    mOpt4_rb.setText(mAnswersList.get(3));
                    break;
            }
        }

        mOptions_rg.clearCheck();
        mSelectedOpt = -1;
    }

    /**
     * Looks up the text of answer number mCorrectAns and compares it, ignoring case, with the text
     * in the selected slot. For example, with correct 2 and A2 shuffled into slot 0, choosing the
     * first button (mSelectedOpt 0) matches and adds one to mCorrectAnsCount. A value outside 1 to
     * 4 or an out-of-range slot leaves the answer counted as wrong.
     */
    private void checkAnswer() {
        boolean isCorrect = false;
        try {
            switch (mCorrectAns) {
                case 1:
                    if (mDataList.get(mQuesIndex).getA1().equalsIgnoreCase(mAnswersList.get(mSelectedOpt))) {
                        isCorrect = true;
                    }
                    break;
                case 2:
                    if (mDataList.get(mQuesIndex).getA2().equalsIgnoreCase(mAnswersList.get(mSelectedOpt))) {
                        isCorrect = true;
                    }
                    break;
                case 3:
                    if (mDataList.get(mQuesIndex).getA3().equalsIgnoreCase(mAnswersList.get(mSelectedOpt))) {
                        isCorrect = true;
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(mDataList.get(mQuesIndex).getA4())) {
                        if (mDataList.get(mQuesIndex).getA4().equalsIgnoreCase(mAnswersList.get(mSelectedOpt))) {
                            isCorrect = true;
                        }
                    }
                    break;
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        if (isCorrect) {
            mCorrectAnsCount++;
        }
    }

    /**
     * Needs a selection. It scores the current question and then either ends the test or moves to
     * the next question, with or without an ad first.
     */
    public void onNextClick(View view) {
        if (mSelectedOpt == -1) {
            Constants.showToast(mContext, "Please select option!");
        } else {
            checkAnswer();
            mQuesIndex++;
            if (mQuesIndex >= mTotalQuestions) {
                completeTest();
             }
             else
             {
                 // Every adInterval-th question ("madcount" preference, default 2) first shows an
                 // interstitial. mOpenActivity then lets adClosed or AdFailed populate the next
                 // question. With 2, ads come at indexes 2, 4, 6, before questions 3, 5, 7.
                 if (mQuesIndex % adInterval == 0)
                 {
                     mOpenActivity = true;
                     mGoogleAds.showInterstitialAds(false);
                 }
                 else
                 {
                     populateQuestion();
                 }
             }

        }
    }

    /**
     * Advances the same way as onNextClick but needs no selection and does not score, so a skipped
     * question counts against the percentage.
     */
    public void onSkipClick(View view) {
        mQuesIndex++;
        if (mQuesIndex >= mTotalQuestions) {
            completeTest();
        }
        else
        {
            if (mQuesIndex % adInterval == 0)
            {
                mOpenActivity = true;
                mGoogleAds.showInterstitialAds(false);
            }
            else
            {
                populateQuestion();
            }
        }
    }

    private void completeTest() {
        // Integer percentage, truncated: 7 correct out of 9 gives 700 / 9 = 77.
        int result = (mCorrectAnsCount * 100) / mTotalQuestions;
        Bundle bData = new Bundle();
        bData.putInt("percentage", result);
        bData.putInt("data", mQuizPos);
        bData.putInt("count", mCorrectAnsCount);
        startActivityforResult(RESULT_ACTIVITY, ResultActivity.class, bData);
    }

    @Override
    public void adClosed() {
        // Acts only when this screen asked for the ad. The flag is cleared first so that a later
        // callback does not redraw the question and reshuffle its answers.
        if (mOpenActivity) {
            mOpenActivity = false;
            populateQuestion();
        }
    }

    @Override
    public void adLoaded() {

    }
    @Override
    public void AdFailed() {
        if (mOpenActivity) {
            mOpenActivity = false;
            // Populates only if the question at mQuesIndex is not already shown and still exists.
            // For example, after the second question is answered, mPrevQuestion is 2 and
            // mQuesIndex + 1 is 3, so the third question is drawn.
            if (mPrevQuestion != mQuesIndex + 1 && mQuesIndex < mTotalQuestions) {
                populateQuestion();
            }
        }
    }

    @Override
    public void okClick() {
        // Confirming the end-test dialog closes the quiz.
        finish();
    }

    @Override
    public void cancelClick() {

    }

    @Override
    public void rateUsClick() {

    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it asks for confirmation and shows the score so far, for
        // example "Your Score 3/10".
        String message = "Your Score " + mCorrectAnsCount + "/" + mTotalQuestions;
        mExceptionHandlingObj.showAlertDialog(message, "End this Test?");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For ResultActivity's reply, type "quiz" restarts with the same questions reshuffled and
        // all counters reset, and type "lesson" passes RESULT_OK back to the caller and closes.
        // Any non-OK result closes this screen too.
        if (requestCode == RESULT_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                String type = data.getStringExtra("type");
                if (type.equals("quiz")) {

                    mCorrectAns = 0;
                    mQuesIndex = 0;
                    mSelectedOpt = -1;
                    mCorrectAnsCount = 0;
                    Collections.shuffle(mDataList);
                    populateQuestion();
                } else if (type.equals("lesson")) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
            } else {
                finish();
            }
    }
    }

    /**
     * Builds an adaptive banner whose request carries the "collapsible" extra set to "bottom"
     * through AdMobAdapter, then adds it to bannerContainer and loads it. It runs only when
     * Constants.mbanner is set.
     */
    private void loadBannerAd()
    {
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
     * Converts the available width from pixels to dp for the adaptive size; 1080 px at density 3.0
     * gives 360. On API 30 and above it uses the container width, or the window bounds if the
     * container is not laid out yet and reports 0. Below API 30 it always uses the display width.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        WindowMetrics windowMetrics = null;
        DisplayMetrics displayMetrics = null;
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (widthPixels == 0) {
                widthPixels = bounds.width();
            }
        } else {
            widthPixels = displayMetrics.widthPixels;
        }
        float density = getResources().getDisplayMetrics().density;
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }
}
