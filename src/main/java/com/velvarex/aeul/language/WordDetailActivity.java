/*
 * Shows one dictionary record's English and Urdu words and lets the user hear either one through
 * the shared TextToSpeechHelper singleton, copy either to the clipboard, share the pair, or toggle
 * it as a favorite. initData reads the record and flags from the intent extras, and initViews then
 * uses that record, so it depends on initData having set it. Speaking goes through speakData,
 * which starts the engine lazily and retries from its init callback, while a progress dialog
 * covers the wait until the speech listener or onPause cancels it. Favorites and history rows are
 * written through DBManager.updateOrInsert, keyed by word_id, and the history write runs on a
 * background AsyncTask.
 */
package com.velvarex.aeul.language;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.helper.TextToSpeechHelper;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.Locale;

public class WordDetailActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Holds the banner ad; getAdSize reads its laid-out width to size the ad.
     */
    LinearLayout bannerContainer;

    AdView adView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tv_urdu_word)
    TextView tvUrduWord;
    @BindView(R.id.tv_eng_word)
    TextView tvEngWord;
    ProgressDialog dialog;
    @BindView(R.id.top_speaker_imgbtn)
    ImageButton top_speaker_imgbtn;     // plays english sentence
    @BindView(R.id.bottom_speaker_imgbtn)
    ImageButton bottom_speaker_imgbtn;  // plays urdu sentence
    @BindView(R.id.top_copy_imgbtn)
    ImageButton topCopy_imgbtn;
    @BindView(R.id.bottom_copy_imgbtn)
    ImageButton bottomCopy_imgbtn;
    /**
     * True when opened as the word of the day; it only changes the toolbar title.
     */
    private boolean mIsWod;
    /**
     * Defaults to true when the "urdu" extra is absent; true is stored as is_urdu 0 and false as
     * is_urdu 1 in both favorites and history rows.
     */
    private boolean isOther;
    private Record mRecord;
    /**
     * When true, the history write in initViews is skipped.
     */
    private boolean fromNotification;
    private Locale mLocale_other;

    /**
     * Read by changeSpeakerImage: 1 targets the top button, 2 the bottom one, and any other value
     * changes no image.
     */
    private int mIsTopPlaying = 0;
    /**
     * Drives the favorite icon in onCreateOptionsMenu; it is loaded from the database in initViews
     * and flipped only after a successful write in changeFavorite.
     */
    private boolean mIsFavorite = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        mExceptionHandlingObj = new AppExceptionHandling(mContext, null, false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mRecord = bundle.getParcelable("day_word");
            isOther = bundle.getBoolean("urdu", true);
            mIsWod = bundle.getBoolean("word_of_day", false);
            // Read from the intent directly, but it comes from the same extras as the bundle
            // values above.
            fromNotification = getIntent().getBooleanExtra("from_notif", false);
        }
        // This covers both missing extras and a missing "day_word" parcelable. finish() only
        // schedules closing, so the rest of this method still runs.
        if (mRecord == null) {
            Toast.makeText(this, "Error occurred. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);

            if (mIsWod) {
                mToolBar.setTitle(getString(R.string.word_of_day));
            } else {
                mToolBar.setTitle(getString(R.string.dictionary));
            }

            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }

        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading Audio...");
        // Cancelable so the user can dismiss it if no speech callback ever arrives.
        dialog.setCancelable(true);
        // Registers the listener defined below, which cancels the loading dialog when speech
        // starts or fails.
        TextToSpeechHelper.getInstance().setTextToSpeechListener(this, iTextToSpeechHelper);

        mGoogleAds = new GoogleAds(mContext);
        bannerContainer = findViewById(R.id.bannerContainer);

        if (Constants.mbanner){
            loadBannerAd();
        }

        //------------- FIREBASE ANALYTICS

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Word Detail Screen");
        ((Global) this.getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        //----------------- FIREBASE ANALYTICS

        tvEngWord.setText(mRecord.engWord);
        tvUrduWord.setText(mRecord.urduWord);

        // Favorite state is looked up by record id; invalidateOptionsMenu makes
        // onCreateOptionsMenu run again and pick the matching icon.
        mIsFavorite = DBManager.getInstance(mContext).checkIsFavorite(mRecord.id);
        invalidateOptionsMenu();

        // History is kept when the "is_keep_history" preference is true (the default) and the
        // screen was not opened from a notification.
        if (SharedPref.getInstance(mContext).getBooleanPref("is_keep_history", true) && !fromNotification)
            startAsyncTask();

        // plays English sentence
        top_speaker_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top button speaks the English word with en-US; the bottom one uses ur-PK for
                // the Urdu word.
                Locale locale = new Locale("en", "US");
                speakData(locale, mRecord.engWord);
                dialog.show();
            }
        });

        // plays Urdu sentence
        bottom_speaker_imgbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Locale locale = new Locale("ur", "PK");
                speakData(locale, mRecord.urduWord);
                dialog.show();
            }
        });

        topCopy_imgbtn.setOnClickListener(this);
        bottomCopy_imgbtn.setOnClickListener(this);
    }

    /*****************************  banner ad *************************************/

    private void loadBannerAd() {
        // The ad view is created in code and added to the container before the request is loaded.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        // Create an ad request.
        Bundle extras = new Bundle();
        // This AdMob network extra requests a collapsible banner anchored at the bottom.
        extras.putString("collapsible", "bottom");
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        bannerContainer.addView(adView);
        adView.loadAd(adRequest);
    }

    //    ad size details
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        // On R and above, if the ad hasn't been laid out, default to the full window width;
        // on older versions the full screen width is always used.
        DisplayMetrics displayMetrics = null;
        WindowMetrics windowMetrics = null;

        // Android R and newer read the current window bounds; older versions read the default
        // display's metrics.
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

        // The container width is 0 before layout. On R and newer, 0 falls back to the window
        // width; on older versions the screen width always replaces it.
        float adWidthPixels = bannerContainer.getWidth();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        } else {
            adWidthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        // Converts pixels to density-independent units, e.g. 1080 px at density 2.75 gives 392.
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorite, menu);

        // The icon reflects mIsFavorite each time the menu is rebuilt.
        if (mIsFavorite)
            menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_favrt_h_white);
        else
            menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_favrt_r_white);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_favorite) {
            changeFavorite();
            return true;
        }

        if (id == R.id.action_share) {
            // The message holds the English word, then the Urdu word after a fixed label, then the
            // store link.
            String msg = "Word: " + mRecord.engWord + "\n\n\u0645\u0639\u0646\u06cc: " + mRecord.urduWord + "\n\nApp Link:\n" + Constants.marketLink2;
            // The share branch does not return true, so the click also reaches
            // super.onOptionsItemSelected.
            Constants.share(mContext, Constants.shareSubject, msg);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_word_detail;
    }

    /**
     * Both start and error cancel the loading dialog; completion needs no action.
     */
    TextToSpeechHelper.iTextToSpeechHelper iTextToSpeechHelper = new TextToSpeechHelper.iTextToSpeechHelper() {
        @Override
        public void onSpeechStart(String utteranceId) {
            dialog.cancel();
        }

        @Override
        public void onSpeechError(String utteranceId) {
            dialog.cancel();
        }

        @Override
        public void onSpeechComplete(String utteranceId) {

        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_copy_imgbtn) {
            String engtxt = tvEngWord.getText().toString();
            // Copies the text currently shown in the view, not the record field; an empty view
            // gives a toast instead.
            if (engtxt.equals(""))
                Constants.showToast(mContext, "Nothing to copy!");
            else
                Constants.copyText(mContext, "copy_en", engtxt);
        } else if (id == R.id.bottom_copy_imgbtn) {
            String urdtxt = tvUrduWord.getText().toString();
            if (urdtxt.equals(""))
                Constants.showToast(mContext, "Nothing to copy!");
            else
                Constants.copyText(mContext, "copy_ur", urdtxt);
        }
    }

    /**
     * Removing a favorite shows a toast and closes the screen. Adding one shows its toast before
     * the write, whatever the write returns.
     */
    private void changeFavorite() {
        if (mIsFavorite) {
            if (DBManager.getInstance(mContext).deleteFavoriteRecord(mRecord.id)) {
                Toast.makeText(this, "Remove from Favorites", Toast.LENGTH_SHORT).show();
                // The state updates after finish() still run, because finish() does not end this
                // method.
                finish();
                mIsFavorite = false;
                invalidateOptionsMenu();
            }
        } else {
            ContentValues cv = new ContentValues();
            cv.put("word_id", mRecord.id);
            cv.put("urdu_word", mRecord.urduWord);
            cv.put("eng_word", mRecord.engWord);


            Toast.makeText(this, "Added from Favorites", Toast.LENGTH_SHORT).show();

            if (isOther) {
                // urdu is clicked
                cv.put("is_urdu", 0);
            } else {
                // english is clicked
                cv.put("is_urdu", 1);
            }

            // Passes the where clause word_id = ? with the record id; only a positive return marks
            // the word as favorite and refreshes the icon.
            if (DBManager.getInstance(mContext).updateOrInsert("favorites", null, cv, "word_id = ?", new String[]{"" + mRecord.id}) > 0) {
                mIsFavorite = true;
                invalidateOptionsMenu();
            }
        }
    }

    /**
     * Builds the same row shape as a favorite and writes it to "history"; it is called from
     * AsyncTaskHandler off the main thread.
     */
    private void updateHistory() {

        ContentValues cv = new ContentValues();
        cv.put("word_id", mRecord.id);
        cv.put("urdu_word", mRecord.urduWord);
        cv.put("eng_word", mRecord.engWord);

        // urdu is clicked
        if (isOther) {
            cv.put("is_urdu", 0);

        } else {
            // english is clicked
            cv.put("is_urdu", 1);
        }


        DBManager.getInstance(mContext).updateOrInsert("history", null, cv, "word_id = ?", new String[]{"" + mRecord.id});

    }

    /**
     * Runs updateHistory on a background thread; any exception is printed and dropped, and the
     * returned string is not used.
     */
    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                updateHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    public void startAsyncTask() {
        // The "" argument is ignored by doInBackground.
        new AsyncTaskHandler().execute("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops speech and hides the dialog when the screen leaves the foreground, so audio does
        // not keep playing.
        TextToSpeechHelper.getInstance().stopSpeech();

        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    private void changeSpeakerImage(int image) {
        if (mIsTopPlaying == 1)
            top_speaker_imgbtn.setImageResource(image);
        else if (mIsTopPlaying == 2)
            bottom_speaker_imgbtn.setImageResource(image);
    }

    /**
     * Starts the engine and calls speakData again from onInitialized, when the engine reports
     * ready. Initialization errors do nothing here, so the dialog waits for the user or onPause.
     */
    private void initializeTts(final Locale locale, final String speakingSentence) {
        try {
            TextToSpeechHelper.getInstance().initialize(new TextToSpeechHelper.iTtsListener() {
                @Override
                public void onInitialized() {
                    // A null sentence means the engine is only started and nothing is spoken.
                    if (speakingSentence != null) {
                        speakData(locale, speakingSentence);
                    }
                }

                @Override
                public void onInitializationError() {

                }
            });
        } catch (Exception e) {
            Toast.makeText(mContext, e.toString(), Toast.LENGTH_LONG).show();
        }

    }

    private void speakData(final Locale locale, final String speakingSentence) {
        // Stopping first keeps a new utterance from overlapping one already playing.
        TextToSpeechHelper.getInstance().stopSpeech();

        // An uninitialized engine is never used directly: initialization is started, and speaking
        // happens from its callback, hence the return.
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(locale, speakingSentence);
            } catch (Exception e) {
                Log.i("error : ", e.toString());
            }
            return;
        }
        TextToSpeechHelper.getInstance().setLocale(locale, true, false);
        TextToSpeechHelper.getInstance().speakData(speakingSentence);
    }
}
