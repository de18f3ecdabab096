/*
 * Lets the user pick a source or target language from a searchable full list loaded by QueryUtils,
 * with a second list of recent picks read from DatabaseHelper. The "val" intent extra, kept in
 * passedArg, chooses the role: 1 writes the "to" preference keys and any other value writes the
 * "from" keys. Picking from the full list saves those preferences, adds the language to the
 * recent-searches table unless its name is already in the recent list loaded at start, and then
 * returns through onBackPressed. Picking a recent entry saves preferences and returns without
 * touching the table. The database is opened in onCreate and closed in onDestroy.
 */
package com.velvarex.aeul.language;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.SelectLangAdapter;
import com.velvarex.aeul.adapter.SelectRecentLngAdapter;
import com.velvarex.aeul.helper.DatabaseHelper;
import com.velvarex.aeul.listener.RecentLangInterface;
import com.velvarex.aeul.listener.SelectLangInterface;
import com.velvarex.aeul.model.LanguagesModel;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.ArrayList;
import java.util.Collections;

public class SelectLnfFromActivity extends AppCompatActivity implements SelectLangInterface, RecentLangInterface {

    private DatabaseHelper dbManager;
    private Context mContext;
    int recentpos1 = 0;
    private EditText edSearch;
    private SelectLangAdapter selectLanguageAdapter;
    /**
     * Both lists are looked up in onCreate, and onTextChanged hides or shows the recent list.
     */
    public static RecyclerView lstFrom, lst_recent_lang;
    /**
     * Stays "" unless a language was picked, so the caller can tell a pick ("yes") from a plain
     * back press through the "selectlangActivity" result extra.
     */
    private String goingFromSelect = "";
    private LinearLayout linear_first;
    /**
     * Set to true when the picked language name matches an entry of countrylstRecent, and while
     * true it stops the insert into the recent table.
     */
    private Boolean isAlreadyInserted = false;

    /**
     * true means the source role and false the target role; it is returned as the "return" extra,
     * so a plain back press reports true.
     */
    private Boolean from = true;

