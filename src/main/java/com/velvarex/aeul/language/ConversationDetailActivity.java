/*
 * Shows the lines of one conversation from the database in a list and reads them aloud with the
 * shared text-to-speech helper, either a single tapped line or every line in turn. initData takes
 * the record from the intent extras, and initViews then sets up the toolbar, the banner,
 * analytics, the speech engine and the list. Playback state lives in mPos, mIsListenAll and
 * mIsSelected. speakData picks a voice and speaks one line. When the helper reports completion,
 * resetAdapterPosition posts sendUpdatesToUI 250 ms later, and that step moves to the next line
 * while listen-all is on. A row tap, an error or onPause ends the sequence.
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
import com.velvarex.aeul.adapter.ConversationDetailDataAdapter;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.helper.TextToSpeechHelper;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.VocabularyMainRecord;

import java.util.ArrayList;
import java.util.Locale;

public class ConversationDetailActivity extends BaseActivity implements ConversationDetailDataAdapter.iSelection {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.title_eng_tv)
    TextView mEngTitle_tv;

    @BindView(R.id.title_urdu_tv)
    TextView mUrduTitle_tv;

    @BindView(R.id.imgv_speaker)
    ImageView mSpeaker_imgv;

    @BindView(R.id.rv_data)
    RecyclerView mData_rv;

    @BindView(R.id.listen_all_ll)
    LinearLayout mListenAll_ll;

    long adInterval;
    private long adCounter = 1L;

    private String mType;
    private String mTitle;
    private VocabularyMainRecord mVocabularyMainRecord;

    private ConversationDetailDataAdapter mDataAdapter;
    private ArrayList<VocabularyMainRecord> mDataList;

    /**
     * Index of the last line spoken or tapped; -1 means none yet, so the first listen-all step
     * increments it to 0.
     */
    private int mPos = -1;
    private boolean mIsListenAll = false;
    private boolean mIsSelected = false;
    /**
     * A no-argument Handler binds to the Looper of the thread building the activity, so the posted
     * step runs on the UI thread and can touch views.
     */
    private final Handler handler = new Handler();

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;

        // Extras read: "type" and "title" as strings (title defaults to "") and "data" as the
        // parcelable header record.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mType = bundle.getString("type");
            mTitle = bundle.getString("title", "");
            mVocabularyMainRecord = bundle.getParcelable("data");
        }

        // Without a header record there is nothing to show, so the user gets a short message and
        // the screen is closed.
        if (mVocabularyMainRecord == null) {
            Toast.makeText(this, "Error occurred. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            // The toolbar's own title is cleared so that only the two title views, filled with the
            // record's English and Urdu text, show.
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
        mGoogleAds = new GoogleAds(this);   //GoogleAds Class

        bannerContainer = findViewById(R.id.bannerContainer);
        // The banner is requested only when the Constants.mbanner switch is on; bannerContainer is
        // looked up either way because getAdSize reads its width.
        if (Constants.mbanner) {
             loadBannerAd();

        }
        Bundle bundle =  new Bundle();
        // The event name comes from the title extra, e.g. a title of "Greetings" logs "Greetings
        // Screen".
        bundle.putString("item_name", mTitle + " Screen");
        ((Global)getApplication()).mFirebaseAnalytics.logEvent("view_item", bundle);
        mData_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        // If the shared engine is already running, only its locale is reset. Otherwise it starts
        // with no record, so nothing is spoken once it is ready.
        if (TextToSpeechHelper.getInstance().isTtsInitialized()) {
            TextToSpeechHelper.getInstance().setLocale(Locale.US);
        }
        else {
            initializeTts(0, null);
        }
        initializeData();

        mSpeaker_imgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The speaker button toggles. While listen-all runs, a press stops speech,
                    // clears the highlight and shows the play icon again.
                    if (mIsListenAll) {
                        stopSpeech(false);
                        mIsListenAll = false;
                        mDataAdapter.resetPosition(-1);
                        mSpeaker_imgv.setImageResource(R.drawable.ic_play);
                    }
                    else {
                        // Starting listen-all first drops any pending step. If a tapped line is
                        // still being spoken, no new speech starts here; its completion schedules
                        // the step that carries on from mPos + 1. Otherwise mPos moves on and
                        // wraps: with 5 lines and mPos 4, it becomes 5 and then 0.
                        handler.removeCallbacks(sendUpdatesToUI);
                        mIsListenAll = true;
                        mSpeaker_imgv.setImageResource(R.drawable.ic_stop);
                        if (!TextToSpeechHelper.getInstance().isSpeaking()) {
                            mPos++;
                            if (mPos >= mDataList.size()) {
                                mPos = 0;
                            }
                            mDataAdapter.resetPosition(mPos);
                            speakData(mPos, mDataList.get(mPos));
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initializeData() {
        // Loads the lines matching the screen type and the header's English text. The adapter is
        // created and attached only when at least one line comes back.
        mDataList = DBManager.getInstance(mContext).getEnglishDataList(mType, mVocabularyMainRecord.getEnglish(), null);
        if (mDataList != null && mDataList.size() > 0) {
            mDataAdapter = new ConversationDetailDataAdapter(mContext, mDataList, this);
            mData_rv.setAdapter(mDataAdapter);
        }
    }

    /**
     * Cancelling before posting keeps at most one pending step. The 250 ms delay leaves a short
     * pause between lines.
     */
    private void resetAdapterPosition() {
        mIsSelected = false;
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, 250);
    }

    /**
     * Clearing the flag makes the delayed sendUpdatesToUI a no-op, so a speech or engine-start
     * error ends listen-all, with its highlight and icon reset.
     */
    private void endListenAll() {
        if (mIsListenAll) {
            mDataAdapter.resetPosition(-1);
            mSpeaker_imgv.setImageResource(R.drawable.ic_play);
        }
        mIsListenAll = false;
        resetAdapterPosition();
    }

    /**
     * One listen-all step: it advances mPos and speaks that line, or stops once the list is
     * exhausted. For example, with 3 lines and mPos 2, mPos becomes 3, which is not below 3, so
     * playback ends and the icon returns to play. When listen-all is off, the step does nothing.
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            handler.removeCallbacks(sendUpdatesToUI);
            if (mIsListenAll) {
                mPos++;
                if (mPos < mDataList.size()) {
                    mDataAdapter.resetPosition(mPos);
                    speakData(mPos, mDataList.get(mPos));
                }
                else {
                    mIsListenAll = false;
                    mDataAdapter.resetPosition(-1);
                    mSpeaker_imgv.setImageResource(R.drawable.ic_play);
                }
            }
        }
    };

    /**
     * Used when the engine is not ready. Once it starts, the US locale is set, and if a record was
     * passed, any current speech is stopped and that record is spoken at pos. If start-up fails,
     * listen-all ends.
     */
    private void initializeTts(int pos, VocabularyMainRecord vocabularyMainRecord) {
        TextToSpeechHelper.getInstance().initialize(new TextToSpeechHelper.iTtsListener() {
            @Override
            public void onInitialized() {
                TextToSpeechHelper.getInstance().setLocale(Locale.US);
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

    /**
     * Registered with the helper in onResume. Each finished utterance schedules the next
     * listen-all step, and each error ends listen-all.
     */
    TextToSpeechHelper.iTextToSpeechHelper iTextToSpeechHelper = new TextToSpeechHelper.iTextToSpeechHelper() {

        @Override
        public void onSpeechStart(String utteranceId) { }

        @Override
        public void onSpeechComplete(String utteranceId) {
            resetAdapterPosition();
        }

        @Override
        public void onSpeechError(String utteranceId) {
            endListenAll();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        TextToSpeechHelper.getInstance().setTextToSpeechListener(this, iTextToSpeechHelper);
    }

    /**
     * A record whose voice is exactly "male" gets mMaleVoice1 and any other value gets
     * mFemaleVoice2. getVoice() must not return null, because equals is called on it.
     */
    private void setVoice(int pos, VocabularyMainRecord vocabularyMainRecord) {
        if (pos % 2 == 0) {
            if (vocabularyMainRecord.getVoice().equals("male")) {
                TextToSpeechHelper.getInstance().setVoice(TextToSpeechHelper.getInstance().mMaleVoice1);
            } else {
                TextToSpeechHelper.getInstance().setVoice(TextToSpeechHelper.getInstance().mFemaleVoice2);
            }
        }
        else {
            if (vocabularyMainRecord.getVoice().equals("male")) {
                TextToSpeechHelper.getInstance().setVoice(TextToSpeechHelper.getInstance().mMaleVoice1);
            }
            else {
                TextToSpeechHelper.getInstance().setVoice(TextToSpeechHelper.getInstance().mFemaleVoice2);
            }
        }
    }

    /**
     * Keeps text after the first colon, then trims whitespace. For example, "A: Hello" becomes
     * "Hello".
     */
    private String getTrimmedData(String data) {
        if (data.contains(":")) {
            data = data.substring(data.indexOf(":") + 1);
        }
        return data.trim();
    }

    private void speakData(int pos, VocabularyMainRecord vocabularyMainRecord) {
        // The voice is set before the engine check, so it is already in place when an engine that
        // is not ready calls back and speakData runs again. Only the part after the speaker prefix
        // is spoken, and the list scrolls to that row first.
        setVoice(pos, vocabularyMainRecord);
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            initializeTts(pos, vocabularyMainRecord);
        }
        else {
            String data = getTrimmedData(vocabularyMainRecord.getEnglish());
            mData_rv.smoothScrollToPosition(pos);
            TextToSpeechHelper.getInstance().speakData(data);
        }
    }

    public void stopSpeech(boolean isResetItem) {
        // The pending step is removed before the engine is stopped, so a queued step cannot start
        // the next line after the stop.
        handler.removeCallbacks(sendUpdatesToUI);
        TextToSpeechHelper.getInstance().stopSpeech();
        if (isResetItem) {
            mDataAdapter.resetPosition(-1);
        }
    }

    @Override
    public void onSelected(int pos, VocabularyMainRecord vocabularyMainRecord) {
        // Tapping a row cancels listen-all and speaks only that line. Storing pos in mPos lets a
        // later listen-all continue from the line after it.
        mPos = pos;
        mIsSelected = true;
        if (mIsListenAll) {
            mIsListenAll = false;
            mSpeaker_imgv.setImageResource(R.drawable.ic_play);
        }
        stopSpeech(false);
        speakData(pos, vocabularyMainRecord);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops speech and returns to the idle state. The catch covers failures
        // such as no adapter having been set when the list came back empty.
        try {
            stopSpeech(true);
            mIsListenAll = false;
            mDataAdapter.resetPosition(-1);
            mSpeaker_imgv.setImageResource(R.drawable.ic_play);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    LinearLayout bannerContainer;
    AdView adView;

    //load Banner Ad
    private void loadBannerAd() {
        // Create an ad.

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        // Get the ad size.

        AdSize adSize = getAdSize();

        // Set the ad size for the AdView.

        adView.setAdSize(adSize);

        Bundle extras = new Bundle();

        // This network extra asks AdMob for a collapsible banner anchored to the bottom edge.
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
     * Returns an anchored adaptive banner size whose width is in dp. On API 30 and later the width
     * is the container's width, or the window bounds if the container is not laid out yet (width
     * 0). Older releases use the display width. For example, 1080 px at density 2.75 gives 392 dp,
     * since the cast truncates 392.7.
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

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_vocabulary_detail;
    }
}
