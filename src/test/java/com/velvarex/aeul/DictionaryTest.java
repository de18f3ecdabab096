/*
 * Drives the dictionary screen, the word detail, the quiz screen and the daily-pick helpers under
 * Robolectric, and checks what a user would see. Each test opens activities through TestSupport's
 * open and openNext, then reads views, toasts, share intents and the DBManager singleton to
 * confirm the result. Private helpers handle the repeated steps: opening the dictionary and
 * waiting for its search adapter, reading suggestions after the filter settles, picking a
 * drop-down row, tapping list rows and tabs, and draining the serial AsyncTask executor before
 * history is read. The expected words come from the app's own word data, for example "ap" matching
 * apple, apartment and April.
 */
package com.velvarex.aeul;

import static com.velvarex.aeul.TestSupport.click;
import static com.velvarex.aeul.TestSupport.idle;
import static com.velvarex.aeul.TestSupport.open;
import static com.velvarex.aeul.TestSupport.openNext;
import static com.velvarex.aeul.TestSupport.readySpeechEngine;
import static com.velvarex.aeul.TestSupport.texts;
import static com.velvarex.aeul.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.helper.QuizOfDayHelper;
import com.velvarex.aeul.helper.WordOfDayHelper;
import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.language.DictTransActivity;
import com.velvarex.aeul.language.QuizOfDayActivity;
import com.velvarex.aeul.language.SettingsActivity;
import com.velvarex.aeul.language.WordDetailActivity;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 6, 7, 8, 9 and 12: the dictionary's four tabs, the word detail, and the word and quiz of the day.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * The Robolectric application, used as the context for DBManager, the daily helpers,
     * SharedPref, string resources and system services such as the clipboard.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Covers the whole search flow in one run: English suggestions, a pick that opens the detail,
     * Urdu input through the in-app keyboard, back hiding the keyboard instead of closing the
     * screen, and the word and quiz of the day cards.
     */
    @Test
    public void dictionarySuggestsWordsInEnglishAndThroughTheUrduKeyboardAndOpensThemAndTheDailyCards() throws Exception {
        Constants.wordsArr.clear(); // a first start: the list loads in the background
        DictTransActivity dict = dictionary();
        AutoCompleteTextView eng = dict.findViewById(R.id.et_eng_search);
        eng.setText("ap");
        // The expected order is the list's own order, not alphabetical, since "April" comes after
        // "apartment".
        assertEquals(Arrays.asList("apple", "apartment", "April"), suggestions(eng));
        pick(eng, "apple");
        WordDetailActivity apple = openNext(dict, WordDetailActivity.class);
        assertEquals("apple", ((TextView) apple.findViewById(R.id.tv_eng_word)).getText().toString());

        // The language switch moves search to the Urdu field; idle lets posted UI work run before
        // the field and keyboard are read.
        dict.findViewById(R.id.switch_lang).performClick();
        idle();
        AutoCompleteTextView urdu = dict.findViewById(R.id.et_other_search);
        View keyboard = dict.findViewById(R.id.inapp_keyboard);
        assertEquals(View.GONE, dict.findViewById(R.id.layout_eng_search).getVisibility());
        // Typing goes through the in-app keyboard's keys rather than setText, so the keyboard's
        // own handlers fill the field.
        urdu.performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        click(keyboard, "ا");
        click(keyboard, "پ");
        assertEquals("اپ", urdu.getText().toString());
        assertEquals(Arrays.asList("اپارٹمنٹ", "اپریل"), suggestions(urdu));
        pick(urdu, "اپریل"); // the second pick waits for an interstitial that never fills
        WordDetailActivity april = openNext(dict, WordDetailActivity.class);
        assertEquals("April", ((TextView) april.findViewById(R.id.tv_eng_word)).getText().toString());
        // Back while the keyboard is showing hides it and leaves the activity running.
        dict.onBackPressed();
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(dict.isFinishing());

        // A repeat call on the same date returns the same record, as the daily-picks test checks,
        // so this matches the card on screen.
        Record day = WordOfDayHelper.getInstance(app).getWordOfDay();
        assertEquals(day.engWord, ((TextView) dict.findViewById(R.id.wod_eng_tv)).getText().toString());
        dict.findViewById(R.id.word_share_imgbtn).performClick();
        assertTrue(sharedText(dict).contains(day.urduWord));
        dict.findViewById(R.id.wod_ll).performClick();
        WordDetailActivity wod = openNext(dict, WordDetailActivity.class);
        assertEquals(day.engWord, ((TextView) wod.findViewById(R.id.tv_eng_word)).getText().toString());
        // When opened from the card, the detail's toolbar shows the word-of-day title, which
        // separates it from an ordinary lookup.
        assertEquals(app.getString(R.string.word_of_day), ((androidx.appcompat.widget.Toolbar) wod.findViewById(R.id.toolbar)).getTitle());

        Record quiz = QuizOfDayHelper.getInstance(app).getQuizOfDay();
        assertEquals("What is the meaning of \"" + quiz.engWord + "\"?", ((TextView) dict.findViewById(R.id.quiz_tv)).getText().toString());
        dict.findViewById(R.id.quiz_share_imgbtn).performClick();
        // Takes the text between "Options:\n" and the next blank line and splits it into lines;
        // for example "...Options:\na\nb\nc\nd\n\n..." gives four lines, which must be distinct
        // and include the right answer.
        String options = sharedText(dict).split("Options:\n")[1].split("\n\n")[0];
        assertEquals(4, new HashSet<>(Arrays.asList(options.split("\n"))).size());
        assertTrue(options.contains(quiz.urduWord));
        dict.findViewById(R.id.qod_rl).performClick();
        openNext(dict, QuizOfDayActivity.class);
    }

    /**
     * Checks prefix matching without regard to case, from a single letter, in both languages, and
     * that the word list is not appended twice.
     */
    @Test
    public void suggestionsMatchTheStartOfTheWordInAnyCaseFromOneLetterAndTheListLoadsOnce() throws Exception {
        dictionary();
        DictTransActivity dict = dictionary(); // a second visit keeps each word once
        // After two visits the in-memory list has exactly the database count, so the second visit
        // did not add the words again.
        assertEquals(DBManager.getInstance(app).getWordsCount(), Constants.wordsArr.size());
        AutoCompleteTextView eng = dict.findViewById(R.id.et_eng_search);
        // Upper case "AP" gives the same list as lower case "ap" in the first test.
        eng.setText("AP");
        assertEquals(Arrays.asList("apple", "apartment", "April"), suggestions(eng));
        eng.setText("b");
        assertEquals(Arrays.asList("book", "brother", "bird", "black", "bread"), suggestions(eng));
        // A prefix with no match gives an empty list, which the suggestions helper accepts at
        // once.
        eng.setText("xq");
        assertEquals(Arrays.asList(), suggestions(eng));

        dict.findViewById(R.id.switch_lang).performClick();
        idle();
        AutoCompleteTextView urdu = dict.findViewById(R.id.et_other_search);
        // The Urdu match includes a word equal to the typed prefix itself, listed first.
        urdu.setText("دن");
        assertEquals(Arrays.asList("دن", "دنیا"), suggestions(urdu));
    }

    @Test
    public void thesaurusLetterListsItsWordsInEnglishAndUrduAndAWordOpensItsDetail() throws Exception {
        DictTransActivity dict = dictionary();
        // Tab 1 is the thesaurus page, with an index list of letters beside a list of words.
        tab(dict, 1);
        ListView words = dict.findViewById(R.id.lv_thesaurus);
        ListView english = dict.findViewById(R.id.lv_index_eng);
        tapRow(english, "B");
        // The word list fills after a query, so the test waits for it; unlike the suggestions,
        // these rows are alphabetical.
        waitFor(() -> texts(words).equals(Arrays.asList("bird", "black", "book", "bread", "brother")));
        tapRow(words, "book");
        WordDetailActivity book = openNext(dict, WordDetailActivity.class);
        assertEquals("کتاب", ((TextView) book.findViewById(R.id.tv_urdu_word)).getText().toString());

        dict.findViewById(R.id.switch_lang).performClick();
        idle();
        ListView urdu = dict.findViewById(R.id.lv_index_urdu);
        // In Urdu mode the English index is hidden and the word list reloads with Urdu words, so
        // the test waits for one before tapping a letter.
        assertEquals(View.GONE, english.getVisibility());
        waitFor(() -> texts(words).contains("اپریل"));
        tapRow(urdu, "ب");
        waitFor(() -> texts(words).contains("بلی"));
        tapRow(words, "بلی");
        WordDetailActivity cat = openNext(dict, WordDetailActivity.class);
        assertEquals("cat", ((TextView) cat.findViewById(R.id.tv_eng_word)).getText().toString());
    }

    /**
     * Compares getThesaurus for every index letter with a list built by scanning each record, so
     * the query's filter and sort are checked against the full data.
     */
    @Test
    public void thesaurusQueriesTheEnglishOrTheUrduColumnForEveryIndexLetter() {
        DBManager db = DBManager.getInstance(app);
        List<Record> all = new ArrayList<>();
        // Reads ids from 1 upward until getDayWord returns null, which depends on ids having no
        // gaps; each record is fetched twice.
        for (int id = 1; db.getDayWord(id) != null; id++) {
            all.add(db.getDayWord(id));
        }
        for (String letter : app.getResources().getStringArray(R.array.index_array)) {
            List<String> expected = new ArrayList<>();
            for (Record r : all) {
                // Locale.US keeps the case folding the same whatever the device's default locale
                // is.
                if (r.engWord.toLowerCase(Locale.US).startsWith(letter.toLowerCase(Locale.US))) {
                    expected.add(r.engWord);
                }
            }
            expected.sort(String.CASE_INSENSITIVE_ORDER);
            List<String> got = new ArrayList<>();
            // The "meaning" argument gives English words here, going by what the assertion
            // compares.
            db.getThesaurus("meaning", letter).forEach(r -> got.add(r.engWord));
            assertEquals(letter, expected, got);
        }
        // Counts the Urdu rows across all letters so that the total can be checked against the
        // number of records.
        int urduWords = 0;
        for (String letter : app.getResources().getStringArray(R.array.urdu_index_array)) {
            for (Record r : db.getThesaurus("word", letter)) {
                assertTrue(letter + " " + r.urduWord, r.urduWord.startsWith(letter));
                urduWords++;
            }
        }
        assertEquals(all.size(), urduWords); // every Urdu word starts with one of the index's letters
    }

    /**
     * Opens apple through a suggestion, then checks history, both speakers, copy, share and a
     * favorite toggled on and off.
     */
    @Test
    public void wordDetailSpeaksCopiesSharesKeepsHistoryAndTogglesTheFavorite() throws Exception {
        DictTransActivity dict = dictionary();
        AutoCompleteTextView eng = dict.findViewById(R.id.et_eng_search);
        eng.setText("ap");
        suggestions(eng);
        pick(eng, "apple");
        WordDetailActivity detail = openNext(dict, WordDetailActivity.class);
        assertEquals("سیب", ((TextView) detail.findViewById(R.id.tv_urdu_word)).getText().toString());
        // Opening the word writes it to history, which is read only after the background queue
        // drains.
        assertEquals(Arrays.asList("apple"), history());

        detail.findViewById(R.id.top_speaker_imgbtn).performClick();
        // The speech engine is fetched after the first click; its last spoken text then shows what
        // each speaker button sent.
        ShadowTextToSpeech engine = readySpeechEngine();
        assertEquals("apple", engine.getLastSpokenText());
        detail.findViewById(R.id.bottom_speaker_imgbtn).performClick();
        assertEquals("سیب", engine.getLastSpokenText());
        // The Urdu speaker also switches the engine's language to Urdu as spoken in Pakistan.
        assertEquals(new Locale("ur", "PK"), engine.getCurrentLanguage());
        detail.findViewById(R.id.bottom_copy_imgbtn).performClick();
        assertEquals("سیب", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(detail).clickMenuItem(R.id.action_share);
        assertTrue(sharedText(detail).startsWith("Word: apple"));

        // Marking it as a favorite makes it show on the favorites tab (index 2) of a newly opened
        // dictionary.
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        assertEquals(Arrays.asList("apple"), texts(tab(dictionary(), 2).findViewById(R.id.lv_records)));

        // A second tap removes the favorite and finishes the detail; going by the assertion, apple
        // is stored under id 1.
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        assertTrue(detail.isFinishing());
        assertFalse(DBManager.getInstance(app).checkIsFavorite(1));
    }

    @Test
    public void favoritesShowEachWordInTheLanguageItWasOpenedInAndReopenAsFavorites() throws Exception {
        // Each Record is built as id, Urdu word, English word; the flag records which language the
        // word was opened in.
        shadowOf(detail(new Record(7, "کتاب", "book"), true)).clickMenuItem(R.id.action_favorite);
        shadowOf(detail(new Record(19, "کتا", "dog"), false)).clickMenuItem(R.id.action_favorite);
        DictTransActivity dict = dictionary();
        ListView list = tab(dict, 2).findViewById(R.id.lv_records);
        assertEquals(Arrays.asList("dog", "کتاب"), texts(list)); // newest first
        tapRow(list, "کتاب");
        WordDetailActivity book = openNext(dict, WordDetailActivity.class);
        // The row reopens with the same urdu flag it was saved with.
        assertTrue(book.getIntent().getBooleanExtra("urdu", false));
        shadowOf(book).clickMenuItem(R.id.action_favorite); // it opened as a favorite: this removes it
        assertTrue(book.isFinishing());
        // Only dog is left after book is removed.
        assertEquals(1, DBManager.getInstance(app).getAllFavHisRecords("favorites").size());
    }

    @Test
    public void historyIsWrittenOnceAWordAndNotWhenOffOrFromANotificationAndClearEmptiesIt() throws Exception {
        detail(new Record(7, "کتاب", "book"), false);
        // Opening the same word twice leaves a single history entry.
        detail(new Record(7, "کتاب", "book"), false);
        assertEquals(Arrays.asList("book"), history());

        // These extras copy a notification launch: word number 19 opens dog directly, and that
        // open is not written to history.
        Bundle fromNotification = new Bundle();
        fromNotification.putString(Constants.TYPE, "dictionary");
        fromNotification.putBoolean("from_notif", true);
        fromNotification.putInt("word_no", 19);
        WordDetailActivity dog = openNext(open(DictTransActivity.class, fromNotification), WordDetailActivity.class);
        assertEquals("dog", ((TextView) dog.findViewById(R.id.tv_eng_word)).getText().toString());
        assertEquals(Arrays.asList("book"), history());

        SettingsActivity settings = open(SettingsActivity.class, (Bundle) null);
        // Clicking the switch turns history off, so cat, opened afterwards, is not recorded.
        settings.findViewById(R.id.switch_k_history).performClick();
        detail(new Record(13, "بلی", "cat"), false);
        assertEquals(Arrays.asList("book"), history());

        // The clear-history entry is found by its label under the settings content view.
        click(settings.findViewById(android.R.id.content), app.getString(R.string.home_clear_history));
        assertEquals("History Cleared!", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(), history());
    }

    @Test
    public void favoritesAndHistoryTabsSayWhenEmptyAndOpenTheirWords() throws Exception {
        DictTransActivity dict = dictionary();
        // An empty tab shows one placeholder row instead of an empty list.
        assertEquals(Arrays.asList(app.getString(R.string.no_history)), texts(tab(dict, 3)));
        assertEquals(Arrays.asList(app.getString(R.string.no_favorite)), texts(tab(dict, 2)));
        // The favorites tab was opened last, and the language switch is hidden there.
        assertEquals(View.GONE, dict.findViewById(R.id.switch_lang).getVisibility());

        detail(new Record(19, "کتا", "dog"), false);
        assertEquals(Arrays.asList("dog"), history());
        dict = dictionary();
        tapRow(tab(dict, 3).findViewById(R.id.lv_records), "dog");
        WordDetailActivity dog = openNext(dict, WordDetailActivity.class);
        assertEquals("کتا", ((TextView) dog.findViewById(R.id.tv_urdu_word)).getText().toString());
    }

    @Test
    public void anEmptyWordHasNothingToCopy() {
        // A record whose Urdu word is empty, so copying gives a toast and leaves the clipboard
        // unset.
        WordDetailActivity empty = detail(new Record(99, "", "word"), false);
        empty.findViewById(R.id.bottom_copy_imgbtn).performClick();
        assertEquals("Nothing to copy!", ShadowToast.getTextOfLatestToast());
        assertFalse(((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void quizOfTheDayNeedsAChoiceThenMarksTheRightOptionAndAWrongChoice() {
        Record quiz = QuizOfDayHelper.getInstance(app).getQuizOfDay();
        QuizOfDayActivity screen = open(QuizOfDayActivity.class, (Bundle) null);
        assertEquals("What is the meaning of \"" + quiz.engWord + "\"?", ((TextView) screen.findViewById(R.id.tv_question)).getText().toString());
        RadioButton[] options = options(screen);
        // Submitting with no choice only shows a toast; the options can still be chosen
        // afterwards.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select answer first!", ShadowToast.getTextOfLatestToast());

        int right = indexOf(options, quiz.urduWord);
        // Takes the next option around the ring, so it never equals the right one; for example
        // right 3 gives wrong 0.
        int wrong = (right + 1) % 4;
        options[wrong].performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Wrong. Go Back!", ShadowToast.getTextOfLatestToast());
        // After a wrong answer the right option still gets the correct background, the chosen one
        // the wrong background, and submit stops taking clicks.
        assertEquals(R.drawable.answer_correct, shadowOf(options[right].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.answer_wrong, shadowOf(options[wrong].getBackground()).getCreatedFromResId());
        assertFalse(screen.findViewById(R.id.btn_submit).isClickable());

        // A new screen is opened for the correct path, since submit on the first screen no longer
        // takes clicks.
        screen = open(QuizOfDayActivity.class, (Bundle) null);
        options = options(screen);
        right = indexOf(options, quiz.urduWord);
        options[right].performClick();
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("Correct. Go Back!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.answer_correct, shadowOf(options[right].getBackground()).getCreatedFromResId());
    }

    @Test
    public void dailyPicksStayForTheDayAndEveryQuizGetsThreeOtherWords() {
        DBManager db = DBManager.getInstance(app);
        WordOfDayHelper words = WordOfDayHelper.getInstance(app);
        // Each getWordOfDay call flips isEngTurn, so the value read before the call must differ
        // from the one read after it.
        boolean engTurn = words.isEngTurn();
        Record word = words.getWordOfDay();
        assertNotEquals(engTurn, words.isEngTurn());
        assertEquals(word.id, words.getWordOfDay().id);
        assertEquals(Constants.getDateNow(), SharedPref.getInstance(app).getStringPref("word_of_day_date", ""));
        // An old stored date makes getQuizOfDay pick again, and it must then store today's date.
        SharedPref.getInstance(app).savePref("quiz_of_day_date", "01-01-2000");
        QuizOfDayHelper quiz = QuizOfDayHelper.getInstance(app);
        Record day = quiz.getQuizOfDay();
        assertEquals(Constants.getDateNow(), SharedPref.getInstance(app).getStringPref("quiz_of_day_date", ""));
        assertEquals(day.id, quiz.getQuizOfDay().id);
        // For every word, its own processed answer plus those of its three other options must give
        // four distinct strings, and no other option may have the same English word in any case.
        for (int id = 1; id <= db.getWordsCount(); id++) {
            Record asked = db.getDayWord(id);
            HashSet<String> answers = new HashSet<>();
            answers.add(quiz.processWordForAnswer(asked));
            for (Record other : quiz.getAnswersList(id)) {
                assertFalse(other.engWord.equalsIgnoreCase(asked.engWord));
                answers.add(quiz.processWordForAnswer(other));
            }
            assertEquals("word " + id, 4, answers.size());
        }
    }

    /**
     * Opens the dictionary with TYPE set to "dictionary"; the search adapter appears only after
     * setup, so the test waits for it before typing.
     */
    private DictTransActivity dictionary() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString(Constants.TYPE, "dictionary");
        DictTransActivity dict = open(DictTransActivity.class, extras);
        AutoCompleteTextView eng = dict.findViewById(R.id.et_eng_search);
        waitFor(() -> eng.getAdapter() != null);
        return dict;
    }

    /** The English words in history, once the background work queued so far has run. */
    private List<String> history() throws InterruptedException {
        // SERIAL_EXECUTOR runs tasks one at a time in order, so when this countdown runs, every
        // task queued earlier, such as history writes, has finished.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs any main-thread work that those tasks posted before the database is read.
        idle();
        List<String> words = new ArrayList<>();
        DBManager.getInstance(app).getAllFavHisRecords("history").forEach(r -> words.add(r.engWord));
        return words;
    }

    /**
     * Opens the detail directly with a record and language flag, without going through search.
     */
    private WordDetailActivity detail(Record record, boolean urdu) {
        Bundle extras = new Bundle();
        extras.putBoolean("urdu", urdu);
        extras.putParcelable(Constants.DAY_WORD, record);
        return open(WordDetailActivity.class, extras);
    }

    /** The suggestions the field offers once its filter has run. */
    private static List<String> suggestions(AutoCompleteTextView field) throws InterruptedException {
        // Saves the typed text so the wait can reject a list that is still left over from an
        // earlier prefix.
        String typed = field.getText().toString();
        // Waits until every item starts with the typed text, ignoring case; an empty adapter
        // passes at once.
        waitFor(() -> {
            for (int i = 0; i < field.getAdapter().getCount(); i++) {
                if (!field.getAdapter().getItem(i).toString().toLowerCase(Locale.US).startsWith(typed.toLowerCase(Locale.US))) {
                    return false;
                }
            }
            return true;
        });
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            shown.add(field.getAdapter().getItem(i).toString());
        }
        return shown;
    }

    /** Taps a suggestion in the field's drop-down. */
    private void pick(AutoCompleteTextView field, String word) {
        // Shows the drop-down and reads its rows from the latest popup window; only rows that are
        // laid out as children can be found.
        field.showDropDown();
        idle();
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(word)) {
                // performItemClick goes through the list's item listener, the same path as a tap
                // on a suggestion.
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no suggestion " + word + " in " + texts(list));
    }

    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                // Clicks the row view itself, so the row's own click handler runs.
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Taps the tab and returns its page. */
    private static View tab(DictTransActivity dict, int index) {
        ((TabLayout) dict.findViewById(R.id.tabs)).getTabAt(index).view.performClick();
        // Lets the page-slide animation run for a second on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        androidx.viewpager.widget.ViewPager pager = dict.findViewById(R.id.mainviewpager);
        pager.computeScroll(); // the frame that draws the finished slide
        assertEquals(index, pager.getCurrentItem());
        // Returns the root view of that page's fragment, which callers search for lists or text.
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static String sharedText(android.app.Activity activity) {
        // Sharing must start a chooser; the text is read from the share intent that the chooser
        // wraps.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static RadioButton[] options(QuizOfDayActivity screen) {
        RadioButton[] options = {screen.findViewById(R.id.radio_answer_1), screen.findViewById(R.id.radio_answer_2),
                screen.findViewById(R.id.radio_answer_3), screen.findViewById(R.id.radio_answer_4)};
        HashSet<String> distinct = new HashSet<>();
        for (RadioButton option : options) {
            distinct.add(option.getText().toString());
        }
        // Fails at once if two options have the same text, since indexOf would then be ambiguous.
        assertEquals(4, distinct.size());
        return options;
    }

    /**
     * Matches the exact text and fails if no option has it.
     */
    private static int indexOf(RadioButton[] options, String text) {
        for (int i = 0; i < options.length; i++) {
            if (options[i].getText().toString().equals(text)) {
                return i;
            }
        }
        throw new AssertionError("no option " + text);
    }
}