    /**
     * Full language list; onclick reads the entry at the clicked position.
     */
    private ArrayList<LanguagesModel> countrylst = new ArrayList<LanguagesModel>();
    private ArrayList<LanguagesModel> countrylstRecent = new ArrayList<LanguagesModel>();
    private SelectRecentLngAdapter selectRecentLngAdapter;
    /**
     * Stays 0 when the "val" extra is missing, and 0 is handled as the "from" role.
     */
    private int passedArg;
    AdView adView;
    LinearLayout bannerContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_lnf_from);
        lstFrom = findViewById(R.id.lstFrom);
        mContext = this;
        lst_recent_lang = findViewById(R.id.lst_recent_lang);
        linear_first = findViewById(R.id.linear_first);

        dbManager = new DatabaseHelper(mContext);
        // The database must be open before showRecentSearches and the later count, insert and
        // delete calls.
        dbManager.open();


        countrylst = QueryUtils.getJsonLanguagesFile(SelectLnfFromActivity.this);

        // If the query throws, countrylstRecent keeps its empty initial list and the recent list
        // shows no rows.
        try {
            countrylstRecent = dbManager.showRecentSearches();
        } catch (Exception ignored) {

        }
        // Reverses the order returned by the table, so rows are shown last-to-first.
        Collections.reverse(countrylstRecent);
        edSearch = findViewById(R.id.edSearch);


        mContext = this;

        try {
            // getExtras() is null when the intent has no extras; the resulting exception is
            // swallowed and passedArg stays 0.
            passedArg = getIntent().getExtras().getInt("val");
        } catch (Exception ignored) {
        }

        // Both adapters get passedArg, and this activity handles their clicks through
        // onclickRecent and onclick.
        selectRecentLngAdapter = new SelectRecentLngAdapter(this, countrylstRecent, passedArg);
        lst_recent_lang.setAdapter(selectRecentLngAdapter);
        selectRecentLngAdapter.setClickListenerRecent(SelectLnfFromActivity.this);
        selectLanguageAdapter = new SelectLangAdapter(this, countrylst, passedArg);
        selectLanguageAdapter.setClickListener(SelectLnfFromActivity.this);
        lstFrom.setLayoutManager(new LinearLayoutManager(this));
        lstFrom.setAdapter(selectLanguageAdapter);
        edSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }

            // Each change hides the recent list and filters the full list by the whole current
            // text rather than by the changed range.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lst_recent_lang.setVisibility(View.GONE);
                selectLanguageAdapter.filter(edSearch.getText().toString());
                // Recent languages are shown only while the search box is empty
                if (edSearch.getText().length() <= 0) {
                    lst_recent_lang.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    @Override
    public void onclick(View view, int position, String flagForText, int id) {
        switch (flagForText) {
            case "rad":
                if (passedArg == 1) {

                    // for To radio_button
                    savePref(countrylst.get(position).getCountry_code(), countrylst.get(position).getLanguage_code(), countrylst.get(position).getFlag(), countrylst.get(position).getLanguage(),countrylst.get(position).getLanguage_code()+"-"+countrylst.get(position).getCountry_code());

                    // Target role: onBackPressed returns false in the "return" extra.
                    from = false;

                    goingFromSelect = "yes";

                    long recentCount = dbManager.countRecent();
                    String lang_name = countrylst.get(position).getLanguage();
                    // This branch runs only at exactly 5 rows. The first row is deleted only
                    // when a new language is then inserted.
                    if (recentCount == 5) {
                        // Matches by language name only, e.g. picking "French" while "French" is
                        // among the recent rows sets isAlreadyInserted, so no row is deleted or
                        // added.
                        for (int j = 0; j < countrylstRecent.size(); j++) {
                            if (lang_name.equals(countrylstRecent.get(j).getLanguage())) {
                                isAlreadyInserted = true;
                            }
                        }
                        if (!isAlreadyInserted) {
                            dbManager.deleteFirstRow();
                            // The delete runs before the insert so the table stays at five rows,
                            // e.g. five rows plus a new "German" gives delete then insert, still
                            // five.
                            dbManager.insert_Lang_Search(countrylst.get(position).getLanguage(), countrylst.get(position).getFlag(), countrylst.get(position).getCountry_code(), countrylst.get(position).getLanguage_code());
                        }
                    } else {
                        // Any count other than 5 takes this path, and a new language is inserted
                        // without evicting a row.
                        for (int j = 0; j < countrylstRecent.size(); j++) {
                            if (lang_name.equals(countrylstRecent.get(j).getLanguage())) {
                                isAlreadyInserted = true;
                            }
                        }
                        if (!isAlreadyInserted)
                            dbManager.insert_Lang_Search(countrylst.get(position).getLanguage(), countrylst.get(position).getFlag(), countrylst.get(position).getCountry_code(), countrylst.get(position).getLanguage_code());
                    }

                    // Sends the result and closes the screen right after the table is updated.
                    onBackPressed();
                } else {
                    // for From radio_button
                    savePref(countrylst.get(position).getCountry_code(), countrylst.get(position).getLanguage_code(), countrylst.get(position).getFlag(), countrylst.get(position).getLanguage(),countrylst.get(position).getLanguage_code()+"-"+countrylst.get(position).getCountry_code());

                    String lang_name = countrylst.get(position).getLanguage();
                    // Source role: mirrors the branch above with from set to true.
                    from = true;

                    goingFromSelect = "yes";

                    long recentCount = dbManager.countRecent();
                    if (recentCount == 5) {
                        for (int j = 0; j < countrylstRecent.size(); j++) {
                            if (lang_name.equals(countrylstRecent.get(j).getLanguage())) {
                                isAlreadyInserted = true;
                            }
                        }
                        if (!isAlreadyInserted) {
                            dbManager.deleteFirstRow();
                            dbManager.insert_Lang_Search(countrylst.get(position).getLanguage(), countrylst.get(position).getFlag(), countrylst.get(position).getCountry_code(), countrylst.get(position).getLanguage_code());
                        }
                    } else {
                        for (int j = 0; j < countrylstRecent.size(); j++) {
                            if (lang_name.equals(countrylstRecent.get(j).getLanguage())) {
                                isAlreadyInserted = true;
                            }
                        }
                        if (!isAlreadyInserted)
                            dbManager.insert_Lang_Search(countrylst.get(position).getLanguage(), countrylst.get(position).getFlag(), countrylst.get(position).getCountry_code(), countrylst.get(position).getLanguage_code());
                    }

                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("selectlangActivity", goingFromSelect);
        intent.putExtra("return", from);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the connection opened in onCreate.
        dbManager.close();
    }

    @Override
    public void onclickRecent(View view, int position, String flagForText, int id) {
        switch (flagForText) {
            case "rad":
                if (passedArg == 1) { // for To radio_button
                    savePref(countrylstRecent.get(position).getCountry_code(), countrylstRecent.get(position).getLanguage_code(), countrylstRecent.get(position).getFlag(), countrylstRecent.get(position).getLanguage(),countrylstRecent.get(position).getLanguage_code()+"-"+countrylstRecent.get(position).getCountry_code());
                    from = false;
                    goingFromSelect = "yes";
                    onBackPressed();
                } else {
                    // for From radio_button
                    savePref(countrylstRecent.get(position).getCountry_code(), countrylstRecent.get(position).getLanguage_code(), countrylstRecent.get(position).getFlag(), countrylstRecent.get(position).getLanguage(),countrylstRecent.get(position).getLanguage_code()+"-"+countrylstRecent.get(position).getCountry_code());
                    from = true;
                    goingFromSelect = "yes";
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onSelectedLanguage(View view, int position, String flagForText, String country_code) {

    }

    /**
     * Writes five values under "to" keys when passedArg is 1, else under "from" keys; callers
     * build langLocale as language code, "-", country code, e.g. "en" and "US" give "en-US".
     */
    public void savePref(String country_code, String language_code, String flag, String language, String langLocale) {
        if (passedArg == 1) { // for To radio_button
            SharedPref.getInstance(this).savePref("tocountrycode", country_code);
            SharedPref.getInstance(this).savePref("tolangcodekey", language_code);
            SharedPref.getInstance(this).savePref("toimgkey", flag);
            SharedPref.getInstance(this).savePref("tolangnamekey", language);
            SharedPref.getInstance(this).savePref("tolocalekey", langLocale);
        } else {
            // for From radio_button
            SharedPref.getInstance(this).savePref("fromcountrycode", country_code);
            SharedPref.getInstance(this).savePref("fromlangcodekey", language_code);
            SharedPref.getInstance(this).savePref("fromimgkey", flag);
            SharedPref.getInstance(this).savePref("fromlangnamekey", language);
            SharedPref.getInstance(this).savePref("fromlocalekey", langLocale);
        }
    }

    /**
     * Builds a banner sized by getAdSize. The "collapsible"/"bottom" extra asks AdMob for a
     * collapsible banner anchored at the bottom, and the view is added to bannerContainer before
     * loadAd starts the request.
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
     * Returns an anchored adaptive banner whose width in dp is taken from the container, the
     * window bounds or the display, depending on API level.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.

        DisplayMetrics displayMetrics = null;
        WindowMetrics windowMetrics = null;
        Rect bounds = null;
        // API 30 and above read the current window bounds; older versions fill DisplayMetrics from
        // the default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = getWindowManager().getCurrentWindowMetrics();
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

        // Container width in pixels, 0 if it has not been laid out yet.
        float adWidthPixels = bannerContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (adWidthPixels == 0) {
                adWidthPixels = bounds.width();
            }
        } else {
            // Below API 30 the container width is always replaced by the full display width.
            adWidthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        // Converts pixels to dp and truncates, e.g. 1080 px at density 2.75 gives 392.7, cast to
        // 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
