/*
 * Walks the language-practice screens from the home drawer to topic lists and detail screens,
 * checking what they show against the app's JSON assets and what the speech engine speaks. Each
 * button on LanguagePracticeActivity opens VocabularyActivity with a "type" extra, and a topic
 * there opens the detail activity for that type; openNext picks up the activity each click
 * started. Speech is checked through a shadow TextToSpeech that records the last spoken text and
 * voice. topicsOf parses the same asset files to get the expected topics in order.
 */
package com.velvarex.aeul;

import static com.velvarex.aeul.TestSupport.click;
import static com.velvarex.aeul.TestSupport.idle;
import static com.velvarex.aeul.TestSupport.open;
import static com.velvarex.aeul.TestSupport.openNext;
import static com.velvarex.aeul.TestSupport.readySpeechEngine;
import static com.velvarex.aeul.TestSupport.rows;
import static com.velvarex.aeul.TestSupport.screen;
import static com.velvarex.aeul.TestSupport.text;
import static com.velvarex.aeul.TestSupport.texts;
import static com.velvarex.aeul.TestSupport.voice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.Voice;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.velvarex.aeul.language.ConversationDetailActivity;
import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.language.GrammarDetailActivity;
import com.velvarex.aeul.language.LanguagePracticeActivity;
import com.velvarex.aeul.language.MainActivity;
import com.velvarex.aeul.language.VocabularyActivity;
import com.velvarex.aeul.language.VocabularyDetailActivity;
import com.velvarex.aeul.model.VocabularyMainParseModel;
import com.velvarex.aeul.model.VocabularyMainRecord;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Job 5: language practice, from the five buttons to the words, tenses and conversations.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagePracticeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void practiceTopicsShowTheirWordsTensesAndConversationsAndSpeakThem() {
        MainActivity home = open(MainActivity.class, (Bundle) null);
        // The drawer entry leads to the practice screen.
        click(home.findViewById(R.id.drawer_layout), "Language Practice");
        LanguagePracticeActivity practice = openNext(home, LanguagePracticeActivity.class);

        click(screen(practice), "Vocabulary");
        VocabularyActivity vocabulary = openNext(practice, VocabularyActivity.class);
        assertTrue(texts(screen(vocabulary)).containsAll(Arrays.asList("Fruits", "پھل", "Colors", "رنگ")));
        click(screen(vocabulary), "Fruits");
        VocabularyDetailActivity fruits = openNext(vocabulary, VocabularyDetailActivity.class);
        assertEquals("پھل", text(fruits, R.id.title_urdu_tv));
        assertTrue(texts(fruits.findViewById(R.id.rv_data)).containsAll(Arrays.asList("Apple", "سیب", "Banana", "کیلا")));
        // The two voices are made before the engine is readied; the conversation check below
        // expects the first for lines by A and the second for lines by B.
        Voice male = voice("en-us-voice-a");
        Voice female = voice("en-us-voice-b");
        ShadowTextToSpeech speech = readySpeechEngine();
        // Tapping a word speaks its English text.
        click(screen(fruits), "Banana");
        assertEquals("Banana", speech.getLastSpokenText());

        // The practice screen stays open behind the screens it started, so its other buttons are
        // clicked directly.
        click(screen(practice), "Tenses");
        VocabularyActivity tenses = openNext(practice, VocabularyActivity.class);
        click(screen(tenses), "Present Simple");
        GrammarDetailActivity tense = openNext(tenses, GrammarDetailActivity.class);
        assertEquals(Arrays.asList("Definition:", "Affirmative Sentence:", "Negative Sentence:", "Interrogative Sentence:"),
                Arrays.asList(text(tense, R.id.tv_first_header_title), text(tense, R.id.tv_second_header_title),
                        text(tense, R.id.tv_third_header_title), text(tense, R.id.tv_fourth_header_title)));
        assertTrue(text(tense, R.id.tv_first_header_eng).startsWith("The present simple tense"));
        assertTrue(texts(tense.findViewById(R.id.rv_second_header)).contains("I go to school every day."));
        assertTrue(texts(tense.findViewById(R.id.rv_third_header)).contains("I do not eat meat."));
        assertTrue(texts(tense.findViewById(R.id.rv_fourth_header)).contains("Do you speak English?"));

        click(screen(practice), "Conversations");
        VocabularyActivity conversations = openNext(practice, VocabularyActivity.class);
        click(screen(conversations), "At the Shop");
        ConversationDetailActivity shop = openNext(conversations, ConversationDetailActivity.class);
        List<String> lines = rows(shop.findViewById(R.id.rv_data));
        assertEquals(6, lines.size());
        assertEquals("A: Good morning. Do you have fresh bread?", lines.get(0));
        // the shop's lines are A (male) and B (female) in turn; the speaker's letter and colon are not read
        shop.findViewById(R.id.imgv_speaker).performClick();
        idle();
        for (int line = 0; line < lines.size(); line++) {
            // Trace: "A: Good morning. Do you have fresh bread?" gives "Good morning. Do you have
            // fresh bread?", the text after the first colon, trimmed.
            String sentence = lines.get(line).substring(lines.get(line).indexOf(':') + 1).trim();
            assertEquals(sentence, speech.getLastSpokenText());
            // Even-numbered lines (0, 2, 4) are A's and use the first voice; odd ones use the
            // second.
            assertEquals(line % 2 == 0 ? male : female, speech.getCurrentVoice());
            // Advancing the main looper 300 ms lets the next line be spoken before the following
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    @Test
    public void eachButtonListsTheTopicsOfItsOwnFileAndATopicOpensTheScreenOfItsType() throws IOException {
        LanguagePracticeActivity practice = open(LanguagePracticeActivity.class, (Bundle) null);
        // These arrays and the screens list line up by index: the button label, the "type" extra
        // it sends, the asset file listing its topics, and the detail activity its topics open.
        String[] buttons = {"Vocabulary", "Grammar", "Tenses", "Phrases", "Conversations"};
        String[] types = {"vocabulary1", "Grammar", "Tenses", "Phrases", "Conversations"};
        String[] files = {"vocabulary_main", "grammar_main", "tenses_main", "phrases_main", "conversation_main"};
        // Grammar and Tenses share one detail screen, as do Vocabulary and Phrases.
        List<Class<? extends Activity>> screens = Arrays.asList(VocabularyDetailActivity.class, GrammarDetailActivity.class,
                GrammarDetailActivity.class, VocabularyDetailActivity.class, ConversationDetailActivity.class);
        // a row of each type's first topic, as the database holds it
        String[] firstRows = {"Apple", "Ali", "I go to school every day.", "Good morning.",
                "A: Good morning. Do you have fresh bread?"};

        for (int i = 0; i < buttons.length; i++) {
            click(screen(practice), buttons[i]);
            VocabularyActivity topics = openNext(practice, VocabularyActivity.class);
            assertEquals(buttons[i], ((Toolbar) topics.findViewById(R.id.toolbar)).getTitle());
            List<String> fileTopics = topicsOf(files[i]);
            // The topic list shows the file's English topic names in file order.
            assertEquals(fileTopics, rows(topics.findViewById(R.id.rv_data)));

            click(screen(topics), fileTopics.get(0));
            Activity detail = openNext(topics, screens.get(i));
            // The Vocabulary button sends "vocabulary1" rather than its label.
            assertEquals(types[i], detail.getIntent().getStringExtra("type"));
            assertEquals(fileTopics.get(0), text(detail, R.id.title_eng_tv));
            // The button label is the failure message, naming the button whose detail lacks its
            // first row.
            assertTrue(buttons[i], texts(screen(detail)).contains(firstRows[i]));
            // On the grammar screen only Tenses shows the fourth section.
            if (detail instanceof GrammarDetailActivity) {
                assertEquals(types[i].equals("Tenses") ? View.VISIBLE : View.GONE,
                        detail.findViewById(R.id.fourth_content_ll).getVisibility());
            }
        }
    }

    @Test
    public void everySecondTopicTapWaitsForAnInterstitialThatNeverFillsThenOpensTheTopic() throws IOException {
        // Opens the topic list directly, with Phrases as both the type and the title extras.
        Bundle phrases = new Bundle();
        phrases.putString("type", "Phrases");
        phrases.putString("title", "Phrases");
        VocabularyActivity topics = open(VocabularyActivity.class, phrases);
        // Three taps in a row each still open the detail screen, carrying the tapped topic's
        // record under "data".
        for (String topic : topicsOf("phrases_main").subList(0, 3)) {
            click(screen(topics), topic);
            VocabularyDetailActivity detail = openNext(topics, VocabularyDetailActivity.class);
            assertEquals(topic, detail.getIntent().<VocabularyMainRecord>getParcelableExtra("data").getEnglish());
        }
    }

    /**
     * Reads an asset as UTF-8 JSON, parses it with Constants.fromJSON into the list model and
     * returns each topic's English name in file order; try-with-resources closes the stream.
     */
    private List<String> topicsOf(String file) throws IOException {
        List<String> topics = new ArrayList<>();
        try (InputStream in = app.getAssets().open(file)) {
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (VocabularyMainRecord topic : Constants.fromJSON(json, VocabularyMainParseModel.class).getData()) {
                topics.add(topic.getEnglish());
            }
        }
        return topics;
    }






}
