/*
 * Keeps two SQLite tables in translations.db: saved translations and recently chosen languages.
 * The tables are created on first open, and open forces that by asking for a writable database.
 * Translations are added through insert, listed by getFavrts and removed one at a time or all at
 * once. The recent-language methods add rows, count them, drop the oldest and list them in
 * insertion order, which id order gives.
 */
package com.velvarex.aeul.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvarex.aeul.model.HistoryModel;
import com.velvarex.aeul.model.LanguagesModel;

import java.util.ArrayList;

/**
 * Saved translations and the language picker's recent languages.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Public so that callers can pass it to insert, which is how translations are added here.
     */
    public static final String TBL_TRANSLATION = "tbl_translation";
    private static final String TBL_RECENT = "tbl_recent_lang";

    public DatabaseHelper(Context context) {
        super(context, "translations.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names, including input_sentense, must match the names getFavrts reads with
        // getColumnIndexOrThrow, which throws when one is absent.
        db.execSQL("CREATE TABLE " + TBL_TRANSLATION + " (id INTEGER PRIMARY KEY AUTOINCREMENT, input_sentense TEXT,"
                + " translation TEXT, languageNameFrom TEXT, languageNameTo TEXT, fromLangLocale TEXT, toLangLocale TEXT,"
                + " fromLangCode TEXT, toLangCode TEXT, fromFlagName TEXT, toFlagName TEXT)");
        // AUTOINCREMENT keeps ids from being reused after deletes, so the smallest id is always
        // the oldest remaining row.
        db.execSQL("CREATE TABLE " + TBL_RECENT + " (id INTEGER PRIMARY KEY AUTOINCREMENT, language TEXT, flag TEXT,"
                + " country_code TEXT, language_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        getWritableDatabase();
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails.
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * The saved translations, newest first.
     */
    public ArrayList<HistoryModel> getFavrts() {
        ArrayList<HistoryModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TBL_TRANSLATION, null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                HistoryModel model = new HistoryModel(c.getString(c.getColumnIndexOrThrow("input_sentense")),
                        c.getString(c.getColumnIndexOrThrow("translation")),
                        c.getString(c.getColumnIndexOrThrow("languageNameFrom")),
                        c.getString(c.getColumnIndexOrThrow("languageNameTo")),
                        c.getString(c.getColumnIndexOrThrow("fromLangLocale")),
                        c.getString(c.getColumnIndexOrThrow("toLangLocale")),
                        c.getString(c.getColumnIndexOrThrow("fromLangCode")),
                        c.getString(c.getColumnIndexOrThrow("toLangCode")),
                        c.getString(c.getColumnIndexOrThrow("fromFlagName")),
                        c.getString(c.getColumnIndexOrThrow("toFlagName")));
                // The row id is set separately so that it can later be given to deleteFvrt as a
                // string.
                model.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                list.add(model);
            }
        }
        return list;
    }

    public void deleteFvrt(String id) {
        // The id is bound as an argument, and an id that matches no row deletes nothing.
        getWritableDatabase().delete(TBL_TRANSLATION, "id = ?", new String[]{id});
    }

    public void deleteFavrtAll() {
        getWritableDatabase().delete(TBL_TRANSLATION, null, null);
    }

    public void insert_Lang_Search(String language, String flag, String countryCode, String languageCode) {
        ContentValues values = new ContentValues();
        values.put("language", language);
        values.put("flag", flag);
        values.put("country_code", countryCode);
        values.put("language_code", languageCode);
        // There is no check for duplicates: choosing the same language twice stores two rows.
        getWritableDatabase().insert(TBL_RECENT, null, values);
    }

    public long countRecent() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TBL_RECENT);
    }

    /**
     * Drops the oldest recent language.
     */
    public void deleteFirstRow() {
        // On an empty table MIN(id) is NULL, which equals no id, so nothing is deleted. Used with
        // countRecent, this lets the recent list be capped at a given size.
        getWritableDatabase().delete(TBL_RECENT, "id = (SELECT MIN(id) FROM " + TBL_RECENT + ")", null);
    }

    /**
     * The recent languages, oldest first.
     */
    public ArrayList<LanguagesModel> showRecentSearches() {
        ArrayList<LanguagesModel> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TBL_RECENT, new String[]{"language", "flag", "country_code", "language_code"},
                null, null, null, null, "id")) {
            while (c.moveToNext()) {
                LanguagesModel model = new LanguagesModel();
                model.setLanguage(c.getString(0));
                model.setFlag(c.getString(1));
                model.setCountry_code(c.getString(2));
                model.setLanguage_code(c.getString(3));
                list.add(model);
            }
        }
        return list;
    }
}
