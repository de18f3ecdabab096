/*
 * Turns alarm broadcasts into daily notifications and registers the alarms again after device
 * boot. onReceive handles the boot action by calling Constants.setAlarms. For the
 * "speak_english_alarms" action it does nothing while LifecycleHandler reports the app running;
 * otherwise it creates the channel on API 26+ and picks a word, quiz or lesson notification from
 * the "alarm_id" extra. Each show method builds an Intent to AlarmNotification with "type" and
 * "word_no" extras, and createNotification posts it under the alarm id. The helpers read the
 * context that onReceive stores in mContext, so they depend on onReceive running first.
 */
package com.velvarex.aeul.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.velvarex.aeul.R;
import com.velvarex.aeul.language.AlarmNotification;
import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.sharedPreference.SharedPref;

public class AlarmReceiver extends BroadcastReceiver {
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            Constants.setAlarms(mContext);
        } else if (intent.getAction().equals("speak_english_alarms")) {//create notification from alarm
            if (!LifecycleHandler.isAppRunning()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createChannel(context);
                }
                // A missing extra falls back to the word-of-day id; an id that matches none of the
                // three constants posts nothing.
                int alarmId = intent.getIntExtra("alarm_id", Constants.WORD_OF_DAY_ALARM_ID);
                if (alarmId == Constants.WORD_OF_DAY_ALARM_ID) {
                    showWoDNotification(alarmId);
                } else if (alarmId == Constants.QUIZ_OF_DAY_ALARM_ID) {//quiz of day
                    showQoDNotification(alarmId);
                } else if (alarmId == Constants.LESSON_OF_DAY_ALARM_ID) {
                    showLoDNotification(alarmId);
                }
            }
        }
    }

    /**
     * setWordOfDay runs before getWordOfDay is read, and a null record ends the method with no
     * notification; isEngTurn chooses whether the English or Urdu word becomes the title.
     */
    private void showWoDNotification(int alarmId){
        WordOfDayHelper.getInstance(mContext).setWordOfDay();
        Record record = WordOfDayHelper.getInstance(mContext).getWordOfDay();
        if(record==null){
            return;
        }
        int wordNo=record.id;
        String message;
        if(WordOfDayHelper.getInstance(mContext).isEngTurn()){
            message=record.engWord;
        }else{
            message=record.urduWord;
        }
        Intent intent = new Intent(mContext, AlarmNotification.class);
        intent.putExtra("type","dictionary");
        intent.putExtra("word_no", wordNo);
        createNotification(intent,alarmId,message,Constants.NotifTitleDayWord);
    }

    private void showQoDNotification(int alarmId){
        Record wordRecord= QuizOfDayHelper.getInstance(mContext).getQuizOfDay();
        if(wordRecord==null){
            return;
        }
        int wordNo=wordRecord.id;
        // The text built by processWordForQuestion becomes the notification title, and the record
        // id goes into the extras so the tapped notification can open that word.
        String message=QuizOfDayHelper.getInstance(mContext).processWordForQuestion(wordRecord);
        Intent intent = new Intent(mContext, AlarmNotification.class);
        intent.putExtra("type","quiz");
        intent.putExtra("word_no", wordNo);
        createNotification(intent,alarmId,message,Constants.NotifTitleQuizOfDay);
    }

    private void showLoDNotification(int alarmId){
        // The notification shows the number read here, while the stored value moves one ahead;
        // with no saved value it starts at 1. Example: stored 30 shows "Lesson of Day 30", saves
        // 31, and because 31 > 30 the alarm is cancelled.
        int lessonNo =SharedPref.getInstance(mContext).getIntPref("lesson_day_no",1);
        int nextLessonNo=lessonNo+1;
        SharedPref.getInstance(mContext).savePref("lesson_day_no",nextLessonNo);
        if(nextLessonNo>30){//30 days done, so cancel this alarm
            Constants.cancelAlarm(mContext,alarmId);
        }

        String message="Lesson of Day "+lessonNo;
        Intent intent = new Intent(mContext, AlarmNotification.class);
        intent.putExtra("type","lesson");
        intent.putExtra("word_no", lessonNo);
        createNotification(intent,alarmId,message,Constants.NotifTitleLessonOfDay);
    }

    /**
     * firstLine becomes the title and secondLine the body text. FLAG_ACTIVITY_NEW_TASK is required
     * because the activity is started from a receiver context, not an activity. Using alarmId as
     * both the PendingIntent request code and the notification id keeps the three alarm types
     * apart, while a repeat of the same type replaces the earlier notification and, through
     * FLAG_UPDATE_CURRENT, its extras.
     */
    private void createNotification(Intent intent,int alarmId,String firstLine,String secondLine){
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        PendingIntent p = null;
        // FLAG_IMMUTABLE exists only from API 23, so older devices get the same flags without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            p = PendingIntent.getActivity(mContext, alarmId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            p = PendingIntent.getActivity(mContext, alarmId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        Notification notification = new NotificationCompat.Builder(mContext, "se_channel")
                .setContentTitle(firstLine)
                .setContentText(secondLine)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(alarmSound)
                .setAutoCancel(true)
                .setContentIntent(p)
                .build();
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(alarmId, notification);
        }
    }

    /**
     * The channel id "se_channel" must match the id given to the builder in createNotification.
     * Creating a channel whose id already exists is allowed, so running this on every alarm is
     * harmless.
     */
    private void createChannel(Context context) {
        final NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelName = "Speak English Alarm";
        String channelDescription = "Speak English Alarm";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel("se_channel", channelName, importance);
        mChannel.setDescription(channelDescription);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}
