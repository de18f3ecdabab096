/*
 * Wrapper holding a list of QuizModel under one data field, with a getter and setter.
 */
package com.velvarex.aeul.model;

import java.util.ArrayList;

public class QuizParseModel {
    ArrayList<QuizModel> data;

    public ArrayList<QuizModel> getData() {
        return data;
    }

    public void setData(ArrayList<QuizModel> data) {
        this.data = data;
    }
}
