/*
 * Shows one numbered conversation script as a vertical list and reads its lines aloud through the
 * shared TextToSpeechHelper singleton, alternating male and female voices by line index. initData
 * reads the script index and title from the intent; initViews uses that title, loads and parses
 * the script file, and wires the speaker icon. A tap on a row speaks that record, while the
 * speaker icon toggles a listen-all mode. In listen-all mode each completed utterance queues the
 * sendUpdatesToUI runnable, which advances mPos and speaks the next record until the list runs
 * out. The screen also opens the quiz for the same script and passes an OK quiz result back to its
 * caller, logs an analytics view event and can show an adaptive banner ad.
 */
package com.velvarex.aeul.language;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.velvarex.aeul.adapter.ScriptConversationDataAdapter;
import com.velvarex.aeul.helper.FileIOUtils;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.helper.TextToSpeechHelper;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.ScriptParseModel;
import com.velvarex.aeul.model.ScriptRecord;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Locale;

public class ScriptConversationActivity extends BaseActivity implements ScriptConversationDataAdapter.iSelection {
    /**
     * Request code for the quiz screen; onActivityResult compares against it to tell the quiz
     * reply apart.
     */
    public static int QUIZ_ACTIVITY = 101;
    @BindView(R.id.imgv_speaker)
    ImageView mSpeaker_imgv;
    @BindView(R.id.inner_title_ll)
    RelativeLayout mInnerTitle_ll;
    @BindView(R.id.rv_data)
    RecyclerView mData_rv;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.listen_all_ll)
    LinearLayout mListenAll_ll;
    @BindView(R.id.btn_quiz)
    Button mQuiz_btn;
    private String mTitle;
    /**
     * Selects both the script file to load and which voice speaks the even-numbered lines; stays 0
     * when the intent has no extras.
     */
    private int mScriptPos = 0;
    private ArrayList<ScriptRecord> mDataList;
    private ScriptConversationDataAdapter mDataAdapter;
    /**
     * Index of the record last spoken or tapped; starting at -1 makes the first listen-all press
     * advance to record 0.
     */
    private int mPos = -1;
    private boolean mIsListenAll = false;
    private boolean mIsSelected = false;
    private final Handler handler = new Handler();
    /**
     * One step of listen-all: it moves mPos forward and speaks that record, or ends the mode once
     * past the last record. With 3 records and mPos 2, mPos becomes 3, so the highlight clears and
     * the icon returns to play. When listen-all is off the step does nothing, so completions of
     * single taps are harmless.
     */
    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            // Drops any other queued copy so at most one step is pending.
            handler.removeCallbacks(sendUpdatesToUI);
            if (mIsListenAll) {
                mPos++;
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

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mScriptPos = bundle.getInt("data", 0);
            mTitle = bundle.getString("title", "");
        }
        if (TextUtils.isEmpty(mTitle)) {
            Toast.makeText(this, "Error occurred. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            // Clears the action bar title so only the title set on the toolbar itself shows.
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(mTitle);
            mInnerTitle_ll.setVisibility(View.GONE);
            mSpeaker_imgv.setVisibility(View.VISIBLE);
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        mGoogleAds = new GoogleAds(this);
        bannerContainer = findViewById(R.id.bannerContainer);
        if (Constants.mbanner==true){
            loadBannerAd();
        }

        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mTitle + " Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, analyticsBundle);
        mQuiz_btn.setVisibility(View.VISIBLE);
        mData_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // When the engine is already up only the locale is set; otherwise it is initialized with
        // no record, so nothing is spoken when it becomes ready.
        if (TextToSpeechHelper.getInstance().isTtsInitialized()) {
            TextToSpeechHelper.getInstance().setLocale(Locale.US);
        } else {
            initializeTts(0, null);
        }
        initializeData();
        mSpeaker_imgv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stop branch: speech is halted and the highlight and play icon are reset here.
                if (mIsListenAll) {
                    stopSpeech(false);
                    mIsListenAll = false;
                    mDataAdapter.resetPosition(-1);
                    mSpeaker_imgv.setImageResource(R.drawable.ic_play);
                } else {
                    // Start branch: if the engine is idle, listen-all moves to the next record and
                    // wraps past the end, so with 5 records mPos 4 becomes 5 and then 0. If a
                    // tapped line is still speaking, its completion callback queues the first step
                    // instead.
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
        });
        Constants.showToast(mContext, "Please listen carefully");
    }

    /**
     * Builds the file name from the script index, so index 3 reads "script/script_3" from the
     * directory named by Constants.subjectSES plus a string resource. The text is URL-decoded as
     * UTF-8 and then parsed. Any failure leaves mDataList null, and the check below closes the
     * screen.
     */
    private void initializeData() {
        try {
            String jsonName = "script_" + mScriptPos;
            String dirName = Constants.subjectSES + mContext.getResources().getString(R.string.image);
            String data = FileIOUtils.getData(mContext, dirName, "script/" + jsonName);
            data = URLDecoder.decode(data, "UTF-8");
            ScriptParseModel scriptParseModel = Constants.fromJSON(data, ScriptParseModel.class);
            mDataList = scriptParseModel.getData();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is only created when at least one record was parsed; with none the screen
        // shows a toast and closes.
        if (mDataList != null && mDataList.size() > 0) {
            mDataAdapter = new ScriptConversationDataAdapter(mContext, mDataList, this);
            mData_rv.setAdapter(mDataAdapter);
        } else {
            Toast.makeText(this, "Error occurred. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Sends the script index under "data" with QUIZ_ACTIVITY as the request code, so the quiz can
     * load the matching script and the reply can be recognised.
     */
    public void onClickTakeQuiz(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("data", mScriptPos);
        startActivityforResult(QUIZ_ACTIVITY, QuizActivity.class, bundle);
    }

    /**
     * Queues the next listen-all step 250 ms later and replaces any pending one, which leaves a
     * short gap between spoken lines.
     */
    private void resetAdapterPosition() {
        mIsSelected = false;
        handler.removeCallbacks(sendUpdatesToUI);
        handler.postDelayed(sendUpdatesToUI, 250);
    }

    /**
     * Turning listen-all off makes the queued step a no-op, so a failed line or engine start does
     * not start the next one; the highlight and the play icon are reset here.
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
     * Speech callbacks; onResume registers them with the helper. Completion drives listen-all, and
     * errors end it.
     */
    TextToSpeechHelper.iTextToSpeechHelper iTextToSpeechHelper = new TextToSpeechHelper.iTextToSpeechHelper() {

        @Override
        public void onSpeechStart(String utteranceId) {

        }

        @Override
        public void onSpeechComplete(String utteranceId) {
            // Runs after every utterance, including tapped ones; the queued step only acts while
            // listen-all is on.
            resetAdapterPosition();
        }

        @Override
        public void onSpeechError(String utteranceId) {
            endListenAll();
        }
    };

    /**
     * Replays a pending speak request once the engine is ready: it sets the US locale, stops any
     * speech and speaks the given record. A null record only initializes the engine.
     */
    private void initializeTts(int pos, ScriptRecord scriptRecord) {
        TextToSpeechHelper.getInstance().initialize(new TextToSpeechHelper.iTtsListener() {
            @Override
            public void onInitialized() {
                TextToSpeechHelper.getInstance().setLocale(Locale.US);
                if (scriptRecord != null) {
                    stopSpeech(false);
                    speakData(pos, scriptRecord);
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
        // Reattaches this screen's callbacks to the shared helper each time it returns to the
        // foreground.
        TextToSpeechHelper.getInstance().setTextToSpeechListener(this, iTextToSpeechHelper);
    }

    private void setVoice(int pos) {
        if (mScriptPos == 4 || mScriptPos == 12 || mScriptPos == 16 || mScriptPos == 17 || mScriptPos == 22 || mScriptPos == 24 || mScriptPos == 27 || mScriptPos == 29 || mScriptPos == 30) {
            if (pos % 2 == 0) {
                TextToSpeechHelper.getInstance().setDefaultFemaleVoice();
            } else {
                TextToSpeechHelper.getInstance().setDefaultMaleVoice();
            }
        } else {
            if (pos % 2 == 0) {
                TextToSpeechHelper.getInstance().setDefaultMaleVoice();
            } else {
                TextToSpeechHelper.getInstance().setDefaultFemaleVoice();
            }
        }
    }

    /**
     * The voice is set before the initialization check, so a deferred record still gets it. An
     * engine that is not ready is initialized and speaks the record afterwards; otherwise the list
     * scrolls to the row and the text is spoken.
     */
    private void speakData(int pos, ScriptRecord scriptRecord) {
        setVoice(pos);
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            initializeTts(pos, scriptRecord);
        } else {
            mData_rv.smoothScrollToPosition(pos);
            TextToSpeechHelper.getInstance().speakData(scriptRecord.getScript());
        }
    }

    /**
     * Removes the pending step before stopping, so a queued step cannot start another line after
     * the stop.
     */
    public void stopSpeech(boolean isResetItem) {
        handler.removeCallbacks(sendUpdatesToUI);
        TextToSpeechHelper.getInstance().stopSpeech();
        if (isResetItem)
            mDataAdapter.resetPosition(-1);
    }

    @Override
    public void onSelected(int pos, ScriptRecord scriptRecord) {
        mPos = pos;
        mIsSelected = true;
        if (mIsListenAll) {
            mIsListenAll = false;
            mSpeaker_imgv.setImageResource(R.drawable.ic_play);
        }
        stopSpeech(false);
        speakData(pos, scriptRecord);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSpeech(true);
        mIsListenAll = false;
        mDataAdapter.resetPosition(-1);
        mSpeaker_imgv.setImageResource(R.drawable.ic_play);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.script_conversation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == QUIZ_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            finish();
        }
    }

    LinearLayout bannerContainer; //ads

    //ads
    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        bannerContainer.addView(adView);
        adView.loadAd(request);
    }
    AdView adView;
    /**
     * Finds the banner width in dp. On API 30 and above it uses the container width and falls back
     * to the window bounds when the container is not laid out yet (width 0). Below API 30 it
     * always uses the display width. Pixels are divided by density, so 1080 px at density 2.75
     * gives 392 dp.
     */
    private AdSize getAdSize() {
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

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
