/*
 * Shows one translator record, an English text and its Urdu counterpart, with buttons to speak or
 * copy each side, a menu to toggle its favorite state or share it, and an optional adaptive banner
 * ad. The record arrives as a Parcelable under "day_word", and initData loads it before initViews
 * fills the views from it. Speech goes through the TextToSpeechHelper singleton, whose
 * initialization is started early. A request made before initialization finishes is replayed from
 * the init callback. mIsTopPlaying decides which speaker icon the speech callbacks recolor.
 */
package com.velvarex.aeul.language;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.helper.TextToSpeechHelper;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.TranslatorRecord;

import java.util.Locale;

public class TranslatorWordDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.eng_trans_txtv)
    TextView tvEngWord;
    @BindView(R.id.other_trans_txtv)
    TextView tvOtherWord;
    @BindView(R.id.top_speaker_imgbtn)
    ImageButton top_speaker_imgbtn;
    @BindView(R.id.bottom_speaker_imgbtn)
    ImageButton bottom_speaker_imgbtn;
    @BindView(R.id.top_copy_imgbtn)
    ImageButton topCopy_imgbtn;
    @BindView(R.id.bottom_copy_imgbtn)
    ImageButton bottomCopy_imgbtn;

    private Locale mLocale_other;
    /**
     * 0 before any speaker tap, 1 when the English side was tapped last, 2 for the Urdu side;
     * changeSpeakerImage updates only the button this value names.
     */
    private int mIsTopPlaying = 0;
    /**
     * Mirrors the record's favorite flag and picks the menu icon; it flips only after the database
     * update succeeds.
     */
    private boolean mIsFavorite = false;
    private TranslatorRecord mRecord;


    AdView adView ;
    LinearLayout bannerContainer;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_translator_word_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        mExceptionHandlingObj = new AppExceptionHandling(mContext,null,false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mRecord = bundle.getParcelable("day_word");
        }

        if (mRecord == null) {
            Toast.makeText(this, "Error occurred. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Urdu as used in Pakistan, spoken for the lower text; the upper text is always spoken
        // with Locale.US.
        mLocale_other = new Locale("ur","PK");

        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            // Starts the engine with no pending text, so it is normally ready by the time a
            // speaker is tapped.
            initializeTts(null, null);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.translator));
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
        if(Constants.mbanner){
            loadBannerAd();
        }

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Word Detail Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        tvEngWord.setText(mRecord.engWord);
        tvOtherWord.setText(mRecord.urduWord);
        mIsFavorite = mRecord.isFavorite();
        // Rebuilds the menu so onCreateOptionsMenu picks its icon from the flag just read.
        invalidateOptionsMenu();

        // Lets long texts scroll inside their own views instead of being cut off.
        tvEngWord.setMovementMethod(new ScrollingMovementMethod());
        tvOtherWord.setMovementMethod(new ScrollingMovementMethod());

        top_speaker_imgbtn.setOnClickListener(this);
        bottom_speaker_imgbtn.setOnClickListener(this);
        topCopy_imgbtn.setOnClickListener(this);
        bottomCopy_imgbtn.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorite, menu);
        if (mIsFavorite) {
            menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_favrt_h_white);
        } else {
            menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_favrt_r_white);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_favorite) {
            changeFavorite();
            return true;
        }

        if (id == R.id.action_share) {
            // The share branch does not return, so the call falls through to the superclass
            // result.
            String msg = "Sentence: " + mRecord.engWord + "\n" +
                    "\n" +
                    "معنی: " + mRecord.urduWord + "\n" +
                    "\n" +
                    "App Link:\n" + Constants.marketLink2;
            Constants.share(mContext, Constants.shareSubject, msg);

        }

        return super.onOptionsItemSelected(item);
    }

    private void initializeTts(final Locale ttsLocale, final String data) {
        TextToSpeechHelper.getInstance().initialize(new TextToSpeechHelper.iTtsListener() {
            @Override
            public void onInitialized() {
                // Speaks only when a request was waiting; the warm-up call from initData passes
                // nulls and just initializes the engine.
                if (ttsLocale != null && !TextUtils.isEmpty(data))
                    speakData(ttsLocale, data);
            }

            @Override
            public void onInitializationError() {

            }
        });
    }

    /**
     * Recolors the speaker of the side mIsTopPlaying points at, highlighted on start and grey on
     * completion or error.
     */
    TextToSpeechHelper.iTextToSpeechHelper iTextToSpeechHelper = new TextToSpeechHelper.iTextToSpeechHelper() {
        @Override
        public void onSpeechStart(String utteranceId) {
            changeSpeakerImage(R.drawable.ic_speaker_selected_blue);
        }
        @Override
        public void onSpeechComplete(String utteranceId) {
            changeSpeakerImage(R.drawable.ic_speaker_grey);
        }
        @Override
        public void onSpeechError(String utteranceId) {
            changeSpeakerImage(R.drawable.ic_speaker_grey);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, so the callbacks reach this activity after it returns
        // to the foreground.
        TextToSpeechHelper.getInstance().setTextToSpeechListener(this, iTextToSpeechHelper);
    }

    private void speakData(Locale locale, String data) {
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            // Speech asked for before the engine is ready is handed to the init callback rather
            // than dropped.
            initializeTts(locale, data);
        } else {
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().speakData(data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_copy_imgbtn:
                String text = tvEngWord.getText().toString();
                // Empty text shows a toast instead of copying; each side copies under its own
                // label.
                if (text.equals("")) {
                    Constants.showToast(mContext, "Nothing to copy!");
                } else {
                    Constants.copyText(mContext, "copy_en", text);
                }
                break;
            case R.id.bottom_copy_imgbtn:
                String text2 = tvOtherWord.getText().toString();
                if (text2.equals("")) {
                    Constants.showToast(mContext, "Nothing to copy!");
                } else {
                    Constants.copyText(mContext, "copy_ur", text2);
                }
                break;
            case R.id.top_speaker_imgbtn:
                if (mIsTopPlaying == 0)
                    mIsTopPlaying = 1;
                // a tap on the playing button stops it; switching from the other button speaks anyway
                boolean speak1 = true;
                // The icon is greyed before mIsTopPlaying changes, so the side that was active
                // before this tap is the one that turns grey.
                if (TextToSpeechHelper.getInstance().isSpeaking()) {
                    TextToSpeechHelper.getInstance().stopSpeech();
                    speak1 = false;
                    changeSpeakerImage(R.drawable.ic_speaker_grey);
                }
                // Example: the Urdu side is speaking with mIsTopPlaying at 2 when English is
                // tapped. Speech stops and speak1 becomes false, then this check sets it back to
                // true, so the English text is spoken. Tapping English again while it speaks finds
                // mIsTopPlaying at 1, so speech just stops.
                if (mIsTopPlaying == 2) {
                    speak1 = true;
                }

                if (speak1) {
                    speakData(Locale.US, mRecord.engWord);
                }
                mIsTopPlaying = 1;

                break;
            case R.id.bottom_speaker_imgbtn:
                if (mIsTopPlaying == 0)
                    mIsTopPlaying = 2;
                boolean speak2 = true;
                if (TextToSpeechHelper.getInstance().isSpeaking()) {
                    TextToSpeechHelper.getInstance().stopSpeech();
                    speak2 = false;
                    changeSpeakerImage(R.drawable.ic_speaker_grey);
                }
                // Mirror of the top-side check: coming from the English side always speaks the
                // Urdu text.
                if (mIsTopPlaying == 1) {
                    speak2 = true;
                }

                if (speak2) {
                    speakData(mLocale_other, mRecord.urduWord);
                }
                mIsTopPlaying = 2;
                break;
        }
    }

    private void changeFavorite() {
        mRecord.setFavorite(!mIsFavorite);
        // The record is flipped before saving; the local flag and the menu icon follow only when
        // updateRecord returns a positive result.
        int result = mRecord.updateRecord(this);
        if (result > 0) {
            mIsFavorite = !mIsFavorite;
            invalidateOptionsMenu();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Speech stops whenever the screen leaves the foreground.
        TextToSpeechHelper.getInstance().stopSpeech();
    }

    private void changeSpeakerImage(int resource) {
        if (mIsTopPlaying == 1) {
            top_speaker_imgbtn.setImageResource(resource);
        } else if (mIsTopPlaying == 2) {
            bottom_speaker_imgbtn.setImageResource(resource);
        }
    }


    private void loadBannerAd() {
        // Create a new ad view.

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));


        AdSize adSize = getAdSize();

        adView.setAdSize(adSize);

// Create an ad request.
        Bundle extras = new Bundle();
        // Asks for the collapsible banner format, anchored to the bottom, through the AdMob
        // network extras.
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

// Start loading the ad in the background.


        bannerContainer.addView(adView);
        // The view is already in the container when loading starts, so the ad appears there once
        // it arrives.
        adView.loadAd(adRequest);
    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        // WindowMetrics exists only on Android R and later, so the SDK level decides which metric
        // source is filled; rect is set only on R and later, the only place it is read.
        WindowMetrics windowMetrics=null;DisplayMetrics displayMetrics =null;
        Rect rect = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rect = windowMetrics.getBounds();
        }
        // Determine the screen width (less decorations) to use for the ad width.
        float adWidthPixels = bannerContainer.getWidth();

        // On R and above, fall back to the window width if the ad hasn't been laid out;
        // below R, always use the display width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = rect.width();
            }
        } else {
            adWidthPixels = displayMetrics.widthPixels;
        }

        // Convert to dp
        float density = getResources().getDisplayMetrics().density;
        // Ad sizes are given in dp. Example: a width of 1080 pixels at density 2.625 gives 411.4,
        // truncated to 411.
        int adWidth = (int) (adWidthPixels / density);

        // Returns an anchored adaptive banner size for that width in the current orientation, with
        // the height chosen by the ads library.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }
}
