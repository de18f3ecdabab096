/*
 * Wrapper whose data list is what QuizResultModel serializes to, and parses from, the
 * quiz_result_arr preference.
 */
package com.velvarex.aeul.model;

import java.util.ArrayList;

public class QuizResultParseModel {
    ArrayList<QuizResultModel> data;

    public ArrayList<QuizResultModel> getData() {
        return data;
    }

    public void setData(ArrayList<QuizResultModel> data) {
        this.data = data;
    }
}
