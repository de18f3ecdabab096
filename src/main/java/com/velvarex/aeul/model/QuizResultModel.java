/*
 * Per-day quiz result with a title, string counts, percentage text and an attempted flag, plus
 * static helpers that keep the whole list as one JSON string in SharedPref. initializeQuizResult
 * seeds the list once, saveResults overwrites it and getSavedData reads it back, all through
 * QuizResultParseModel and the JSON helpers in Constants.
 */
package com.velvarex.aeul.model;

import android.content.Context;
import android.text.TextUtils;

import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.ArrayList;

public class QuizResultModel {

    private boolean attempted;
    private String title;
    private String percentage;
    private String correctCount;
    private String totalCount;

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(String correctCount) {
        this.correctCount = correctCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Seeds 30 unattempted entries only while the quiz_result_initialized flag is false, so
     * calling it on every launch leaves stored progress alone. For example, day 7 gets the title
     * Result of Day 7, 0 of 5 correct and 0%.
     */
    public static void initializeQuizResult(Context mContext) {

        if (!SharedPref.getInstance(mContext).getBooleanPref("quiz_result_initialized", false)) {

            ArrayList<QuizResultModel> list = new ArrayList<>();
            for (int i = 1; i <= 30; i++) {
                QuizResultModel model = new QuizResultModel();
                model.setTitle("Result of Day " + i);
                model.setCorrectCount("0");
                model.setTotalCount("5");
                model.setPercentage("0%");
                model.setAttempted(false);
                list.add(model);
            }

            // saveResults also sets the initialized flag, which is what makes later calls skip the
            // seeding.
            saveResults(mContext, list);
        }
    }

    /**
     * Returns an empty list when nothing is stored under quiz_result_arr, otherwise the list
     * parsed from the stored JSON.
     */
    public static ArrayList<QuizResultModel> getSavedData(Context mContext) {
        ArrayList<QuizResultModel> list = new ArrayList<>();
        String jsonString = SharedPref.getInstance(mContext).getStringPref("quiz_result_arr", "");
        if (!TextUtils.isEmpty(jsonString)) {
            QuizResultParseModel model = Constants.fromJSON(jsonString, QuizResultParseModel.class);
            list = model.getData();
        }
        return list;
    }

    /**
     * Replaces the whole stored list rather than single entries, so changing one day means passing
     * back the full list.
     */
    public static void saveResults(Context mContext, ArrayList<QuizResultModel> results) {
        QuizResultParseModel model = new QuizResultParseModel();
        model.setData(results);
        String jsonString = Constants.toJSON(model);
        SharedPref.getInstance(mContext).savePref("quiz_result_arr", jsonString);
        SharedPref.getInstance(mContext).savePref("quiz_result_initialized", true);
    }


}
