/*
 * Parcelable dictionary entry holding an id, category, subcategory, English word, Urdu word and
 * transliteration. CREATOR rebuilds it, so it can travel between Android components inside an
 * Intent or Bundle.
 */
package com.velvarex.aeul.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EnglishRecord implements Parcelable {

    public long id;
    public String category;
    public String subCategory;
    public String engWord;
    public String urduWord;
    public String transliteration;

    /**
     * Takes an int id and widens it to the long field, so an id beyond the int range can only
     * arrive through the Parcel constructor.
     */
    public EnglishRecord(int id, final String category, final String subCategory, final String engWord, final String urduWord, final String transliteration) {
        this.id = id;
        this.category = category;
        this.subCategory = subCategory;
        this.engWord = engWord;
        this.urduWord = urduWord;
        this.transliteration = transliteration;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the long id, then five
     * strings. Reordering either side shifts every later value.
     */
    private EnglishRecord(Parcel in) {
        id = in.readLong();
        category = in.readString();
        subCategory = in.readString();
        engWord = in.readString();
        urduWord = in.readString();
        transliteration = in.readString();
    }

    public static final Creator<EnglishRecord> CREATOR = new Creator<EnglishRecord>() {
        @Override
        public EnglishRecord createFromParcel(Parcel in) {
            return new EnglishRecord(in);
        }

        @Override
        public EnglishRecord[] newArray(int size) {
            return new EnglishRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(category);
        parcel.writeString(subCategory);
        parcel.writeString(engWord);
        parcel.writeString(urduWord);
        parcel.writeString(transliteration);
    }
}
