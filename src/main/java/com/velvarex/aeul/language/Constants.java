/*
 * Static helpers for an Android app: a connectivity check, store and share intents, toasts,
 * clipboard access, keyboard hiding, view visibility, JSON through Gson, day strings in dd-MM-yyyy
 * form, and daily repeating alarms. The alarm path runs from setAlarms to three per-feature
 * setters. Each setter reads a SharedPref flag, calls cancelAlarm, and then calls setAlarmEveryDay
 * with a time from setAlarmTime. Scheduling and cancelling must build the same intent, with the
 * same action, receiver and request code, or a cancel will miss its alarm. The public static
 * fields are mutable shared state, and one static date formatter is shared by getDateNow and
 * checkIsAfterDate.
 */
package com.velvarex.aeul.language;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.velvarex.aeul.helper.AlarmReceiver;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Constants {

	public static boolean mappopen;
	public static final String CHANNEL_ID = "se_channel";
	public static final String CHANNEL_NAME = "Speak English Alarm";
	public static final String CHANNEL_DESCRIPTION = "Speak English Alarm";

	public static final int Translator_Notif_Id = 1212;
	public static final int Dictionary_Notif_Id = 1213;

	public static String shareSubject = "Speak English in 30 Days";
	public static String shareMessage = "Speak English in 30 Days\nDownload Free Now\nhttps://play.google.com/store/apps/details?id=com.velvarex.aeul";

	public static String marketLink1 = "market://details?id=com.velvarex.aeul";
	public static String marketLink2 = "https://play.google.com/store/apps/details?id=com.velvarex.aeul";
	public static String privacyPolicyLink = "https://privacy.example/privacy-policy.html";
	public static String moreAppsLink = "https://play.google.com/store/apps/developer?id=Example+Developer";

	/**
	 * Each Link1 below uses the market scheme and each Link2 is the matching web address, the
	 * primary and fallback pair that openInAppAdStore takes.
	 */
	public static String adAppSTLink1 = "market://details?id=com.speaktranslate.englishalllanguaguestranslator.ivoicetranslation&referrer=utm_source%3DSpeakEnglish";
	public static String adAppSTLink2 = "https://play.google.com/store/apps/details?id=com.speaktranslate.englishalllanguaguestranslator.ivoicetranslation&referrer=utm_source%3DSpeakEnglish";
	public static String adAppSTTLink1 = "market://details?id=com.speechtotext.offlinekeyboard.voicetextchat.writespeaknotes.textconverter&referrer=utm_source%3DSpeakEnglish";
	public static String adAppSTTLink2 = "https://play.google.com/store/apps/details?id=com.speechtotext.offlinekeyboard.voicetextchat.writespeaknotes.textconverter&referrer=utm_source%3DSpeakEnglish";

	public static String subjectSES = "Aiq@E!JOnw&";
	public static String dataProvider = "";
	public static String subjectD = "$DiC$ti@rY&";
	public static String subjectO = "gO3dOi*qYr$";
	public static String subjectSEQ = "@iwso@#y0Y3";
	public static String subjectVM = "Y01o2@3dE3x";

	public static boolean mIsOther = false;
	public static boolean mbanner = false;
	public static boolean mnative = false;
	public static boolean msplash = false;
	public static final int REQ_CODE_SPEECH_INPUT = 1220;

	public static ArrayList<String> LANGUAGE_CODES = new ArrayList<>();
	public static ArrayList<String> locale_list = new ArrayList<>();

	public static final String TITLE = "title";
	public static final String LINK = "link";
	public static final String DATA = "data";
	public static final String COUNT = "count";
	public static final String DICTIONARY = "dictionary";
	public static final String TRANSLATOR = "translator";
	public static final String QUIZ = "quiz";
	public static final String PERCENTAGE = "percentage";
	public static final String FROM_NOTIF = "from_notif";
	public static final String LESSON = "lesson";
	public static final String TYPE = "type";
	public static final String ALARM_ACTION = "speak_english_alarms";
	public static final String ALARM_ID = "alarm_id";

	public static ArrayList<Record> wordsArr = new ArrayList<>();
	public static final int MAX_WORDS = 64700;
	public static final int MIN_WORDS = 0;
	public static final String DAY_WORD = "day_word";
	public static final String URDU = "urdu";
	public static final String WORD_OF_DAY = "word_of_day";
	public static final String WORD_NO = "word_no";

	/**
	 * These ids are used both as the PendingIntent request code and as the ALARM_ID extra, so the
	 * three values must stay distinct or the daily alarms would replace one another.
	 */
	public static final int WORD_OF_DAY_ALARM_ID = 1010;
	public static final int QUIZ_OF_DAY_ALARM_ID = 1011;
	public static final int  LESSON_OF_DAY_ALARM_ID = 1012;

	/**
	 * Locale.US keeps the digits ASCII whatever the device locale is, so strings written here
	 * parse back the same way.
	 */
	@SuppressLint("SimpleDateFormat")
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			"dd-MM-yyyy", Locale.US);


	public static final String MAIN_FOLDER = "Speak English in 30 Days";

	public static String NotifTitle = "Speak English";
	public static String NotifTitleDayWord = "Word of the day";
	public static String NotifTitleLessonOfDay = "Lesson of the day";
	public static String NotifTitleQuizOfDay = "Quiz of the day";
	public static String notifDialogTitle = "Daily Speak English Notification";

	public static String NotifMessage = "Check English/Urdu Meaning of Words";

	public static String trackerEvent = "Speak English Notification";
	public static String trackerLabel = "Daily Notification";

	/**
	 * Returns false for a null context, a missing ConnectivityManager or no active network; it
	 * returns true only when the active network reports itself connected.
	 */
	public static boolean isNetworkConnected(Context context){
		NetworkInfo activeNetworkInfo = null;
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			}
			if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The market scheme opens the store app; when no activity handles it,
	 * ActivityNotFoundException sends the same package to the web page instead.
	 */
	public static void openStore(Context context, String packageName) {
		String appStoreLink = "market://details?id="+packageName;
		String appWebLink = "http://play.google.com/store/apps/details?id="+packageName;

		try {
			// first try to open the android app
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(appStoreLink)));
		} catch (ActivityNotFoundException e) {
			// app is not installed open in browser
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(appWebLink)));
		}
	}

	/**
	 * Works like openStore, except the caller supplies both links, such as a market link paired
	 * with its web form.
	 */
	public static void openInAppAdStore(Context context, String link1, String link2) {
		try {
			// first try to open the android app
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(link1)));
		} catch (ActivityNotFoundException e) {
			// app is not installed open in browser
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(link2)));
		}
	}

	/**
	 * Does nothing for a null context or an empty message, so callers may pass unchecked strings;
	 * the toast is centred on screen.
	 */
	public static void showToast(Context context, String message) {
		if (context != null &&!TextUtils.isEmpty(message)) {
			Toast toast = Toast.makeText(context, message,
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public static void showToast(Context context, String message, int gravity) {
		Toast toast = Toast.makeText(context, message,
				Toast.LENGTH_SHORT);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}


	/**
	 * Returns an empty string for a null context, a missing clipboard service or any failure while
	 * reading; the last two also show an error toast.
	 */
	public static String getClipboardText(Context context) {
		if (context == null) return "";
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
		String copiedText = "";
		try {
			if(clipboard != null) {
				// Only the first item of the primary clip is read. An empty clipboard or an item
				// with no text throws here and ends in the catch below.
				ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
				copiedText = item.getText().toString();
			}else {
				Constants.showToast(context, "Error. Please try again!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Constants.showToast(context, "Error. Please try again!");
		}	
		return copiedText;
	}

	/**
	 * The caller's message is shown after a successful copy; the overload below shows a fixed
	 * "Copied" instead.
	 */
	public static void copyText(Context context, String label, String text, String message) {
		if (context == null) return;
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(label, text);
		if(clipboard != null) {
			clipboard.setPrimaryClip(clip);
			Constants.showToast(context, message);
		}else {
			Constants.showToast(context, "Error. Please try again!");
		}	

	}

	public static void copyText(Context context, String label, String text) {
		if (context == null) return;
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Activity.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(label, text);
		if(clipboard != null) {
			clipboard.setPrimaryClip(clip);
			Constants.showToast(context, "Copied");
		}else {
			Constants.showToast(context, "Error. Please try again!");
		}	
	}

	public static void hideSoftKeyboard(Activity activity, EditText et) {	
		//hide softkeyboard
		if(activity != null && et != null){
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// From O onward the token comes from whichever view has focus, and nothing happens
			// when none does; older versions use the given EditText's token.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				if(activity.getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);

			}else{
				imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Wrapping the intent in a chooser asks the user for a target each time instead of using a
	 * remembered default.
	 */
	public static void share(Context context, String subject, String text){
		if (context == null) return;
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}


	/**
	 * Only visibility changes here; GONE in collapse also removes the view from layout, unlike
	 * INVISIBLE.
	 */
	public static void expand(final View v) {
		v.setVisibility(View.VISIBLE);
	}

	public static void collapse(final View v) {
		v.setVisibility(View.GONE);
	}

	/**
	 * An absent package is reported only through NameNotFoundException, which is turned into
	 * false.
	 */
	public static boolean appInstalledOrNot(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Builds today's date at the given 12-hour time with seconds cleared. For example, 7, 0 and PM
	 * give 19:00:00 today, or 19:00:00 tomorrow if it is already later than that.
	 */
	public static Calendar setAlarmTime(int hour, int minute, int amPm){
		Calendar calendar = Calendar.getInstance();
		// HOUR is the 12-hour field, so hour is meant to be 0 to 11 and is paired with AM_PM; the
		// callers here pass 7, 8 and 10 with PM.
		calendar.set(Calendar.HOUR, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.set(Calendar.AM_PM, amPm);

		// Adding one day keeps the first trigger in the future, because setRepeating fires a past
		// start time at once.
		if (System.currentTimeMillis() > calendar.getTimeInMillis()) {
			//If trying to set alarm time that is less than current time then move alarm to next day
			calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
		}
		return calendar;
	}

	/**
	 * Schedules a wake-up broadcast to AlarmReceiver every day from the calendar's time. The alarm
	 * id goes in as an extra so the receiver can tell which daily alarm fired.
	 */
	@SuppressLint({"ShortAlarm", "SetExactAlarm", "WrongConstant"})
	public static void setAlarmEveryDay(Context context, int alarmId, Calendar calendar){
		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		alarmIntent.putExtra(Constants.ALARM_ID, alarmId);
		alarmIntent.setAction(Constants.ALARM_ACTION);
		PendingIntent pendingIntent = null;
		// FLAG_IMMUTABLE exists from M onward, and Android 12 and later require a mutability flag.
		// FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			pendingIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);
		} else {
			pendingIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Repeats every day from the given time. Calling it again with an equal PendingIntent
		// replaces the earlier alarm.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	//Cancel alarm based on alarm id.
	public static void cancelAlarm(Context context, int alarmId) {
		// Builds the same action, receiver class and request code as setAlarmEveryDay, so the
		// PendingIntent matches the scheduled one. It is cancelled in AlarmManager and then
		// invalidated itself. A SecurityException is only logged.
		try{
			Intent alarmIntent = new Intent(context, AlarmReceiver.class);
			alarmIntent.putExtra(Constants.ALARM_ID, alarmId);
			alarmIntent.setAction(Constants.ALARM_ACTION);
			PendingIntent pendingIntent = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
				pendingIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);
			} else {
				pendingIntent = PendingIntent.getBroadcast(context, alarmId, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pendingIntent);
			pendingIntent.cancel();
		}catch (SecurityException e){
			e.printStackTrace();
		}
	}

	/**
	 * Gives today in the dd-MM-yyyy form that checkIsAfterDate and checkDateDifference parse.
	 */
	public static String getDateNow() {
		final Calendar c = Calendar.getInstance();
		Date currentLocalTime = c.getTime();
		return sdf.format(currentLocalTime);
	}

	/**
	 * Returns true only when date2 is a day before today. Today or a later day gives false, and so
	 * does a string that cannot be parsed.
	 */
	public static boolean checkIsAfterDate(String date2){
		boolean isPast = false;
		try {
			// Formatting today and parsing it back drops the time of day, so two midnights are
			// compared. For example, yesterday's string compares below today and gives true.
			if(sdf.parse(date2).compareTo(sdf.parse(sdf.format(Calendar.getInstance().getTime()))) < 0)
				isPast = true;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isPast;
	}

	/**
	 * Both JSON directions build from this one date pattern, so Date fields written by toJSON
	 * parse back in fromJSON.
	 */
	private static GsonBuilder getDefaultGsonBuilder() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		return gsonBuilder;
	}

	/**
	 * This function will make a Java object out of JSON.
	 *
	 * @param json JSON String
	 * @param cls  Data model class
	 * @return returns mapped java object
	 */
	public static <T> T fromJSON(String json, Class<T> cls) {
		return getDefaultGsonBuilder().create().fromJson(json, cls);
	}

	/**
	 * This function will make JSON out of a Java object.
	 */
	public static String toJSON(Object ob) {
		// A new Gson is created on every call, in this method and in fromJSON.
		return getDefaultGsonBuilder().create().toJson(ob);
	}

	/**
	 * Schedules all three daily alarms in turn; each setter decides from its own preference
	 * whether to act.
	 */
	public static void setAlarms(Context context){
		setWordOfDayAlarm(context);
		setQuizOfDayAlarm(context);
		setDailyLessonAlarm(context);
	}

	public static void setWordOfDayAlarm(Context context){
		// The preference defaults to true, so the alarm is set until the option is switched off.
		// When it is off, this method neither sets nor cancels anything.
		if(SharedPref.getInstance(context).getBooleanPref("show_word_of_day", true)) {
			cancelAlarm(context, Constants.WORD_OF_DAY_ALARM_ID);
			//Set every day alarm
			setAlarmEveryDay(context, Constants.WORD_OF_DAY_ALARM_ID, setAlarmTime(7, 0, Calendar.PM));
		}
	}

	public static void setQuizOfDayAlarm(Context context){
		if(SharedPref.getInstance(context).getBooleanPref("show_quiz_of_day", true)) {
			cancelAlarm(context, Constants.QUIZ_OF_DAY_ALARM_ID);
			//Set every day alarm
			setAlarmEveryDay(context, Constants.QUIZ_OF_DAY_ALARM_ID, setAlarmTime(8, 0, Calendar.PM));
		}
	}

	/**
	 * Sets the 22:00 lesson alarm until the stored lesson day number passes 30. After that it only
	 * cancels the alarm.
	 */
	public static void setDailyLessonAlarm(Context context){
		boolean setAlarm = true;
		//Check if daily lessons alarms once set before.
		if(!SharedPref.getInstance(context).getBooleanPref("is_lesson_alarm_set", false)) {
			SharedPref.getInstance(context).savePref("lesson_day_no", 1);
			SharedPref.getInstance(context).savePref("is_lesson_alarm_set", true);
		}else{
			//check if last lesson of the day was send
			if(SharedPref.getInstance(context).getIntPref("lesson_day_no", 1) > 30){
				setAlarm = false;
				cancelAlarm(context, Constants.LESSON_OF_DAY_ALARM_ID);
			}
		}
		if(setAlarm) {
			//Cancel existing alarm and set new alarm for every day alarm.
			cancelAlarm(context, Constants.LESSON_OF_DAY_ALARM_ID);
			setAlarmEveryDay(context, Constants.LESSON_OF_DAY_ALARM_ID, setAlarmTime(10, 0, Calendar.PM));
		}
	}

	/**
	 * The context is used only for the null check, which returns an empty string. Otherwise the
	 * calendar's moment is formatted with a new local formatter.
	 */
	public static String getFirstDate(Context context, Calendar calendar) {
		if(context == null){
			return "";
		}
		final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",
				Locale.US);

		Date currentLocalTime = calendar.getTime();
		return sdf.format(currentLocalTime);
	}

	/**
	 * Same as getFirstDate, except the current moment is formatted.
	 */
	public static String getCurrentDateTime(Context context) {
		if(context == null){
			return "";
		}
		final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",
				Locale.US);

		Date currentLocalTime = new Date();
		return sdf.format(currentLocalTime);
	}
	
	/**
	 * Gives the absolute number of calendar days between today and date2, so a date 3 days ahead or 3
	 * days back both give 3, whatever daylight-saving switch lies between them. A date2 that cannot
	 * be parsed gives 0.
	 */
	public static int checkDateDifference(String date2){
		final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
		String date1 = sdf.format(new Date());
		long diff = 0;
		try {
			Date d1 = sdf.parse(date1);
			Date d2 = sdf.parse(date2);
			diff = Math.abs(d1.getTime() - d2.getTime());
			// Dividing by one day in double precision and rounding turns a span of 23 or 25 hours
			// across a daylight-saving change into exactly 1 day; integer division would turn 23
			// hours into 0.
			diff = Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return (int) diff;
	}
}
