/*
 * Parcelable pair of a script string and a time string, with a no-argument constructor and setters
 * for filling it field by field.
 */
package com.velvarex.aeul.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScriptRecord implements Parcelable {

    private String script;
    private String time;

    /**
     * Leaves script and time null until the setters run.
     */
    public ScriptRecord() {
    }

    public ScriptRecord(String script, String time) {
        this.script = script;
        this.time = time;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static final Creator<ScriptRecord> CREATOR = new Creator<ScriptRecord>() {
        @Override
        public ScriptRecord createFromParcel(Parcel in) {
            return new ScriptRecord(in);
        }

        @Override
        public ScriptRecord[] newArray(int size) {
            return new ScriptRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes script then time; the private Parcel constructor reads them back in that same order,
     * so both must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(script);
        parcel.writeString(time);
    }

    private ScriptRecord(Parcel in) {
        script = in.readString();
        time = in.readString();
    }
}
