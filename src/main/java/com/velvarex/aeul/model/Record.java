/*
 * Parcelable word pair holding an Urdu word and an English word with an id and an int language
 * flag. Its toString picks one of the two words according to the global Constants.mIsOther switch.
 */
package com.velvarex.aeul.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvarex.aeul.language.Constants;

public class Record implements Parcelable {

    public int id;
    public int isUrdu;
    public String urduWord = "";
    public String engWord = "";

    private Record(Parcel in) {
        id = in.readInt();
        isUrdu = in.readInt();
        urduWord = in.readString();
        engWord = in.readString();
    }

    /**
     * Returns the trimmed Urdu word when Constants.mIsOther is set, else the trimmed English word;
     * a null word here throws NullPointerException.
     */
    @Override
    public String toString() {
        if (Constants.mIsOther) {
            return urduWord.trim();
        }
        return engWord.trim();
    }

    public Record(int id, final String urduWord, final String engWord) {
        this.id = id;
        this.urduWord = urduWord;
        this.engWord = engWord;
    }

    public Record(int id, int isUrdu, final String urduWord, final String engWord) {
        this.id = id;
        this.isUrdu = isUrdu;
        this.urduWord = urduWord;
        this.engWord = engWord;
    }

    /**
     * The encoding is inverted: isUrdu 0 means Urdu, so the three-argument constructor, which
     * leaves it at 0, yields true.
     */
    public boolean checkIsUrdu() {
        return isUrdu == 0;
    }

    public static final Creator<Record> CREATOR = new Creator<Record>() {
        @Override
        public Record createFromParcel(Parcel in) {
            return new Record(in);
        }

        @Override
        public Record[] newArray(int size) {
            return new Record[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(isUrdu);
        parcel.writeString(urduWord);
        parcel.writeString(engWord);
    }
}
