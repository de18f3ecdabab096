/*
 * Shows the rows stored under one parent record and reads them aloud in US English through the
 * shared TextToSpeechHelper. A row can be spoken by tapping it, or all rows can be played in order
 * with the listen-all button. Listen-all moves forward through callbacks. When an utterance
 * completes, resetAdapterPosition posts sendUpdatesToUI 250 ms later; that step advances mPos,
 * highlights the next row and speaks it until the list ends. mPos, mIsListenAll and the single
 * pending handler step are shared by the button, row taps, speech callbacks and onPause. Each of
 * these stops or replaces the pending step before acting.
 */
package com.velvarex.aeul.language;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.VocabularyDetailDataAdapter;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.helper.TextToSpeechHelper;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.VocabularyMainRecord;

import java.util.ArrayList;
import java.util.Locale;

public class VocabularyDetailActivity extends BaseActivity implements VocabularyDetailDataAdapter.iSelection {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.title_eng_tv)
    TextView mEngTitle_tv;
    @BindView(R.id.title_urdu_tv)
    TextView mUrduTitle_tv;
    @BindView(R.id.rv_data)
    RecyclerView mData_rv;
    @BindView(R.id.listen_all_ll)
    LinearLayout mListenAll_ll;
    @BindView(R.id.imgv_speaker)
    ImageView mSpeaker_imgv;


    private String mType;
    private String mTitle;
    /**
     * The record tapped on the list screen; its English and Urdu texts fill the header, and its
     * English text is the key for the database lookup.
     */
    private VocabularyMainRecord mVocabularyMainRecord;
    private ArrayList<VocabularyMainRecord> mDataList;
    private VocabularyDetailDataAdapter mDataAdapter;

    /**
     * Starts at -1 so that the first listen-all, which increments before speaking, begins at row
     * 0.
     */
    private int mPos = -1;
    private boolean mIsListenAll = false;
    /**
     * Set when a row is tapped and cleared whenever the next listen-all step is scheduled.
     */
    private boolean mIsSelected = false;



    @Override
    protected int getLayoutResource() {
        return R.layout.activity_vocabulary_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getString("type");
            mTitle = bundle.getString("title", "");
            mVocabularyMainRecord = bundle.getParcelable("data");
        }
        // Without a parent record the screen shows a toast and finishes.
        if (mVocabularyMainRecord == null) {
            Toast.makeText(this, "Error occurred. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle("");
            mEngTitle_tv.setText(mVocabularyMainRecord.getEnglish());
            mUrduTitle_tv.setText(mVocabularyMainRecord.getUrdu());

            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        mGoogleAds = new GoogleAds(this);
        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constants.mbanner){
            loadBannerAd();
        }

        Bundle bundle = new Bundle();
        bundle.putString("item_name", (mTitle + " Screen"));
        ((Global) getApplication()).mFirebaseAnalytics.logEvent("view_item", bundle);

        mData_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        // An already initialized engine is only switched to US English and the default female
        // voice. Otherwise it is initialized with no record, so nothing is spoken once it is
        // ready.
        if (TextToSpeechHelper.getInstance().isTtsInitialized()) {
            TextToSpeechHelper.getInstance().setLocale(Locale.US);
            TextToSpeechHelper.getInstance().setDefaultFemaleVoice();
        } else {
            initializeTts(0, null);
        }
        initializeData();

        mSpeaker_imgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The button toggles. Stopping clears the row highlight and restores the play
                    // icon.
                    if (mIsListenAll) {
                        stopSpeech(false);
                        mIsListenAll = false;
                        mDataAdapter.resetPosition(-1);
                        mSpeaker_imgv.setImageResource(R.drawable.ic_play);
                    } else {
                        // Drops any pending step so an earlier run cannot advance alongside this
                        // one.
                        handler.removeCallbacks(sendUpdatesToUI);//prevents multiple calls
                        mIsListenAll = true;
                        mSpeaker_imgv.setImageResource(R.drawable.ic_stop);

                        // When an utterance is already playing, for example a tapped row, no new
                        // one starts here; its completion schedules the next step, which now sees
                        // mIsListenAll set.
                        if (!TextToSpeechHelper.getInstance().isSpeaking()) {
                            // Playback resumes after the last played or tapped row and wraps to
                            // the start: with 5 rows and mPos 4, mPos becomes 5 and then 0.
                            mPos++;
                            if (mPos >= mDataList.size()) {
                                mPos = 0;
                            }
                            mDataAdapter.resetPosition(mPos);
                            speakData(mPos, mDataList.get(mPos));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    private void initializeData() {
        // Rows come from the "english_words" data for this type and the parent's English text.
        mDataList = DBManager.getInstance(mContext).getEnglishDataList(mType, mVocabularyMainRecord.getEnglish(), "english_words");
        // With no rows, mDataAdapter stays null; the listen-all button's exception handler and
        // onPause's try block absorb the resulting failures.
        if (mDataList != null && mDataList.size() > 0) {
            mDataAdapter = new VocabularyDetailDataAdapter(mContext, mDataList, this);
            mData_rv.setAdapter(mDataAdapter);
        }
    }


    /**
     * Completion of an utterance schedules the next listen-all step; an error ends listen-all.
     */
    TextToSpeechHelper.iTextToSpeechHelper iTextToSpeechHelper = new TextToSpeechHelper.iTextToSpeechHelper() {
        @Override
        public void onSpeechStart(String utteranceId) {
        }

        @Override
        public void onSpeechComplete(String utteranceId) {
            resetAdapterPosition();
        }

        @Override
        public void onSpeechError(String utteranceId) {
            endListenAll();
        }

    };

    /**
     * Initializes the shared engine. Once it is ready it sets US English and the female voice and,
     * if a record was passed, stops any current speech and speaks that record at pos. An
     * initialization error ends listen-all.
     */
    private void initializeTts(int pos, VocabularyMainRecord vocabularyMainRecord) {
        TextToSpeechHelper.getInstance().initialize(new TextToSpeechHelper.iTtsListener() {
            @Override
            public void onInitialized() {
                TextToSpeechHelper.getInstance().setLocale(Locale.US);
                TextToSpeechHelper.getInstance().setDefaultFemaleVoice();
                if (vocabularyMainRecord != null) {
                    stopSpeech(false);
                    speakData(pos, vocabularyMainRecord);
                }
            }

            @Override
            public void onInitializationError() {
                endListenAll();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered again on each resume, so the speech callbacks reach this
        // screen after returning from another one.
        TextToSpeechHelper.getInstance().setTextToSpeechListener(this, iTextToSpeechHelper);
    }

    /**
     * If the engine is not ready, speaking waits for initialization; otherwise the row is scrolled
     * into view before its English text is spoken.
     */
    private void speakData(int pos, VocabularyMainRecord vocabularyMainRecord) {
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            initializeTts(pos, vocabularyMainRecord);
        } else {
            mData_rv.smoothScrollToPosition(pos);
            TextToSpeechHelper.getInstance().speakData(vocabularyMainRecord.getEnglish());
        }
    }

    public void stopSpeech(boolean isResetItem) {
        // The pending step is removed before speech stops, so a stopped run does not continue 250
        // ms later.
        handler.removeCallbacks(sendUpdatesToUI);//prevents multiple calls
        TextToSpeechHelper.getInstance().stopSpeech();

        // Only isResetItem clears the highlight here; other callers reset it themselves.
        if (isResetItem) {
            // Only callers that pass true clear the highlight here.
            mDataAdapter.resetPosition(-1);
        }
    }

    /**
     * Created as the activity is constructed, so its steps run on the thread that created the
     * activity.
     */
    private final Handler handler = new Handler();
    /**
     * One listen-all step: it does nothing unless listen-all is active, then either speaks the
     * next row or ends the run.
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            handler.removeCallbacks(sendUpdatesToUI);//prevents multiple calls

            if (mIsListenAll) {
                mPos++;
                // Past the last row the run ends: with 3 rows, after row 2 mPos becomes 3, so the
                // highlight and icon are reset.
                if (mPos < mDataList.size()) {
                    mDataAdapter.resetPosition(mPos);
                    speakData(mPos, mDataList.get(mPos));
                } else {
                    mIsListenAll = false;
                    mDataAdapter.resetPosition(-1);
                    mSpeaker_imgv.setImageResource(R.drawable.ic_play);
                }
            }
        }
    };

    /**
     * Puts a 250 ms gap between utterances; removing first keeps at most one step pending.
     */
    private void resetAdapterPosition() {
        mIsSelected = false;
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, 250);
    }

    /**
     * A speech or engine-start error ends listen-all and resets its highlight and icon, so the
     * scheduled step only clears pending work.
     */
    private void endListenAll() {
        if (mIsListenAll) {
            mDataAdapter.resetPosition(-1);
            mSpeaker_imgv.setImageResource(R.drawable.ic_play);
        }
        mIsListenAll = false;
        // The step is still posted, but with listen-all off it only clears itself.
        resetAdapterPosition();
    }

    @Override
    public void onSelected(int pos, VocabularyMainRecord vocabularyMainRecord) {
        // Storing the tapped position lets a later listen-all continue from the next row.
        mPos = pos;
        mIsSelected = true;
		
		// Tapping a row cancels listen-all, so playback does not continue past the tapped row.
		if (mIsListenAll) {
            mIsListenAll = false;
            mSpeaker_imgv.setImageResource(R.drawable.ic_play);
        }
        // Current speech stops before the tapped row is spoken, so utterances never overlap.
        stopSpeech(false);
        speakData(pos, vocabularyMainRecord);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Leaving the screen stops speech, cancels the pending step and clears the highlight.
            // The try block covers an empty list, where the adapter is null.
            stopSpeech(true);
            mIsListenAll = false;
            mDataAdapter.resetPosition(-1);
            mSpeaker_imgv.setImageResource(R.drawable.ic_play);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    AdView adView;
    LinearLayout bannerContainer;


    /**
     * Same adaptive banner as on the list screen: a collapsible bottom banner added to
     * bannerContainer.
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
     * Converts the available width to dp for the adaptive banner: the container's width on API 30
     * and later, or the window bounds while the container width is still 0, and the display width
     * on older versions.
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
