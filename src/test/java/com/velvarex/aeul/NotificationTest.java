/*
 * Checks the three daily alarms and the push screen. Each alarm carries its id in the ALARM_ID
 * extra of its PendingIntent: 1010 posts the word of the day, 1011 the quiz of the day and 1012
 * the lesson, each as a notification with the same id. A boot broadcast or Constants.setAlarms
 * schedules them, fire delivers one through the shadow alarm manager, and receive sends the
 * broadcast straight to AlarmReceiver. A tap is followed through AlarmNotification and the splash
 * screen to home, which then opens the target screen.
 */
package com.velvarex.aeul;

import static com.velvarex.aeul.TestSupport.idle;
import static com.velvarex.aeul.TestSupport.open;
import static com.velvarex.aeul.TestSupport.openNext;
import static com.velvarex.aeul.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.velvarex.aeul.helper.AlarmReceiver;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.helper.QuizOfDayHelper;
import com.velvarex.aeul.helper.WordOfDayHelper;
import com.velvarex.aeul.language.AlarmNotification;
import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.language.MainActivity;
import com.velvarex.aeul.language.PushNotification;
import com.velvarex.aeul.language.QuizOfDayActivity;
import com.velvarex.aeul.language.ScriptConversationActivity;
import com.velvarex.aeul.language.SpeakingPracticeActivity;
import com.velvarex.aeul.language.SplashActivity;
import com.velvarex.aeul.language.WordDetailActivity;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Jobs 14 and 15: the daily alarms' notifications, their taps, boot, and the push link.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void bootSetsTheAlarmsAndTheWordAlarmPostsTheWordWhoseTapOpensItsDetail() throws Exception {
        boot();
        // Boot schedules alarms with just these three ids.
        assertEquals(new HashSet<>(Arrays.asList(1010, 1011, 1012)), alarmIds());

        long first = alarmOf(1010).triggerAtTime;
        fire(1010);
        Notification posted = posted(1010);
        // Firing keeps the alarm scheduled and moves its trigger time on by one day.
        assertEquals(first + AlarmManager.INTERVAL_DAY, alarmOf(1010).triggerAtTime); // again the next day
        Record word = WordOfDayHelper.getInstance(app).getWordOfDay();
        // The title is the English or the Urdu word, as isEngTurn says.
        String told = WordOfDayHelper.getInstance(app).isEngTurn() ? word.engWord : word.urduWord;
        assertEquals(told, shadowOf(posted).getContentTitle().toString());
        assertEquals("Word of the day", shadowOf(posted).getContentText().toString());

        WordDetailActivity detail = openNext(tapThrough(posted), WordDetailActivity.class);
        // The detail receives the same word, matched by id.
        assertEquals(word.id, detail.getIntent().<Record>getParcelableExtra(Constants.DAY_WORD).id);
        assertEquals(app.getString(R.string.word_of_day), ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle());
        assertTrue(texts(detail.findViewById(android.R.id.content)).containsAll(Arrays.asList(word.engWord, word.urduWord)));
        // Opening a word from a notification adds nothing to history.
        assertTrue(DBManager.getInstance(app).getAllFavHisRecords("history").isEmpty()); // a notification's open is kept out
    }

    @Test
    public void quizAndLessonAlarmsPostTheirNotificationsWhoseTapsOpenTheQuizAndThatDay() throws Exception {
        // setAlarms schedules the alarms directly, without the boot broadcast.
        Constants.setAlarms(app);
        fire(1011);
        fire(1012);
        Notification quiz = posted(1011);
        String question = QuizOfDayHelper.getInstance(app).processWordForQuestion(QuizOfDayHelper.getInstance(app).getQuizOfDay());
        assertEquals(question, shadowOf(quiz).getContentTitle().toString());
        assertEquals("Quiz of the day", shadowOf(quiz).getContentText().toString());
        Notification lesson = posted(1012);
        assertEquals("Lesson of Day 1", shadowOf(lesson).getContentTitle().toString());
        assertEquals("Lesson of the day", shadowOf(lesson).getContentText().toString());
        // Posting Day 1's lesson moves the stored day number on to 2.
        assertEquals(2, SharedPref.getInstance(app).getIntPref("lesson_day_no", 0));

        QuizOfDayActivity quizScreen = openNext(tapThrough(quiz), QuizOfDayActivity.class);
        assertTrue(texts(quizScreen.findViewById(android.R.id.content)).contains(question));
        SpeakingPracticeActivity course = openNext(tapThrough(lesson), SpeakingPracticeActivity.class);
        // The course screen opens the day screen by itself, passing day 1 in DATA.
        ScriptConversationActivity day = openNext(course, ScriptConversationActivity.class);
        assertEquals(1, day.getIntent().getIntExtra(Constants.DATA, 0));
        assertEquals("Day 1", ((Toolbar) day.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void alarmsPostNothingWhileAScreenRunsOrForAnUnknownId() {
        // setup leaves home resumed, so a screen is in the foreground while the alarms arrive.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        for (int id : new int[] {1010, 1011, 1012}) {
            receive(id);
        }
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        // With no lesson posted, the day number is not advanced.
        assertEquals(1, SharedPref.getInstance(app).getIntPref("lesson_day_no", 0));

        // Once home is stopped, an unknown id still posts nothing, while the lesson id posts Day
        // 1.
        home.pause().stop();
        receive(1013);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        receive(1012);
        assertEquals("Lesson of Day 1", shadowOf(posted(1012)).getContentTitle().toString());
    }

    @Test
    public void afterDayThirtyTheLessonAlarmIsCancelledAndBootDoesNotSetItAgain() {
        Constants.setAlarms(app);
        SharedPref.getInstance(app).savePref("lesson_day_no", 30);
        boot();
        // The operation is kept before firing so its cancel state can be checked afterwards.
        PendingIntent lessonAlarm = alarmOf(1012).operation;

        fire(1012);
        assertEquals("Lesson of Day 30", shadowOf(posted(1012)).getContentTitle().toString());
        // Posting day 30 cancels the lesson alarm's pending intent.
        assertTrue(shadowOf(lessonAlarm).isCanceled());
        boot();
        // A later boot schedules only the word and quiz alarms.
        assertEquals(new HashSet<>(Arrays.asList(1010, 1011)), alarmIds());
    }

    @Test
    public void pushNotificationOpensTheStoreForItsLinkAndFinishes() {
        Bundle push = new Bundle();
        push.putString(Constants.LINK, "com.example.reader");
        PushNotification screen = open(PushNotification.class, push);
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link is used as the package id in a market details URI.
        assertEquals("market://details?id=com.example.reader", store.getDataString());
        assertTrue(screen.isFinishing());

        PushNotification empty = open(PushNotification.class, (Bundle) null);
        // With no extras nothing is started, but the screen still finishes.
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertTrue(empty.isFinishing());
    }

    /**
     * The alarm manager delivers the scheduled alarm with that id to the app's receiver.
     */
    private void fire(int id) {
        // idle lets the delivered broadcast be handled before the caller checks the result.
        shadowOf(alarms).fireAlarm(alarmOf(id));
        idle();
    }

    private ShadowAlarmManager.ScheduledAlarm alarmOf(int id) {
        // Matches alarms by the ALARM_ID extra and fails the test when none carries the id.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (idOf(alarm) == id) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm " + id);
    }

    private void boot() {
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
    }

    private void receive(int id) {
        // Targets AlarmReceiver directly with the id and skips the alarm manager, so an id with no
        // alarm, such as 1013, can be sent.
        app.sendBroadcast(new Intent(Constants.ALARM_ACTION).setClass(app, AlarmReceiver.class).putExtra(Constants.ALARM_ID, id));
        idle();
    }

    private Notification posted(int id) {
        // Notifications are looked up by the alarm id they were posted with.
        Notification notification = shadowOf(notifications).getNotification(id);
        assertTrue("no notification " + id, notification != null);
        return notification;
    }

    /**
     * Taps the notification: its intent opens AlarmNotification, which opens the splash screen,
     * which opens home; returns home.
     */
    private MainActivity tapThrough(Notification notification) throws PendingIntent.CanceledException {
        // send records the started activity on the application's shadow, where it is read back.
        notification.contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmNotification.class.getName(), tapped.getComponent().getClassName());
        Activity relay = open(AlarmNotification.class, tapped);
        // The relay finishes at once after starting the splash screen.
        assertTrue(relay.isFinishing());
        SplashActivity splash = openNext(relay, SplashActivity.class);
        return openNext(splash, MainActivity.class);
    }

    private Set<Integer> alarmIds() {
        // A sorted set; comparing it with a HashSet works because Set equality ignores the
        // implementation.
        Set<Integer> ids = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            ids.add(idOf(alarm));
        }
        return ids;
    }

    private static int idOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Gives 0 when the saved intent lacks the extra.
        return shadowOf(alarm.operation).getSavedIntent().getIntExtra(Constants.ALARM_ID, 0);
    }
}
