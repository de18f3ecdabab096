/*
 * Drives the settings screen under Robolectric and checks each switch against two records: the
 * boolean preferences the app saves and the set of alarm ids held by the shadow AlarmManager. Each
 * tap idles the main looper so the click's work finishes before the assertions read state.
 * Reopening the screen at the end checks that switch states come from saved preferences rather
 * than from the earlier screen instance.
 */
package com.velvarex.aeul;

import static com.velvarex.aeul.TestSupport.idle;
import static com.velvarex.aeul.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.kyleduo.switchbutton.SwitchButton;
import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.language.MainActivity;
import com.velvarex.aeul.language.SettingsActivity;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Job 13: the settings screen's notification and history switches.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Shared by pref and alarmIds, so both read the same application's preferences and alarm
     * service as the screens under test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchesShowTheSavedStatesAndTurnTheDailyAlarmsOffAndOn() {
        open(MainActivity.class, (Bundle) null); // the first start sets the three alarms
        SettingsActivity settings = open(SettingsActivity.class, (Bundle) null);
        SwitchButton word = settings.findViewById(R.id.switch_w_day);
        SwitchButton quiz = settings.findViewById(R.id.switch_q_day);
        SwitchButton history = settings.findViewById(R.id.switch_k_history);
        assertTrue(word.isChecked() && quiz.isChecked() && history.isChecked());

        // Turning the word switch off drops only id 1010 and turning it on again restores all
        // three; ids are compared as sets, so scheduling order does not matter.
        tap(word);
        assertEquals(ids(1011, 1012), alarmIds());
        assertFalse(pref("show_word_of_day"));
        tap(word);
        assertEquals(ids(1010, 1011, 1012), alarmIds());
        assertTrue(pref("show_word_of_day"));

        tap(quiz);
        assertEquals(ids(1010, 1012), alarmIds());
        assertFalse(pref("show_quiz_of_day"));
        tap(history);
        assertFalse(pref("is_keep_history"));

        // A fresh instance has to read saved state: word back on, quiz and history still off.
        SettingsActivity again = open(SettingsActivity.class, (Bundle) null);
        assertTrue(((SwitchButton) again.findViewById(R.id.switch_w_day)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_q_day)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.switch_k_history)).isChecked());
        // Quiz back on schedules 1011 again, giving all three ids.
        tap(again.findViewById(R.id.switch_q_day));
        assertEquals(ids(1010, 1011, 1012), alarmIds());
        assertTrue(pref("show_quiz_of_day"));
    }

    private static void tap(SwitchButton button) {
        button.performClick();
        idle();
    }

    /**
     * A missing key reads as true, so a false result shows the app wrote the key.
     */
    private boolean pref(String key) {
        return SharedPref.getInstance(app).getBooleanPref(key, true);
    }

    private static Set<Integer> ids(Integer... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    /**
     * Collects the ALARM_ID extra of every scheduled alarm's PendingIntent, and an alarm without
     * it adds 0. Set equality compares contents only, so this TreeSet can equal the HashSet from
     * ids, and a repeated id counts once.
     */
    private Set<Integer> alarmIds() {
        Set<Integer> ids = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            ids.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra(Constants.ALARM_ID, 0));
        }
        return ids;
    }
}
