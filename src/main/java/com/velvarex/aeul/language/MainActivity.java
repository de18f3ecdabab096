/*
 * Home screen with a navigation drawer, a banner ad and six feature buttons, which shows an
 * interstitial ad on every adInterval-th button press. Each press stores its feature in click. On
 * an ad turn it sets mOpenActivity and shows the ad, and adClosed or AdFailed later call
 * openActivity to start that feature. On other presses the feature opens at once. Extras from a
 * notification launch can jump straight to a lesson, the word of the day or the quiz, and back
 * asks for a rating until the user has chosen to rate.
 */
package com.velvarex.aeul.language;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.AppExceptionHandling;
import com.velvarex.aeul.helper.GoogleAds;
import com.velvarex.aeul.helper.TextToSpeechHelper;
import com.velvarex.aeul.helper.WordOfDayHelper;
import com.velvarex.aeul.language.freespeakingbook.WithInApp;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.listener.DialogClickListener;
import com.velvarex.aeul.listener.InterstitialAdListener;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.sharedPreference.SharedPref;

public class MainActivity extends BaseActivity implements
        InterstitialAdListener, NavigationView.OnNavigationItemSelectedListener, DialogClickListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawer;
    @BindView(R.id.nav_view)
    NavigationView mNavigationView;
    @BindView(R.id.bannerContainer)
    LinearLayout bannerContainer;
    AdView adView;
    /**
     * Counts feature-button presses starting at 1; every handler increments it after the press,
     * whether or not an ad was shown.
     */
    private long adCounter = 1;
    /**
     * Presses whose counter is a multiple of this value show an interstitial; it is read from the
     * madcount preference with a default of 2.
     */
    long adInterval;
    /**
     * Last pressed feature, 1 to 6 in the order speaking, language, dictionary, translator, word
     * of day, quiz; openActivity dispatches on it.
     */
    int click=0;
    private boolean mQuizOfDaySelected = false;
    private boolean mWordOfDaySelected = false;
    /**
     * True while an interstitial stands between a press and its screen, so the ad callbacks know
     * to open that screen.
     */
    private boolean mOpenActivity = false;
    private boolean mIsBreakAd = false;

    public MainActivity() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContext = this;
        mExceptionHandlingObj = new AppExceptionHandling(mContext, null, false);

        // Alarms are scheduled only once, guarded by the is_alarms_set preference.
        if (!SharedPref.getInstance(mContext).getBooleanPref("is_alarms_set", false)) {
            Constants.setAlarms(mContext);
            SharedPref.getInstance(mContext).savePref("is_alarms_set", true);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.app_name));
        }

        adInterval = SharedPref.getInstance(this).getLongPref("madcount", 2);

        mGoogleAds = new GoogleAds(this);
        // This activity is the interstitial's listener, so adClosed and AdFailed can finish the
        // pending navigation.
        mGoogleAds.initializeInterstitialAd(getString(R.string.admob_interstitial_id));
        mGoogleAds.setInterstitialAdListener(this);

        if (Constants.mbanner) {
            loadBannerAd();
        }

        Bundle params = new Bundle();
        params.putString("item_name", "Main Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent("view_item", params);


        // The toggle links the toolbar's drawer icon to the drawer, and syncState makes the icon
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, mDrawer, mToolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.addDrawerListener(toggle);
        toggle.syncState();

        mNavigationView.setNavigationItemSelectedListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String type = bundle.getString("type");
            boolean fromNotif = bundle.getBoolean("from_notif", false);

            // Only launches marked from_notif act on type, and an unknown type does nothing; for
            // lesson, the whole extras bundle goes on to SpeakingPracticeActivity.
            if (fromNotif && type != null) switch (type) {
                case "lesson":
                    startActivity(SpeakingPracticeActivity.class, bundle);
                    break;
                case "dictionary":
                    showWordOfDay(true);
                    break;
                case "quiz":
                    showQuizOfDay();
                    break;
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.nav_share) {
            Constants.share(mContext, Constants.shareSubject, Constants.shareMessage);
        } else if (itemId == R.id.nav_rate) {
            rateUs();
        } else if (itemId == R.id.nav_more) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.moreAppsLink));
            startActivity(intent);
        } else if (itemId == R.id.nav_about) {
            startActivity(AboutActivity.class);
        } else if (itemId == R.id.nav_settings) {
            startActivity(SettingsActivity.class);
        } else if (itemId == R.id.nav_privacy) {
            startActivity(WithInApp.class);
        }

        // The drawer closes after any item, including ids that match no branch.
        mDrawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void onClickSpeaking(View view) {
        click=1;
        // With the default interval 2, the first press has counter 1 and 1 % 2 = 1, so the screen
        // opens directly. On the second press, 2 % 2 = 0, so the ad is shown and the screen waits
        // for an ad callback.
        if (adCounter % adInterval == 0) {

            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);
        } else {
            startActivity(SpeakingPracticeActivity.class);
        }
        adCounter = adCounter + 1;
    }

    public void onClickLanguage(View view) {
        click=2;
        if (adCounter % adInterval == 0) {

            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);
        } else {
            startActivity(LanguagePracticeActivity.class);
        }

        adCounter = adCounter + 1;
    }


    public void onClickDictionary(View view) {
        click=3;
        if (adCounter % adInterval == 0) {
            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", "dictionary");
            startActivity(DictTransActivity.class, bundle);
        }
        adCounter = adCounter + 1;
    }

    public void onClickTranslator(View view) {
        click=4;
        if (adCounter % adInterval == 0) {

            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);
        } else {

            startActivity(DictTransActivity.class);
        }

        adCounter = adCounter + 1;
    }

    public void onClickWordOfDay(View view) {
        click=5;
        if (adCounter % adInterval == 0) {

            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);
        } else {
            showWordOfDay(false);
        }
        adCounter = adCounter + 1;
    }

    public void onClickQuizOfDay(View view) {
        click=6;
        if (adCounter % adInterval == 0) {

            mOpenActivity = true;
            mGoogleAds.showInterstitialAds(false);
        } else {
            showQuizOfDay();
        }

        adCounter = adCounter + 1;
    }

    /**
     * Repeats the navigation for the button stored in click, with the same destinations and extras
     * as the direct branches of the click handlers; a click of 0 opens nothing.
     */
    private void openActivity() {
        if (click==1) {
            startActivity(SpeakingPracticeActivity.class);
        } else if (click==2) {
            startActivity(LanguagePracticeActivity.class);
        } else if (click==3) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "dictionary");
            startActivity(DictTransActivity.class, bundle);
        } else if (click==4) {
            startActivity(DictTransActivity.class);
        } else if (click==5) {
            showWordOfDay(false);
        } else if (click==6) {
            showQuizOfDay();
        }
    }

    private void showWordOfDay(boolean fromNotif) {
        Record record = WordOfDayHelper.getInstance(mContext).getWordOfDay();
        // A null record from WordOfDayHelper ends in a general error toast instead of the detail
        // screen.
        if (record != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("urdu", record.checkIsUrdu());
            bundle.putBoolean("word_of_day", true);
            bundle.putParcelable("day_word", record);
            // from_notif goes along with word_of_day set to true, so a notification launch and a
            // button press send different extras.
            bundle.putBoolean("from_notif", fromNotif);
            startActivity(WordDetailActivity.class, bundle);
        } else {
            Constants.showToast(mContext, getString(R.string.general_error));
        }
    }

    private void showQuizOfDay() {
        startActivity(QuizOfDayActivity.class);
    }

    private void rateUs() {
        try {
            // Tries marketLink1 first and falls back to marketLink2 when no app can handle the
            // first link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.marketLink1)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.marketLink2)));
        }
    }

    @Override
    public void rateUsClick() {
        // Saving is_rateus_shown before opening the store makes later back presses finish without
        // showing the dialog.
        SharedPref.getInstance(mContext).savePref("is_rateus_shown", true);
        rateUs();
    }

    @Override
    public void cancelClick() {
        // Declining in the rating dialog finishes this activity.
        finish();
    }

    @Override
    public void okClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mIsBreakAd = false;
        // Requests a new interstitial on each resume unless one is already loaded, so the next ad
        // turn has one ready.
        if (!mGoogleAds.isInterstitialAdLoaded()) {
            mGoogleAds.callInterstitialAds(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsBreakAd = true;
    }

    @Override
    public void adLoaded() {

    }

    @Override
    public void adClosed() {
        // Acts only when the ad was shown for a press, and clears the flag first so a later
        // callback for the same ad does not open the screen again.
        if (mOpenActivity) {
            mOpenActivity = false;
            openActivity();
        }
    }

    @Override
    public void AdFailed()
    {
        // A failed ad still opens the chosen screen, so the press is not lost.
        if (mOpenActivity)
        {
            mOpenActivity= false;
            openActivity();
        }
    }

    @Override
    public void onBackPressed() {
        if (mDrawer.isDrawerOpen(mNavigationView)) {
            mDrawer.closeDrawer(mNavigationView);
        } else {
            // Until the user has chosen to rate, back shows the rating dialog with this activity
            // as its click listener, and rateUsClick or cancelClick handles the answer.
            boolean shown = SharedPref.getInstance(mContext).getBooleanPref("is_rateus_shown",
                    false);
            if (shown) {
                finish();
            } else {
                new AppExceptionHandling(this, this).showAlertDialog("Rating & Feedback", "We would like to know " +
                        "your experience, please give us your feedback.");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Shuts down the shared text-to-speech helper when the home screen is destroyed.
        TextToSpeechHelper.getInstance().shutDownTts();
        super.onDestroy();
    }

    private void loadBannerAd() {

        // Create a new ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        // Create an ad request.
        Bundle extras = new Bundle();
        extras.putString("collapsible", "bottom");

        AdRequest adRequest =
                new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

        // The ad view joins the container before loadAd, so the banner appears there once the
        // request completes.
        bannerContainer.addView(adView);

        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        WindowMetrics windowMetrics=null;
        DisplayMetrics displayMetrics=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics =getWindowManager().getCurrentWindowMetrics();
        }else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }


        Rect bounds = new Rect();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            bounds = windowMetrics.getBounds();
        }

        float widthPixels = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API level R and later the container's width is used, falling back to the window
            // bounds while the container is still 0 wide; older versions use the display's pixel
            // width.
            widthPixels = bannerContainer.getWidth();

            // If the ad hasn't been laid out, default to the full screen width
            if (widthPixels == 0) {
                widthPixels = bounds.width();
            }
        }else{
            widthPixels = displayMetrics.widthPixels;
        }

        float density = getResources().getDisplayMetrics().density;
        // Pixel width divided by density gives dp, truncated: 1440 px at density 3.5 gives 411.4,
        // so 411 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
