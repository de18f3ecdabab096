/*
 * Checks the path from the launcher through the splash screen to home, the home tiles, the drawer
 * items, and the exit flow with its rating dialog. Tests open activities with TestSupport and
 * inspect the next started intents, scheduled alarms, SharedPref flags and Robolectric's latest
 * alert dialog.
 */
package com.velvarex.aeul;

import static com.velvarex.aeul.TestSupport.click;
import static com.velvarex.aeul.TestSupport.idle;
import static com.velvarex.aeul.TestSupport.open;
import static com.velvarex.aeul.TestSupport.openNext;
import static com.velvarex.aeul.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velvarex.aeul.helper.LifecycleHandler;
import com.velvarex.aeul.language.AboutActivity;
import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.language.DictTransActivity;
import com.velvarex.aeul.language.LanguagePracticeActivity;
import com.velvarex.aeul.language.MainActivity;
import com.velvarex.aeul.language.QuizOfDayActivity;
import com.velvarex.aeul.language.SettingsActivity;
import com.velvarex.aeul.language.SpeakingPracticeActivity;
import com.velvarex.aeul.language.SplashActivity;
import com.velvarex.aeul.language.WordDetailActivity;
import com.velvarex.aeul.language.freespeakingbook.WithInApp;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 1 to 3: the start, the home screen's tiles and its drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The Robolectric application, used for the package manager, the alarm service, SharedPref and
     * string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherOpensHomeWithItsTitleSixTilesAndDailyAlarms() {
        // The launcher intent resolves to SplashActivity, which finishes after starting home.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = open(SplashActivity.class, launch);
        assertTrue(splash.isFinishing());

        MainActivity home = openNext(splash, MainActivity.class);
        assertEquals(app.getString(R.string.app_name), ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        assertTrue(texts(home.findViewById(R.id.drawer_layout)).containsAll(Arrays.asList("Speaking Practice",
                "Language Practice", "Dictionary", "Translator", "Word of the Day", "Quiz of the Day")));
        // Opening home schedules three alarms and records this with the is_alarms_set flag.
        assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
        assertTrue(SharedPref.getInstance(app).getBooleanPref("is_alarms_set", false));
        assertTrue(LifecycleHandler.isAppRunning());
        // The application is cast to Global, so Global must be the manifest's application class.
        assertNotNull(((Global) app).mFirebaseAnalytics);
    }

    @Test
    public void everySecondTileWaitsForAnInterstitialThatNeverFillsThenOpensItsScreen() {
        MainActivity home = open(MainActivity.class, (Bundle) null);
        View tiles = home.findViewById(R.id.drawer_layout);

        click(tiles, "Speaking Practice");
        openNext(home, SpeakingPracticeActivity.class);
        click(tiles, "Language Practice");
        openNext(home, LanguagePracticeActivity.class);
        // Dictionary and Translator both open DictTransActivity and differ only by whether the
        // TYPE extra is present.
        click(tiles, "Dictionary");
        assertEquals("dictionary", openNext(home, DictTransActivity.class).getIntent().getStringExtra(Constants.TYPE));
        click(tiles, "Translator");
        assertFalse(openNext(home, DictTransActivity.class).getIntent().hasExtra(Constants.TYPE));
        click(tiles, "Word of the Day");
        WordDetailActivity word = openNext(home, WordDetailActivity.class);
        // The word tile passes both the word-of-day flag and the day's record.
        assertTrue(word.getIntent().getBooleanExtra(Constants.WORD_OF_DAY, false));
        assertNotNull(word.getIntent().<Record>getParcelableExtra(Constants.DAY_WORD));
        click(tiles, "Quiz of the Day");
        openNext(home, QuizOfDayActivity.class);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLinks() {
        MainActivity home = open(MainActivity.class, (Bundle) null);
        Menu menu = ((com.google.android.material.navigation.NavigationView) home.findViewById(R.id.nav_view)).getMenu();

        // performIdentifierAction runs the navigation listener the same way a tap on the item
        // would.
        menu.performIdentifierAction(R.id.nav_about, 0);
        openNext(home, AboutActivity.class);
        menu.performIdentifierAction(R.id.nav_settings, 0);
        openNext(home, SettingsActivity.class);
        menu.performIdentifierAction(R.id.nav_privacy, 0);
        openNext(home, WithInApp.class);
        menu.performIdentifierAction(R.id.nav_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        menu.performIdentifierAction(R.id.nav_rate, 0);
        // Rate and more apps start intents whose data is the stored link.
        assertEquals(Constants.marketLink1, shadowOf(home).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.nav_more, 0);
        assertEquals(Constants.moreAppsLink, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backWithTheDrawerOpenStaysThenAsksForARatingAndExitCloses() {
        MainActivity home = open(MainActivity.class, (Bundle) null);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer opens without animation; back then closes it, and no dialog appears.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        home.onBackPressed();
        idle();
        assertFalse(home.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        drawer.closeDrawer(GravityCompat.START, false);

        // With the drawer closed, back shows the rating dialog, and its negative "Exit" button
        // finishes home.
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void onceRatedBackExitsWithoutAsking() {
        MainActivity home = open(MainActivity.class, (Bundle) null);
        home.onBackPressed();
        // The positive button opens the market link and keeps home open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Constants.marketLink1, shadowOf(home).getNextStartedActivity().getDataString());
        assertFalse(home.isFinishing());

        // The reset clears the recorded dialog, so the null check below shows that no new dialog
        // appeared after rating.
        ShadowAlertDialog.reset();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
