/*
 * Robolectric tests that walk the speaking course end to end. The TestSupport helpers open
 * screens, tap views by their text and follow each started activity. Expected script lines and
 * answers are read from the same assets with the app's own JSON parsing. Results between screens
 * are not routed automatically, so handBack passes a finished child's result code and intent to
 * its parent, against the request captured earlier. Each test starts with no saved quiz results,
 * as theVeryFirstResultIsSaved asserts.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.velvarex.aeul.language.CompleteResultActivity;
import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.language.MainActivity;
import com.velvarex.aeul.language.QuizActivity;
import com.velvarex.aeul.language.ResultActivity;
import com.velvarex.aeul.language.ScriptConversationActivity;
import com.velvarex.aeul.language.SpeakingPracticeActivity;
import com.velvarex.aeul.language.SplashActivity;
import com.velvarex.aeul.model.QuizModel;
import com.velvarex.aeul.model.QuizParseModel;
import com.velvarex.aeul.model.QuizResultModel;
import com.velvarex.aeul.model.ScriptParseModel;
import com.velvarex.aeul.model.ScriptRecord;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4: the 30-day speaking course, its scripts, quizzes and results.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * The four level messages ResultActivity shows. The bands test maps them to scores: 49 fails,
     * 50 to 74 is beginner, 75 to 84 is intermediate, and 85 up is expert.
     */
    private static final String EXPERT = "You are an expert User of English Language for this Lesson";
    private static final String INTERMEDIATE = "You are an Intermediate User of English Language for this Lesson";
    private static final String BEGINNER = "You are a Beginner Level User of English Language for this Lesson";
    private static final String FAILED = "You did not clear the Test! Try Again!";

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dayThreeFromHomeSpeaksItsScriptAndItsQuizScoreIsSavedAndListed() throws IOException {
        // Home is opened with no extras, so it opens nothing by itself; its drawer entry leads to
        // the day list.
        MainActivity home = open(MainActivity.class, (Bundle) null);
        click(home.findViewById(R.id.drawer_layout), "Speaking Practice");
        SpeakingPracticeActivity course = openNext(home, SpeakingPracticeActivity.class);
        assertTrue(texts(screen(course)).containsAll(Arrays.asList("Day 1", "Day 2", "Day 3")));

        click(screen(course), "Day 3");
        ScriptConversationActivity script = openNext(course, ScriptConversationActivity.class);
        assertEquals("Day 3", ((Toolbar) script.findViewById(R.id.toolbar)).getTitle());
        List<String> lines = scriptOfDay(3);
        // The script screen lists every line of the day's asset, in asset order.
        assertEquals(lines, rows(script.findViewById(R.id.rv_data)));

        // day 3 starts with the male voice, then the voices alternate
        Voice male = voice("en-us-voice-a");
        // The ids en-us-voice-a and en-us-voice-b sort in that order, so a serves as the male
        // voice and b as the female one.
        Voice female = voice("en-us-voice-b");
        ShadowTextToSpeech speech = readySpeechEngine();
        script.findViewById(R.id.imgv_speaker).performClick();
        idle();
        // Each line is checked while it plays. Advancing the main looper by 300 ms moves the
        // script to its next line. Even indexes use the male voice, starting with index 0.
        for (int line = 0; line < lines.size(); line++) {
            assertEquals(lines.get(line), speech.getLastSpokenText());
            assertEquals(line % 2 == 0 ? male : female, speech.getCurrentVoice());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertEquals(lines, speech.getSpokenTextList());
        // Tapping one line speaks only that line; index 1 is odd, so it uses the female voice.
        click(screen(script), lines.get(1));
        assertEquals(lines.get(1), speech.getLastSpokenText());
        assertEquals(female, speech.getCurrentVoice());

        click(screen(script), "Take Quiz");
        QuizActivity quiz = openNext(script, QuizActivity.class);
        TextView counter = quiz.findViewById(R.id.counter_txtv);
        assertEquals("1/5", counter.getText().toString());
        // Next with no option chosen shows a toast and leaves the counter on 1/5.
        click(screen(quiz), "Next");
        assertEquals("Please select option!", ShadowToast.getTextOfLatestToast());
        assertEquals("1/5", counter.getText().toString());

        // one wrong answer and four right ones
        Map<String, String> answers = answersOfDay(3);
        Set<String> asked = new HashSet<>();
        // Question 2 gets a wrong option and the others the right one, so 4 of 5 are correct.
        for (int question = 1; question <= 5; question++) {
            assertEquals(question + "/5", counter.getText().toString());
            asked.add(answer(quiz, answers, question != 2));
        }
        // The questions asked are exactly the asset's questions, in whatever order the quiz chose.
        assertEquals(answers.keySet(), asked);

        ResultActivity result = openNext(quiz, ResultActivity.class);
        // 4 of 5 is 80%, inside the 75 to 84 band.
        assertEquals("80%", text(result, R.id.score_txtv));
        assertEquals(INTERMEDIATE, text(result, R.id.message_txtv));
        // Saved results are indexed from 0 by day, so index 2 is Day 3.
        QuizResultModel dayThree = QuizResultModel.getSavedData(app).get(2);
        assertTrue(dayThree.isAttempted());
        assertEquals("4", dayThree.getCorrectCount());
        assertEquals("80%", dayThree.getPercentage());

        // The course screen is still alive under the result, so its Overall Result button can be
        // tapped directly.
        click(screen(course), "Overall Result");
        CompleteResultActivity overall = openNext(course, CompleteResultActivity.class);
        assertEquals("1/30", text(overall, R.id.tv_total_attempted));
        // 30 days of 5 questions make 150. 4/150 is 2.67%, shown as 2%, so the percentage is cut
        // off, not rounded.
        assertEquals("4/150 = 2%", text(overall, R.id.tv_total_result));
        View dayThreeRow = ((RecyclerView) overall.findViewById(R.id.rv_data)).findViewHolderForAdapterPosition(2).itemView;
        assertTrue(texts(dayThreeRow).containsAll(Arrays.asList("Result of Day 3", "4/5", "80%")));
    }

    @Test
    public void resultShowsTheLevelOfEachScoreBandAndHidesNextLessonBelowHalf() {
        int[] scores = {49, 50, 74, 75, 84, 85};
        String[] messages = {FAILED, BEGINNER, BEGINNER, INTERMEDIATE, INTERMEDIATE, EXPERT};
        for (int i = 0; i < scores.length; i++) {
            ResultActivity result = open(ResultActivity.class, result(scores[i], 1, 0));
            assertEquals(scores[i] + "%", text(result, R.id.score_txtv));
            assertEquals(messages[i], text(result, R.id.message_txtv));
            // Below 50%, Next Lesson is hidden but still takes its space.
            assertEquals(scores[i] < 50 ? View.INVISIBLE : View.VISIBLE,
                    result.findViewById(R.id.next_lesson_btn).getVisibility());
        }
    }

    @Test
    public void theVeryFirstResultIsSavedAndEachDayKeepsItsLatestScore() {
        assertTrue(QuizResultModel.getSavedData(app).isEmpty());
        // result(40, 1, 2) means 40% with 2 right on Day 1. The first save fills all 30 days,
        // leaving the rest unattempted.
        open(ResultActivity.class, result(40, 1, 2));
        List<QuizResultModel> saved = QuizResultModel.getSavedData(app);
        assertEquals(30, saved.size());
        assertTrue(saved.get(0).isAttempted());
        assertEquals("2", saved.get(0).getCorrectCount());
        assertEquals("40%", saved.get(0).getPercentage());
        assertFalse(saved.get(1).isAttempted());

        // Day 5 gets 60%, then Day 1 is saved again at 100%, replacing its 40%.
        open(ResultActivity.class, result(60, 5, 3));
        open(ResultActivity.class, result(100, 1, 5));
        saved = QuizResultModel.getSavedData(app);
        assertEquals("5", saved.get(0).getCorrectCount());
        assertEquals("100%", saved.get(0).getPercentage());
        assertEquals("60%", saved.get(4).getPercentage());

        CompleteResultActivity overall = open(CompleteResultActivity.class, (Bundle) null);
        // Days 1 and 5 are attempted, with 5 + 3 = 8 right. 8/150 is 5.33%, shown as 5%.
        assertEquals("2/30", text(overall, R.id.tv_total_attempted));
        assertEquals("8/150 = 5%", text(overall, R.id.tv_total_result));
    }

    @Test
    public void skippedQuestionsScoreNothingAndBackShowsTheScoreBeforeEndingTheTest() throws IOException {
        QuizActivity quiz = open(QuizActivity.class, day(3));
        // One right answer and four skips give 1/5 = 20%; a skip scores like a wrong answer.
        answer(quiz, answersOfDay(3), true);
        for (int skip = 0; skip < 4; skip++) {
            click(screen(quiz), "Skip");
        }
        assertEquals("20%", text(openNext(quiz, ResultActivity.class), R.id.score_txtv));
        assertEquals("1", QuizResultModel.getSavedData(app).get(2).getCorrectCount());

        // The quiz is still under the result. Backing out of it asks for confirmation, and the
        // dialog's title carries the running score.
        quiz.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Score 1/5", shadowOf(ask).getTitle().toString());
        assertEquals("End this Test?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void retryReplaysTheQuizAndNextLessonIsHandedBackThroughQuizAndScriptToTheNextDay() throws IOException {
        SpeakingPracticeActivity course = open(SpeakingPracticeActivity.class, (Bundle) null);
        click(screen(course), "Day 3");
        // Each intent is peeked before openNext, so a result can be handed back later against the
        // request that started that screen.
        Intent toScript = shadowOf(course).peekNextStartedActivity();
        ScriptConversationActivity script = openNext(course, ScriptConversationActivity.class);
        click(screen(script), "Take Quiz");
        Intent toQuiz = shadowOf(script).peekNextStartedActivity();
        QuizActivity quiz = openNext(script, QuizActivity.class);
        Map<String, String> answers = answersOfDay(3);
        for (int question = 1; question <= 5; question++) {
            answer(quiz, answers, true);
        }

        Intent toResult = shadowOf(quiz).peekNextStartedActivity();
        ResultActivity result = openNext(quiz, ResultActivity.class);
        assertEquals("100%", text(result, R.id.score_txtv));
        // Retry finishes the result screen; the quiz stays open and restarts at question 1.
        click(screen(result), "Retry");
        handBack(result, quiz, toResult);
        assertFalse(quiz.isFinishing());
        assertEquals("1/5", text(quiz, R.id.counter_txtv));

        // the replay counts from nought again: three right of five
        for (int question = 1; question <= 5; question++) {
            // Only questions 1 to 3 get the right answer, giving 60%.
            answer(quiz, answers, question <= 3);
        }
        toResult = shadowOf(quiz).peekNextStartedActivity();
        result = openNext(quiz, ResultActivity.class);
        assertEquals("60%", text(result, R.id.score_txtv));
        // At 60%, Next Lesson is shown. Its result closes the quiz, then the script, and the
        // course screen, told of the finished Day 3, opens Day 4.
        click(screen(result), "Next Lesson");
        handBack(result, quiz, toResult);
        assertTrue(quiz.isFinishing());
        handBack(quiz, script, toQuiz);
        assertTrue(script.isFinishing());
        handBack(script, course, toScript);

        ScriptConversationActivity next = openNext(course, ScriptConversationActivity.class);
        assertEquals(4, next.getIntent().getIntExtra(Constants.DATA, 0));
        assertEquals("Day 4", ((Toolbar) next.findViewById(R.id.toolbar)).getTitle());
        assertEquals(scriptOfDay(4), rows(next.findViewById(R.id.rv_data)));
    }

    @Test
    public void aLessonNotificationOpensItsDayAndFinishingTheLastDayShowsTheOverallResult() {
        Bundle notification = new Bundle();
        // TYPE LESSON with WORD_NO 30. The splash forwards these extras to home, home opens the
        // course, and the course opens Day 30 at once.
        notification.putString(Constants.TYPE, Constants.LESSON);
        notification.putInt(Constants.WORD_NO, 30);
        notification.putBoolean(Constants.FROM_NOTIF, true);
        SplashActivity splash = open(SplashActivity.class, notification);
        MainActivity home = openNext(splash, MainActivity.class);
        SpeakingPracticeActivity course = openNext(home, SpeakingPracticeActivity.class);

        Intent toScript = shadowOf(course).peekNextStartedActivity();
        ScriptConversationActivity script = openNext(course, ScriptConversationActivity.class);
        assertEquals("Day 30", ((Toolbar) script.findViewById(R.id.toolbar)).getTitle());

        // A successful return from Day 30 has no next day, so the overall result opens instead.
        shadowOf(course).receiveResult(toScript, Activity.RESULT_OK, new Intent());
        idle();
        openNext(course, CompleteResultActivity.class);
    }

    @Test
    public void aDayWhoseScriptAndQuizAreMissingClosesEachScreenWithAnError() {
        // 31 is one past the course's 30 days, so this day has no script or quiz.
        Bundle missing = day(31);
        missing.putString(Constants.TITLE, "Day 31");
        for (Class<? extends Activity> screen : Arrays.asList(ScriptConversationActivity.class, QuizActivity.class)) {
            // Reset, so that each screen's toast is checked on its own.
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtras(missing)).create().get();
            assertTrue(screen.getSimpleName(), activity.isFinishing()); // as on a device, it goes no further than onCreate
            assertTrue(ShadowToast.showedToast("Error occurred. Please try again."));
        }
    }

    /**
     * Chooses the right (or a wrong) option of the question on screen and taps Next; returns the
     * question.
     */
    private static String answer(QuizActivity quiz, Map<String, String> answers, boolean right) {
        String question = text(quiz, R.id.question_txtv);
        String correct = answers.get(question);
        assertNotNull(question, correct);
        // Options are scanned in order, and hidden ones are skipped, since a question can have
        // fewer than four answers. The first visible option whose text matches is tapped, or, for
        // a wrong answer, the first that does not match.
        for (int id : new int[]{R.id.opt1_rb, R.id.opt2_rb, R.id.opt3_rb, R.id.opt4_rb}) {
            RadioButton option = quiz.findViewById(id);
            // contentEquals compares against the CharSequence the button returns.
            if (option.getVisibility() == View.VISIBLE && correct.contentEquals(option.getText()) == right) {
                option.performClick();
                break;
            }
        }
        click(screen(quiz), "Next");
        return question;
    }

    private static void handBack(Activity child, Activity parent, Intent request) {
        assertTrue(child.isFinishing());
        // The parent gets whatever code and data the child set before finishing; idle then runs
        // the parent's response.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static Bundle day(int day) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.DATA, day);
        return bundle;
    }

    private static Bundle result(int percentage, int day, int count) {
        Bundle bundle = day(day);
        // Percentage and count are passed as given, not derived from each other, so callers keep
        // them consistent, as with 40% and 2 of 5.
        bundle.putInt(Constants.PERCENTAGE, percentage);
        bundle.putInt(Constants.COUNT, count);
        return bundle;
    }


    private String asset(String path) throws IOException {
        try (InputStream in = app.getAssets().open(path)) {
            // Reads the whole asset as UTF-8 text.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private List<String> scriptOfDay(int day) throws IOException {
        List<String> lines = new ArrayList<>();
        for (ScriptRecord line : Constants.fromJSON(asset("script/script_" + day), ScriptParseModel.class).getData()) {
            lines.add(line.getScript());
        }
        return lines;
    }

    private Map<String, String> answersOfDay(int day) throws IOException {
        Map<String, String> answers = new HashMap<>();
        for (QuizModel q : Constants.fromJSON(asset("quiz/quiz_" + day), QuizParseModel.class).getData()) {
            // correct is 1-based, so a value of 3 picks a3, at index 2 of the list.
            answers.put(q.getQuestion(), Arrays.asList(q.getA1(), q.getA2(), q.getA3(), q.getA4()).get(q.getCorrect() - 1));
        }
        return answers;
    }





}
