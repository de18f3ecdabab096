package com.velvarex.aeul.helper;

import android.content.Context;
import android.text.TextUtils;

import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.ArrayList;

/**
 * One quiz a day: which Urdu word means the day's English word. The pick and its date are saved.
 */
public class QuizOfDayHelper {

    private final Context mContext;

    private QuizOfDayHelper(Context context) {
        mContext = context;
    }

    public static QuizOfDayHelper getInstance(Context context) {
        return new QuizOfDayHelper(context.getApplicationContext());
    }

    public Record getQuizOfDay() {
        SharedPref pref = SharedPref.getInstance(mContext);
        String date = pref.getStringPref("quiz_of_day_date", "");
        if (TextUtils.isEmpty(date) || Constants.checkIsAfterDate(date)) {
            WordOfDayHelper.pickWord(mContext, "quiz_of_day");
        }
        return DBManager.getInstance(mContext).getDayWord(pref.getIntPref("quiz_of_day_no", 1));
    }

    public String processWordForQuestion(Record record) {
        return "What is the meaning of \"" + record.engWord.trim() + "\"?";
    }

    public String processWordForAnswer(Record record) {
        return record.urduWord.trim();
    }

    /**
     * Three other words, whose Urdu gives the wrong answers.
     */
    public ArrayList<Record> getAnswersList(int wordId) {
        return DBManager.getInstance(mContext).getOtherWords(wordId, 3);
    }
}
