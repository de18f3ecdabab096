/*
 * Lists the saved translation favorites from the database in a recycler view and handles each
 * row's speak, share, delete and copy actions, plus a delete-all button. The database is opened in
 * onCreate before the list is read, and closed in onDestroy. modelList is the in-memory copy of
 * the rows, and the adapter reports a tapped row's position and action name to onclick, which
 * indexes into that list. Speech goes through the shared TextToSpeechHelper, which gets this
 * activity's callbacks in onResume and is stopped in onPause, on deletes and before each new
 * sentence.
 */
package com.velvarex.aeul.language;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.MainlstAdapter;
import com.velvarex.aeul.helper.DatabaseHelper;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.helper.TextToSpeechHelper;
import com.velvarex.aeul.listener.SelectLangInterface;
import com.velvarex.aeul.model.HistoryModel;

import java.util.ArrayList;
import java.util.Locale;

public class FavrtActivity extends AppCompatActivity implements SelectLangInterface {

    private DatabaseHelper dbManager;
    private RecyclerView favrt_recycler;
    private MediaPlayer mMediaPlayer;
    private Toolbar toolbar;
    private Context mContext;
    private TextToSpeech mTextToSpeech;
    GoogleAds mGoogleAds;
    /**
     * Empty callbacks, so speech start, completion and errors cause no change on screen.
     */
    TextToSpeechHelper.iTextToSpeechHelper iTextToSpeechHelper = new TextToSpeechHelper.iTextToSpeechHelper() {
        @Override
        public void onSpeechStart(String speakingSentence) {

        }

        @Override
        public void onSpeechComplete(String speakingSentence) {

        }

        @Override
        public void onSpeechError(String speakingSentence) {

        }
    };
    private ImageView btnDeleteFvrt;
    /**
     * Position of the last tapped row; every action in onclick reads modelList at this index.
     */
    private int clickedPos = 0;
    private int adflag = 0,adflag2 = 0;
    TextView tvNotFound;
    private LinearLayout linearNoData;
    ArrayList<HistoryModel> modelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        toolbar = findViewById(R.id.toolbar);
        btnDeleteFvrt = findViewById(R.id.btnDeleteFvrt);
        tvNotFound = findViewById(R.id.tvNotFound);

        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(v -> {
            super.onBackPressed();
        });
        toolbar.setTitle("Favorite");
        toolbar.setTitleTextColor(Color.WHITE);

        mContext = FavrtActivity.this;
        favrt_recycler = findViewById(R.id.favrt_recycler);
        dbManager = new DatabaseHelper(FavrtActivity.this);
        dbManager.open();
        // Must follow open(), since the query runs on the opened database.
        modelList = dbManager.getFavrts();

        setAdapter();

    }

    private void setAdapter() {
        // The empty branch leaves any adapter already set in place and hides the delete-all
        // button, which nothing in this activity shows again.
        if (modelList.size() > 0) {
            tvNotFound.setVisibility(View.GONE);
            MainlstAdapter adapter = new MainlstAdapter(modelList, FavrtActivity.this, 1);
            favrt_recycler.setAdapter(adapter);
            adapter.setClickListener(FavrtActivity.this);
        } else {
            tvNotFound.setVisibility(View.VISIBLE);
            btnDeleteFvrt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectedLanguage(View view, int flag, String l_code, String l_lang) {

    }

    @Override
    public void onclick(View v, int pos, String from, int adflag) {
        clickedPos = pos;
        switch (from) {
            case "speakS":
                adflag2++;

                // Speaking needs a network connection here; without one, only a toast appears and
                // nothing is spoken.
                if (!Constants.isNetworkConnected(mContext))
                    Toast.makeText(mContext, "You can not use this feature without Internet, Please Check your Internet", Toast.LENGTH_SHORT).show();
                else {
                    // The locale is built from the row's target-language locale string, and the
                    // translated text is spoken, not the source text.
                    Locale locale = new Locale(modelList.get(clickedPos).getLangLocaleTo());
                    speakData(locale, modelList.get(clickedPos).getTranslatedResult());

                }
                break;
            case "shareS":
                // Shares only the translated text, as plain text, through the system chooser.
                Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                txtIntent.setType("text/plain");
                txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT
                        , "Translator Text");
                txtIntent.putExtra(android.content.Intent.EXTRA_TEXT
                        , modelList.get(clickedPos).getTranslatedResult());
                startActivity(Intent.createChooser(txtIntent, "Share Text"));
                break;
            case "DeleteS":
                // The row is deleted in the database by its id before it leaves modelList. The
                // list is then rebuilt from the shortened modelList, and any speech in progress is
                // stopped.
                if (modelList.size() > 0) {
                    dbManager.deleteFvrt(String.valueOf(modelList.get(clickedPos).getId()));
                    modelList.remove(clickedPos);
                    Toast.makeText(this, "Removed from favorites", Toast.LENGTH_LONG).show();
                    setAdapter();
                    if (TextToSpeechHelper.getInstance().isSpeaking()) {
                        TextToSpeechHelper.getInstance().stopSpeech();
                    }
                }
                break;
            case "copyS":
                // Passes the row's target language code, its translated text and the copied
                // message to the shared copy helper.
                Constants.copyText(mContext, modelList.get(clickedPos).getLangCodeTo()
                        , modelList.get(clickedPos).getTranslatedResult()
                        , getResources().getString(R.string.copied));
                break;
        }
    }

    /**
     * Starts the shared engine and waits for its callback. Once the engine reports ready,
     * speakData is called again with the same arguments, and by then it takes the initialized
     * branch. An initialization error is ignored, and an exception thrown while starting shows its
     * text in a toast.
     */
    private void initializeTts(final Locale locale,final String speakingSentence) {
        try {
            TextToSpeechHelper.getInstance().initialize(new TextToSpeechHelper.iTtsListener() {
                @Override
                public void onInitialized() {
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


    /**
     * On the first tap the engine is not yet initialized, so the sentence is spoken only after
     * initializeTts's callback; later taps set the locale and speak at once. Stopping first cuts
     * off any sentence still being spoken before the new one starts.
     */
    private void speakData(Locale locale, String speakingSentence) {
        TextToSpeechHelper.getInstance().stopSpeech();
        if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            try {
                initializeTts(locale, speakingSentence);
            } catch (Exception e) {
                Log.i("error : ", e.toString());
            }
        } else {
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().speakData(speakingSentence);
        }
    }

    /**
     * Removes all favorites from the database and from memory, then empties the list on screen,
     * showing the empty text and hiding the delete-all button.
     */
    public void DelFavrt(View view) {

        dbManager.deleteFavrtAll();
        if (modelList.size() > 0) {
            modelList.clear();
        }
        // setAdapter's empty branch does not touch the recycler's adapter, so the adapter is
        // detached here first.
        favrt_recycler.setAdapter(null);
        setAdapter();

        if (TextToSpeechHelper.getInstance().isSpeaking()) {
            TextToSpeechHelper.getInstance().stopSpeech();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume, so the shared helper reports to this activity's callbacks
        // while the activity is in front.
        TextToSpeechHelper.getInstance().setTextToSpeechListener(FavrtActivity.this, iTextToSpeechHelper);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Speech stops whenever the activity leaves the foreground.
        TextToSpeechHelper.getInstance().stopSpeech();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        dbManager.close();
    }
}
