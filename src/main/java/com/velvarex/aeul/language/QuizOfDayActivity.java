/*
 * Shows one quiz question built from the record QuizOfDayHelper returns, offers four shuffled
 * answer choices, and checks the user's pick on submit. initViews sets up the toolbar, an optional
 * banner ad and an analytics event. It then calls showQuizOfTheDay, which loads the record and has
 * showAnswers fill the radio buttons, noting in mCorrectAnswer which index holds the right answer.
 * The radio group listener keeps mSelectedAnswer in step with the checked button, and
 * onClickSubmit compares the two indices and colors the buttons through highlightAnswer. The share
 * action reuses the question text and the newline-joined answers string built in showAnswers, so
 * it depends on that step having run.
 */
package com.velvarex.aeul.language;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.helper.QuizOfDayHelper;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.Record;

import java.util.ArrayList;
import java.util.Collections;

public class QuizOfDayActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.tv_question)
    TextView question_tv;

    @BindView(R.id.rgrp_answers)
    RadioGroup rgrpAnswers;

    @BindView(R.id.radio_answer_1)
    RadioButton rbtnAnswer1;

    @BindView(R.id.radio_answer_2)
    RadioButton rbtnAnswer2;

    @BindView(R.id.radio_answer_3)
    RadioButton rbtnAnswer3;

    @BindView(R.id.radio_answer_4)
    RadioButton rbtnAnswer4;

    @BindView(R.id.blank_view_ll)
    LinearLayout blankView_ll;

    @BindView(R.id.btn_submit)
    Button mSubmit_btn;

    /**
     * Record holding the correct answer; set by showQuizOfTheDay and read by showAnswers and
     * shareQuizOfDay.
     */
    private Record mQuizRecord;
    /**
     * Distractor records from the helper plus the correct record, in shuffled order; an entry's
     * index in this list is its button position.
     */
    private ArrayList<Record> mAnswersList;
    /**
     * Newline-joined text of every choice in display order, inserted into the share text; it
     * starts empty so the first choice is added without a leading newline.
     */
    private String answers = "";

    /**
     * Index 0 to 3 of the checked radio button, or -1 while nothing is checked; onClickSubmit
     * refuses to grade at -1.
     */
    private int mSelectedAnswer = -1;
    /**
     * Index in mAnswersList of the entry whose English word matches the quiz record, or -1 if
     * showAnswers found none.
     */
    private int mCorrectAnswer = -1;

    /**
     * Banner ad
     */
    LinearLayout bannerContainer;
    AdView adView;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_qod;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // The action bar title is cleared and the title is set on the toolbar itself; the back
        // icon routes to onBackPressed.
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.quiz_of_day));
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        mGoogleAds = new GoogleAds(mContext);
        bannerContainer = findViewById(R.id.bannerContainer);
        // The banner is requested only when the Constants flag is on; otherwise bannerContainer
        // stays empty.
        if (Constants.mbanner) {
            loadBannerAd();
        }

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Quiz of Day Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        // Maps each radio button id to the same 0-3 position that showAnswers used to fill it, so
        // the selected index can be compared directly with mCorrectAnswer.
        rgrpAnswers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.radio_answer_1) {
                    mSelectedAnswer = 0;
                } else if (checkedId == R.id.radio_answer_2) {
                    mSelectedAnswer = 1;
                } else if (checkedId == R.id.radio_answer_3) {
                    mSelectedAnswer = 2;
                } else if (checkedId == R.id.radio_answer_4) {
                    mSelectedAnswer = 3;
                }
            }
        });

        // A NullPointerException while loading the quiz shows the generic error and closes the
        // screen instead of leaving it half filled.
        try {
            showQuizOfTheDay();
        } catch (NullPointerException e) {
            e.printStackTrace();
            Constants.showToast(mContext, getString(R.string.general_error));
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Share is handled here, but every item still falls through to the superclass handler.
        if (item.getItemId() == R.id.action_share) {
            shareQuizOfDay();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Method will load the Quiz Of the Day.
     */
    private void showQuizOfTheDay() {
        // A null record means no quiz is available, so the screen shows an error and finishes
        // without filling any views.
        mQuizRecord = QuizOfDayHelper.getInstance(mContext).getQuizOfDay();
        if (mQuizRecord != null) {
            String question = QuizOfDayHelper.getInstance(mContext).processWordForQuestion(mQuizRecord);
            question_tv.setText(question);
            showAnswers();
        } else {
            Constants.showToast(mContext, getString(R.string.general_error));
            finish();
        }
    }


    /**
     * Method will share the Quiz of Day to other app.
     */
    private void shareQuizOfDay() {
        // The ## and ** placeholders are replaced with the question and the choices list; if
        // showAnswers has not run, answers is still empty and the Options section is blank.
        String shareText = "Question: ##\n\nOptions:\n**\n\nInstall app to answer.\n\nApp Link:\n" + Constants.marketLink2;
        shareText = shareText.replace("##", QuizOfDayHelper.getInstance(mContext).processWordForQuestion(mQuizRecord));
        shareText = shareText.replace("**", answers);
        Constants.share(mContext, getString(R.string.quiz_of_day), shareText);
    }

    /**
     * Method will show answers to the Quiz Of Day question.
     */
    private void showAnswers() {
        mAnswersList = QuizOfDayHelper.getInstance(mContext).getAnswersList(mQuizRecord.id);
        // Fewer than three distractors cannot fill the four buttons, so the screen reports an
        // error and finishes.
        if (mAnswersList != null && mAnswersList.size() >= 3) {

            // add correct answer also to the list
            mAnswersList.add(mQuizRecord);

            // shuffle the list
            Collections.shuffle(mAnswersList);

            String currentAnswer = "";
            // With exactly three distractors the list holds four entries, so i runs 0 to 3 and
            // each button gets one choice; for example, if the shuffle puts the correct record
            // third, rbtnAnswer3 shows it and mCorrectAnswer becomes 2. Entries past index 3 get
            // no button but are still appended to answers.
            for (int i = 0; i < mAnswersList.size(); i++) {
                currentAnswer = QuizOfDayHelper.getInstance(mContext).processWordForAnswer(mAnswersList.get(i));
                switch (i) {
                    case 0:
                        rbtnAnswer1.setText(currentAnswer);
                        break;
                    case 1:
                        rbtnAnswer2.setText(currentAnswer);
                        break;
                    case 2:
                        rbtnAnswer3.setText(currentAnswer);
                        break;
                    case 3:
                        rbtnAnswer4.setText(currentAnswer);
                        break;
                }

                if (TextUtils.isEmpty(answers)) {
                    answers = currentAnswer;
                } else {
                    answers = answers + "\n" + currentAnswer;
                }

                // The correct choice is found by comparing English words case-insensitively, not
                // by object identity; if several entries share that word, the last matching index
                // is kept.
                if (mAnswersList.get(i).engWord.equalsIgnoreCase(mQuizRecord.engWord)) {
                    mCorrectAnswer = i;
                }
            }
        } else {
            Constants.showToast(mContext, getString(R.string.general_error));
            finish();
        }
    }

    /**
     * Method will process user selection and match with the answer.
     */
    public void onClickSubmit(View view) {
        String msg;
        // Nothing is checked yet, so the user is warned and the screen stays unchanged.
        if (mSelectedAnswer == -1) {
            Constants.showToast(mContext, "Please select answer first!");
            return;
        }
        // The correct button is highlighted in both branches; on a wrong pick the chosen button is
        // also marked wrong.
        if (mSelectedAnswer == mCorrectAnswer) {
            msg = "Correct. Go Back!";
            highlightAnswer(mCorrectAnswer, true);
        } else {
            msg = "Wrong. Go Back!";
            highlightAnswer(mCorrectAnswer, true);
            highlightAnswer(mSelectedAnswer, false);
        }
        // Blocks further submit clicks once an answer has been graded.
        mSubmit_btn.setClickable(false);
        Constants.showToast(mContext, msg);
    }

    /**
     * Method will highlight correct and wrong answer.
     */
    private void highlightAnswer(int pos, boolean isCorrect) {
        // pos is a 0-3 index into the four radio buttons; any other value, such as -1, changes
        // nothing. Each case sets white text and applies the correct or wrong background.
        switch (pos) {
            case 0:
                rbtnAnswer1.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if (isCorrect)
                    rbtnAnswer1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_correct));
                else
                    rbtnAnswer1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_wrong));
                break;
            case 1:
                rbtnAnswer2.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if (isCorrect)
                    rbtnAnswer2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_correct));
                else
                    rbtnAnswer2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_wrong));
                break;
            case 2:
                rbtnAnswer3.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                if (isCorrect)
                    rbtnAnswer3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_correct));
                else
                    rbtnAnswer3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_wrong));
                break;
            case 3:
                rbtnAnswer4.setTextColor(ContextCompat.getColor(mContext, R.color.white));

                if (isCorrect)
                    rbtnAnswer4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_correct));
                else
                    rbtnAnswer4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.answer_wrong));
                break;
        }
    }

    /**
     * Builds an adaptive banner, requests it as collapsible at the bottom through the AdMob
     * network extras, and attaches it to bannerContainer before loading.
     */
    private void loadBannerAd() {
        // Create the banner ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        // The size must be set before loadAd; getAdSize reads the container width, which may still
        // be zero this early.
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

        // WindowMetrics exists only from Android R, so older versions read DisplayMetrics from the
        // default display instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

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

        // Converts pixels to density-independent units for the adaptive size call; for example,
        // 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
