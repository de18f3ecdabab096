package com.velvarex.aeul.helper;

import android.content.Context;
import android.text.TextUtils;

import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.Random;

/**
 * Picks one dictionary word a day. The pick and its date are saved, so every screen and the
 * notification show the same word until the day has passed.
 */
public class WordOfDayHelper {

    private final Context mContext;

    private WordOfDayHelper(Context context) {
        mContext = context;
    }

    public static WordOfDayHelper getInstance(Context context) {
        return new WordOfDayHelper(context.getApplicationContext());
    }

    public Record getWordOfDay() {
        String date = SharedPref.getInstance(mContext).getStringPref("word_of_day_date", "");
        if (TextUtils.isEmpty(date) || Constants.checkIsAfterDate(date)) {
            setWordOfDay();
        }
        return DBManager.getInstance(mContext).getDayWord(SharedPref.getInstance(mContext).getIntPref("word_of_day_no", 1));
    }

    /**
     * Picks a new word for today, and turns to the other language for its notification.
     */
    public void setWordOfDay() {
        pickWord(mContext, "word_of_day");
        SharedPref.getInstance(mContext).savePref("is_eng_turn", !isEngTurn());
    }

    /**
     * Saves a dictionary word at random as key_no, with today's date as key_date. The quiz of the
     * day picks its word the same way.
     */
    static void pickWord(Context context, String key) {
        SharedPref pref = SharedPref.getInstance(context);
        int count = DBManager.getInstance(context).getWordsCount();
        if (count > 0) {
            pref.savePref(key + "_no", new Random().nextInt(count) + 1);
        }
        pref.savePref(key + "_date", Constants.getDateNow());
    }

    /**
     * Whether the word of the day is told in English, rather than in Urdu.
     */
    public boolean isEngTurn() {
        return SharedPref.getInstance(mContext).getBooleanPref("is_eng_turn", false);
    }
}
