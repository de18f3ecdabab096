/*
 * Tests the translator screen end to end against a local translation server started from a
 * glossary file, so each expected Urdu text is whatever that file gives for the words. Each test
 * opens DictTransActivity fresh, types or dictates a sentence, taps translate, then keeps idling
 * the main looper until the latest dialog closes, because the answer comes back from another
 * thread. Results are read from the screen's fields, the History and Favorites pages inside the
 * tab fragment, toasts, the clipboard, spoken text and started intents. Setup and teardown start
 * and stop one server per test on the app's port.
 */
package com.velvarex.aeul;

import static com.velvarex.aeul.TestSupport.click;
import static com.velvarex.aeul.TestSupport.idle;
import static com.velvarex.aeul.TestSupport.open;
import static com.velvarex.aeul.TestSupport.openNext;
import static com.velvarex.aeul.TestSupport.readySpeechEngine;
import static com.velvarex.aeul.TestSupport.screen;
import static com.velvarex.aeul.TestSupport.text;
import static com.velvarex.aeul.TestSupport.texts;
import static com.velvarex.aeul.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.velvarex.aeul.language.DictTransActivity;
import com.velvarex.aeul.language.SettingsActivity;
import com.velvarex.aeul.language.TranslatorFavoritesFragment;
import com.velvarex.aeul.language.TranslatorHistoryFragment;
import com.velvarex.aeul.language.TranslatorTabFragment;
import com.velvarex.aeul.language.TranslatorWordDetailActivity;

import java.net.BindException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import translation.TranslationServer;

