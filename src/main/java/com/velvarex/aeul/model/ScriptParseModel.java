/*
 * Wrapper holding a list of ScriptRecord under one data field, with a getter and setter.
 */
package com.velvarex.aeul.model;

import java.util.ArrayList;

public class ScriptParseModel {
    ArrayList<ScriptRecord> data;

    public ArrayList<ScriptRecord> getData() {
        return data;
    }

    public void setData(ArrayList<ScriptRecord> data) {
        this.data = data;
    }
}
