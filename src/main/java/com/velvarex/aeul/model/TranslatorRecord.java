/*
 * Parcelable translator entry with an id, Urdu and English words and three int flags for language,
 * favorite and history, which saves itself into the tbl_records table through DBManager. The
 * boolean constructor turns the flags into the stored ints, saveRecord adds a new row, and
 * updateRecord targets the row whose _id equals wordId.
 */
package com.velvarex.aeul.model;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvarex.aeul.helper.DBManager;

public class TranslatorRecord implements Parcelable {

    public long wordId;
    /**
     * Stored inverted: 0 means Urdu and 1 means not, while isFavorite and isHistory use 1 for
     * true.
     */
    public int isUrdu;
    public int isFavorite;
    public int isHistory;
    public String urduWord = "";
    public String engWord = "";

    private TranslatorRecord(Parcel in) {
        wordId = in.readLong();
        isUrdu = in.readInt();
        isFavorite = in.readInt();
        isHistory = in.readInt();
        urduWord = in.readString();
        engWord = in.readString();
    }

    /**
     * Maps each boolean to its column int; for example, isUrdu true, isFavorite false and
     * isHistory true give isUrdu 0, isFavorite 0 and isHistory 1. wordId stays 0 until setWordId
     * is called.
     */
    public TranslatorRecord(final String urduWord, final String engWord, final boolean isUrdu, final boolean isFavorite, final boolean isHistory) {
        if (isUrdu)
            this.isUrdu = 0;
        else
            this.isUrdu = 1;

        if (isHistory)
            this.isHistory = 1;
        else
            this.isHistory = 0;

        if (isFavorite)
            this.isFavorite = 1;
        else
            this.isFavorite = 0;

        this.urduWord = urduWord;
        this.engWord = engWord;
    }

    /**
     * Stores the already-encoded ints exactly as given, with no check that they are 0 or 1.
     */
    public TranslatorRecord(int wordId, int isUrdu, final String urduWord, final String engWord, final int isFavorite, final int isHistory) {
        this.wordId = wordId;
        this.isUrdu = isUrdu;
        this.urduWord = urduWord;
        this.engWord = engWord;
        this.isFavorite = isFavorite;
        this.isHistory = isHistory;
    }

    public void setWordId(long wordId) {
        this.wordId = wordId;
    }

    public void setFavorite(final boolean isFavorite) {
        if (isFavorite)
            this.isFavorite = 1;
        else
            this.isFavorite = 0;
    }

    public boolean isUrdu() {
        return isUrdu == 0;
    }

    public boolean isFavorite() {
        return isFavorite == 1;
    }


    /**
     * Writes the five word and flag columns but not wordId, and returns whatever DBManager.insert
     * returns for tbl_records.
     */
    public long saveRecord(Context context) {
        ContentValues values = new ContentValues();
        values.put("urdu_word", urduWord);
        values.put("eng_word", engWord);
        values.put("is_urdu", isUrdu);
        values.put("is_favorite", isFavorite);
        values.put("is_history", isHistory);

        DBManager manager = DBManager.getInstance(context);
        return manager.insert("tbl_records", null, values);
    }


    /**
     * Binds wordId as text to the _id = ? clause; for example, wordId 42 becomes the argument
     * "42". The id must be set first, or the clause targets _id 0.
     */
    public int updateRecord(Context context) {

        ContentValues values = new ContentValues();
        values.put("urdu_word", urduWord);
        values.put("eng_word", engWord);
        values.put("is_urdu", isUrdu);
        values.put("is_favorite", isFavorite);
        values.put("is_history", isHistory);

        DBManager dbManager = DBManager.getInstance(context);
        String whereClause = "_id = ?";
        String[] whereArgs = {String.valueOf(wordId)};
        return dbManager.updateOrInsert("tbl_records", null, values, whereClause, whereArgs);
    }

    public static final Creator<TranslatorRecord> CREATOR = new Creator<TranslatorRecord>() {
        @Override
        public TranslatorRecord createFromParcel(Parcel in) {
            return new TranslatorRecord(in);
        }

        @Override
        public TranslatorRecord[] newArray(int size) {
            return new TranslatorRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor: the long id, three ints, then the two strings.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(wordId);
        parcel.writeInt(isUrdu);
        parcel.writeInt(isFavorite);
        parcel.writeInt(isHistory);
        parcel.writeString(urduWord);
        parcel.writeString(engWord);
    }
}
