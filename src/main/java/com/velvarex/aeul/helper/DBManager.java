package com.velvarex.aeul.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvarex.aeul.language.Constants;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.model.TranslatorRecord;
import com.velvarex.aeul.model.VocabularyMainRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The dictionary database: words, practice lists, the word favorites and history, and the
 * translator's records. Its schema and rows come from the shipped dictionary.sql, one statement a
 * line.
 */
public class DBManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "dictionary.db";
    private static final int DATABASE_VERSION = 1;

    private static DBManager sInstance;
    private final Context mContext;

    private DBManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    /**
     * One instance per application.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DBManager(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getAssets().open("dictionary.sql"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("--")) {
                    db.execSQL(line);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("dictionary.sql could not be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Fills Constants.wordsArr with every word of the dictionary.
     */
    public void getAllWords() {
        Constants.wordsArr.addAll(getWords(null, null, null, null));
    }

    /**
     * The word with the given id, or null.
     */
    public Record getDayWord(int wordNo) {
        ArrayList<Record> words = getWords("_id = ?", new String[]{String.valueOf(wordNo)}, null, null);
        return words.isEmpty() ? null : words.get(0);
    }

    public int getWordsCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "dictionary");
    }

    /**
     * Up to count other words, at random, whose English differs from the given word's.
     */
    public ArrayList<Record> getOtherWords(int wordId, int count) {
        return getWords("_id != ? AND LOWER(meaning) != (SELECT LOWER(meaning) FROM dictionary WHERE _id = ?)",
                new String[]{String.valueOf(wordId), String.valueOf(wordId)}, "RANDOM()", String.valueOf(count));
    }

    /**
     * The words whose column ("word" for Urdu, "meaning" for English) starts with the letter, in
     * alphabetical order whatever their case ("animal" before "April").
     */
    public ArrayList<Record> getThesaurus(String column, String letter) {
        return getWords(column + " LIKE ?", new String[]{letter + "%"}, column + " COLLATE NOCASE", null);
    }

    private ArrayList<Record> getWords(String selection, String[] args, String orderBy, String limit) {
        ArrayList<Record> words = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("dictionary",
                new String[]{"_id", "word", "meaning"}, selection, args, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                words.add(new Record(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return words;
    }

    /**
     * Rows of a practice list: category and subCategory as the list's screen names them, from
     * table, or from english_sentences when table is null.
     */
    public ArrayList<VocabularyMainRecord> getEnglishDataList(String category, String subCategory, String table) {
        ArrayList<VocabularyMainRecord> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table != null ? table : "english_sentences",
                new String[]{"english", "urdu", "voice"}, "category = ? AND sub_category = ?",
                new String[]{category, subCategory}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(new VocabularyMainRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }

    /**
     * The saved words of "favorites" or "history", newest first.
     */
    public ArrayList<Record> getAllFavHisRecords(String table) {
        ArrayList<Record> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table,
                new String[]{"word_id", "is_urdu", "urdu_word", "eng_word"}, null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                records.add(new Record(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return records;
    }

    public boolean checkIsFavorite(int wordId) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "favorites", "word_id = ?",
                new String[]{String.valueOf(wordId)}) > 0;
    }

    public boolean deleteFavoriteRecord(int wordId) {
        return getWritableDatabase().delete("favorites", "word_id = ?", new String[]{String.valueOf(wordId)}) > 0;
    }

    /**
     * Empties the dictionary's history and the translator's; translator favorites stay.
     */
    public void deleteAllHistoryRecords() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("history", null, null);
        db.delete("tbl_records", "is_history = ? AND is_favorite != ?", new String[]{"1", "1"});
        ContentValues values = new ContentValues();
        values.put("is_history", 0);
        db.update("tbl_records", values, "is_history = ?", new String[]{"1"});
    }

    /**
     * Updates the rows that match, or inserts the values when none does. Returns the rows
     * updated, 1 for an insert, 0 when nothing was written.
     */
    public int updateOrInsert(String table, String nullColumnHack, ContentValues values, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = getWritableDatabase();
        int rows = db.update(table, values, whereClause, whereArgs);
        if (rows == 0 && db.insert(table, nullColumnHack, values) != -1) {
            rows = 1;
        }
        return rows;
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    /**
     * The translator's favorite records, or its history, newest first.
     */
    public ArrayList<TranslatorRecord> getAllRecords(boolean favoritesOnly) {
        ArrayList<TranslatorRecord> records = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("tbl_records",
                new String[]{"_id", "is_urdu", "urdu_word", "eng_word", "is_favorite", "is_history"},
                favoritesOnly ? "is_favorite = 1" : "is_history = 1", null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                records.add(new TranslatorRecord(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4), cursor.getInt(5)));
            }
        }
        return records;
    }
}
