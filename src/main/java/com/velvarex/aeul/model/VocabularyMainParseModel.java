/*
 * Wrapper holding a list of VocabularyMainRecord under one data field, with a getter and setter.
 */
package com.velvarex.aeul.model;

import java.util.ArrayList;

public class VocabularyMainParseModel {
    ArrayList<VocabularyMainRecord> data;

    public ArrayList<VocabularyMainRecord> getData() {
        return data;
    }

    public void setData(ArrayList<VocabularyMainRecord> data) {
        this.data = data;
    }
}
