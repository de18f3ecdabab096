/*
 * Holds an English/Urdu pair with an optional voice tag, and lets it pass between screens as a
 * Parcelable.
 */
package com.velvarex.aeul.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One English/Urdu pair: a topic of a practice list, or a word or line within a topic. voice is
 * "male" or "female" for conversation lines.
 */
public class VocabularyMainRecord implements Parcelable {

    private String english;
    private String urdu;
    private String voice;

    public VocabularyMainRecord(String english, String urdu, String voice) {
        this.english = english;
        this.urdu = urdu;
        this.voice = voice;
    }

    /**
     * Reads the three strings in the exact order writeToParcel writes them. Changing one order
     * without the other swaps the fields.
     */
    private VocabularyMainRecord(Parcel in) {
        english = in.readString();
        urdu = in.readString();
        voice = in.readString();
    }

    public String getEnglish() {
        return english;
    }

    public String getUrdu() {
        return urdu;
    }

    public String getVoice() {
        return voice;
    }

    /**
     * Android rebuilds parcelled records through this static CREATOR; newArray only sizes an empty
     * array.
     */
    public static final Creator<VocabularyMainRecord> CREATOR = new Creator<VocabularyMainRecord>() {
        @Override
        public VocabularyMainRecord createFromParcel(Parcel in) {
            return new VocabularyMainRecord(in);
        }

        @Override
        public VocabularyMainRecord[] newArray(int size) {
            return new VocabularyMainRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // 0, because the record holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(english);
        parcel.writeString(urdu);
        parcel.writeString(voice);
    }
}
