/*
 * Settings screen with three switches: word-of-day notifications, quiz-of-day notifications and
 * keeping history. Switch states are read from SharedPref.checkSettings, and each change is
 * written back to the same preference key. The two notification switches also schedule or cancel
 * their alarm through Constants and log an analytics event. The @BindView fields are filled by
 * SettingsActivity_ViewBinding. onClickClear deletes all stored history records.
 */
package com.velvarex.aeul.language;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.kyleduo.switchbutton.SwitchButton;
import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.HashMap;

public class SettingsActivity extends BaseActivity {

    /**
     * These fields copy the preference values and are updated by each switch listener before they
     * are saved.
     */
    boolean mShowQuizOfDay;
    boolean mShowWordOfDay;

    boolean isKeepHistory;

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.switch_k_history)
    SwitchButton switchHistory;
    @BindView(R.id.switch_w_day)
    SwitchButton switchWordNotif;
    @BindView(R.id.switch_q_day)
    SwitchButton switchQuizNotif;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initViews passes mContext to SharedPref and Constants, so it must be set here first.
        mContext = this;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Toolbar setup is skipped when the binding left mToolBar null; the back icon then calls
        // onBackPressed.
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            //noinspection ConstantConditions
            getSupportActionBar().setTitle(null);
            mToolBar.setTitle(getString(R.string.settings));
            mToolBar.setNavigationIcon(R.drawable.ic_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        // Unboxing into boolean needs all three keys present in the map; a missing key would throw
        // NullPointerException.
        HashMap<String, Boolean> settings = SharedPref.getInstance(mContext).checkSettings();
        mShowWordOfDay = settings.get("show_word_of_day");
        mShowQuizOfDay = settings.get("show_quiz_of_day");
        isKeepHistory = settings.get("is_keep_history");

        // States are set before any listener is attached, so restoring them does not reschedule
        // alarms or log events.
        switchWordNotif.setChecked(mShowWordOfDay);
        switchQuizNotif.setChecked(mShowQuizOfDay);
        switchHistory.setChecked(isKeepHistory);

        switchQuizNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mShowQuizOfDay = isChecked;
                String status;
                // The preference records the switch state first, as setting the alarm reads it.
                SharedPref.getInstance(mContext).savePref("show_quiz_of_day", mShowQuizOfDay);
                if (mShowQuizOfDay) {
                    Constants.setQuizOfDayAlarm(mContext);
                    status = "On";
                } else {
                    Constants.cancelAlarm(mContext, Constants.QUIZ_OF_DAY_ALARM_ID);
                    status = "Off";
                }
                Bundle bundle = new Bundle();
                // The switch state is logged as "On" or "Off" in the CONTENT_TYPE of a
                // SELECT_CONTENT event.
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, status);
                ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });
        switchWordNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same flow as the quiz switch, using the word-of-day alarm and its alarm id.
                mShowWordOfDay = isChecked;
                String status;
                SharedPref.getInstance(mContext).savePref("show_word_of_day", mShowWordOfDay);
                if (mShowWordOfDay) {
                    Constants.setWordOfDayAlarm(mContext);
                    status = "On";
                } else {
                    status = "Off";
                    Constants.cancelAlarm(mContext, Constants.WORD_OF_DAY_ALARM_ID);
                }
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, status);
                ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
        });

        switchHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isKeepHistory = isChecked;
                switchHistory.setChecked(isKeepHistory);
                // History only stores the flag: no alarm is set and no event is logged.
                SharedPref.getInstance(mContext).savePref("is_keep_history", isKeepHistory);
            }
        });
        // Logs a VIEW_ITEM event for this screen each time initViews runs.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Settings Screen");
        ((Global) getApplication()).mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
    }

    /**
     * The single View parameter fits the android:onClick signature. It deletes every history
     * record whatever isKeepHistory holds.
     */
    public void onClickClear(View view) {
        DBManager.getInstance(mContext).deleteAllHistoryRecords();
        Constants.showToast(mContext, "History Cleared!");
    }
}