/**
 * Jobs 10 and 11: the English/Urdu translator tab, its Favorites and History tabs and the saved
 * translation's detail screen, against the stand-in translation server.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set to null by the test that stops the server mid-run, so stopServer does not stop it a
     * second time.
     */
    private TranslationServer server;

    @Before
    public void startServer() throws Exception {
        server = startOnAppPort();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void translatorTabTranslatesGoodMorningToTheGlossaryUrduAndListsItInHistory() throws Exception {
        DictTransActivity screen = openTranslator();
        assertTrue(texts(screen.findViewById(R.id.tabs)).containsAll(Arrays.asList("Translator", "Favorites", "History")));
        // Before any translation the History page's only text is the no_history message.
        assertEquals(Collections.singletonList(app.getString(R.string.no_history)), texts(page(screen, TranslatorHistoryFragment.class)));

        // With the field empty, Translate only shows a toast; click climbs from the label to its
        // nearest parent with a click listener.
        click(screen.findViewById(R.id.btns_bt_ll), "Translate");
        assertEquals("Please enter word/sentence to search!", ShadowToast.getTextOfLatestToast());

        // A success shows the glossary text of each word joined by spaces, shows the bottom button
        // row and adds the English sentence to History.
        translate(screen, R.id.et_eng_search, "good morning");
        assertEquals("اچھا صبح", text(screen, R.id.other_trans_txtv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_btns_ll).getVisibility());
        assertEquals(Collections.singletonList("good morning"), texts(page(screen, TranslatorHistoryFragment.class)));
    }

    @Test
    public void historyRowOpensTheDetailWhereBothTextsAreSpokenCopiedFavoredAndShared() throws Exception {
        DictTransActivity screen = openTranslator();
        // Reports a successful init to the latest speech engine instance, as the speaker button
        // needs a ready engine to speak.
        readySpeechEngine();
        translate(screen, R.id.et_eng_search, "good morning");

        ((ListView) page(screen, TranslatorHistoryFragment.class).findViewById(R.id.lv_records)).getChildAt(0).performClick();
        idle();
        TranslatorWordDetailActivity detail = openNext(screen, TranslatorWordDetailActivity.class);
        assertEquals("good morning", text(detail, R.id.eng_trans_txtv));
        assertEquals("اچھا صبح", text(detail, R.id.other_trans_txtv));

        detail.findViewById(R.id.top_speaker_imgbtn).performClick();
        idle();
        assertEquals("good morning", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        detail.findViewById(R.id.bottom_copy_imgbtn).performClick();
        // Copy puts the Urdu text, not the English, as the clip's first item.
        assertEquals("اچھا صبح", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());

        // Each favorite tap flips the toolbar icon: the first to ic_favrt_h_white, the second back
        // to ic_favrt_r_white.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_favorite));
        assertEquals(R.drawable.ic_favrt_h_white, favoriteIcon(detail));
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_favorite));
        assertEquals(R.drawable.ic_favrt_r_white, favoriteIcon(detail));

        shadowOf(detail).clickMenuItem(R.id.action_share);
        // Share goes through a chooser: the started intent carries the send intent in
        // EXTRA_INTENT, whose text begins with both labeled sentences.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sentence: good morning\n\nمعنی: اچھا صبح"));
    }

    @Test
    public void favoriteButtonAddsTheSavedTranslationToFavoritesAndASecondTapRemovesIt() throws Exception {
        DictTransActivity screen = openTranslator();
        translate(screen, R.id.et_eng_search, "thank you");

        // Favoriting lists the current English text on the Favorites page; a second tap leaves
        // only the no_favorite message.
        screen.findViewById(R.id.favorite_imgbtn).performClick();
        idle();
        assertEquals(Collections.singletonList("thank you"), texts(page(screen, TranslatorFavoritesFragment.class)));

        screen.findViewById(R.id.favorite_imgbtn).performClick();
        idle();
        assertEquals(Collections.singletonList(app.getString(R.string.no_favorite)), texts(page(screen, TranslatorFavoritesFragment.class)));
    }

    @Test
    public void clearHistoryInSettingsEmptiesTheTranslatorsHistoryAndKeepsItsFavorites() throws Exception {
        DictTransActivity screen = openTranslator();
        translate(screen, R.id.et_eng_search, "thank you");
        // No idle here: the idle inside the next translate call runs any work this click posted.
        screen.findViewById(R.id.favorite_imgbtn).performClick();
        translate(screen, R.id.et_eng_search, "good morning");

        // Clear history is tapped on a separate Settings screen; the reopened translator then
        // shows an empty History while the favorited sentence remains.
        click(screen(open(SettingsActivity.class, (Bundle) null)), app.getString(R.string.home_clear_history));
        screen = openTranslator();
        assertEquals(Collections.singletonList(app.getString(R.string.no_history)), texts(page(screen, TranslatorHistoryFragment.class)));
        assertEquals(Collections.singletonList("thank you"), texts(page(screen, TranslatorFavoritesFragment.class)));
    }

    @Test
    public void switchTurnsTheDirectionToUrduToEnglishTypedOnTheInAppKeyboard() throws Exception {
        DictTransActivity screen = openTranslator();
        // Switching direction swaps the two labels and makes the Urdu field the input.
        screen.findViewById(R.id.switch_lang).performClick();
        idle();
        assertEquals("Urdu", text(screen, R.id.lbl_translation_txtv));
        assertEquals("English", text(screen, R.id.lbl_translated_txtv));

        // Tapping the Urdu field shows the in-app keyboard; each key is found by its letter and
        // tapped, and letters are appended in tap order.
        screen.findViewById(R.id.et_other_search).performClick();
        idle();
        View keyboard = screen.findViewById(R.id.inapp_keyboard);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        click(keyboard, "ر");
        click(keyboard, "ا");
        click(keyboard, "ت");
        assertEquals("رات", text(screen, R.id.et_other_search));

        // A null sentence keeps the keyboard-typed text; the answer lands in the English field and
        // History records the Urdu input.
        translate(screen, R.id.et_other_search, null);
        assertEquals("night", text(screen, R.id.eng_trans_txtv));
        assertEquals(Collections.singletonList("رات"), texts(page(screen, TranslatorHistoryFragment.class)));
    }

    @Test
    public void answerJoinsEachWordsFirstTextSkipsNullAndAnEmptyOrFailedAnswerSavesNothing() throws Exception {
        DictTransActivity screen = openTranslator();
        // Words are looked up one by one with surrounding and repeated spaces ignored, "null" is
        // dropped, and Ali comes back as itself. History keeps the sentence trimmed at both ends
        // but with its inner spaces.
        translate(screen, R.id.et_eng_search, "  Good   null morning Ali ");
        assertEquals("اچھا صبح Ali", text(screen, R.id.other_trans_txtv));

        // A sentence left with no words after dropping null counts as no translation: a toast, the
        // button row hidden, and nothing added to History.
        translate(screen, R.id.et_eng_search, "null");
        assertEquals("No translation found!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_btns_ll).getVisibility());

        // Stopping the server makes the next request fail. Resetting toasts first means the toast
        // asserted next comes from this failure and not from the one before.
        server.stop();
        server = null;
        ShadowToast.reset();
        translate(screen, R.id.et_eng_search, "good night");
        assertEquals("No translation found!", ShadowToast.getTextOfLatestToast());
        // Neither the empty nor the failed answer was saved, so History holds only the first
        // sentence.
        assertEquals(Collections.singletonList("Good   null morning Ali"), texts(page(screen, TranslatorHistoryFragment.class)));
    }

    @Test
    public void micAsksTheRecognizerForEnglishAndTranslatesTheSentenceItHandsBack() throws Exception {
        DictTransActivity screen = openTranslator();
        // With checkActivities on, startActivity fails when no activity resolves the intent, so
        // the speech-not-supported path runs; turning it off lets the recognizer intent be
        // recorded instead.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.mic_imgbtn).performClick();
        idle();
        assertEquals(app.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(false);
        screen.findViewById(R.id.mic_imgbtn).performClick();
        idle();
        Intent recognizer = shadowOf(screen).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());
        assertEquals("en_US", recognizer.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));

        // The recognizer hands back two candidates, and only the first is put in the field and
        // translated.
        shadowOf(screen).receiveResult(recognizer, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good night", "good knight"))));
        waitForTranslation();
        assertEquals("good night", text(screen, R.id.et_eng_search));
        assertEquals("اچھا رات", text(screen, R.id.other_trans_txtv));
    }

    /**
     * The translator screen as the home tile opens it: DictTransActivity with no type.
     */
    private DictTransActivity openTranslator() {
        return open(DictTransActivity.class, new Intent(app, DictTransActivity.class));
    }

    /**
     * Pages live in the child fragment manager of the fragment tagged TranslatorTabFragment.TAG;
     * the first page of the given type supplies the view, and finding none fails the test.
     */
    private static View page(DictTransActivity screen, Class<? extends Fragment> type) {
        Fragment tabs = screen.getSupportFragmentManager().findFragmentByTag(TranslatorTabFragment.TAG);
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    /**
     * A null sentence keeps whatever the field already holds.
     */
    private static void translate(Activity screen, int field, String sentence) throws InterruptedException {
        if (sentence != null) {
            ((EditText) screen.findViewById(field)).setText(sentence);
        }
        screen.findViewById(R.id.translate_btn).performClick();
        idle();
        waitForTranslation();
    }

    private static void waitForTranslation() throws InterruptedException {
        // Done once the latest dialog is no longer showing; waitFor keeps idling the looper so the
        // background answer can post back, and fails after ten seconds.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static int favoriteIcon(Activity detail) {
        // Idles first so work posted by the menu click runs before the icon's source drawable id
        // is read.
        idle();
        Menu menu = ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu();
        return shadowOf(menu.findItem(R.id.action_favorite).getIcon()).getCreatedFromResId();
    }

    /**
     * Retries every 200 ms while the port is busy, up to 51 attempts with 50 waits, about ten
     * seconds, and then rethrows the BindException.
     */
    private static TranslationServer startOnAppPort() throws Exception {
        // the app's translator.properties points at port 8765; wait if another run still holds it
        for (int tries = 0; ; tries++) {
            try {
                return TranslationServer.start(8765, Paths.get("stubs/translation/glossary.tsv"));
            } catch (BindException busy) {
                if (tries == 50) {
                    throw busy;
                }
                Thread.sleep(200);
            }
        }
    }
}
