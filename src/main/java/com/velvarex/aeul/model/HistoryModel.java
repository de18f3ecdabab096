/*
 * Holds one translation history entry: the input sentence, its translated result and, for both the
 * source and the target language, a name, a locale, a code and a flag name. Callers build it with
 * the full constructor, or with the empty one plus setters, then call saveRecentRecords with a
 * Context to insert it as a new row in DatabaseHelper.TBL_TRANSLATION.
 */
package com.velvarex.aeul.model;

import android.content.ContentValues;
import android.content.Context;

import com.velvarex.aeul.helper.DatabaseHelper;

public class HistoryModel {
    /**
     * Package-private and never set by either constructor, so it stays 0 until setId is called;
     * saveRecentRecords does not write it.
     */
    int id;

    private String inputSentence;
    private String translatedResult;
    private String langCodeFrom, langCodeTo;
    private String langLocaleFrom, langLocaleTo;
    private String flagNameFrom, flagNameTo, languageNameFrom, langNameTo;

    /**
     * Leaves every string null and id 0; fill them with setters before saving.
     */
    public HistoryModel() {
        super();
    }

    /**
     * Argument order differs from the field declarations: two names, then two locales, then two
     * codes, then two flag names. Every parameter is a String, so swapping a pair still compiles
     * and silently stores values in the wrong fields.
     */
    public HistoryModel(String inputSentence, String translatedResult, String languageNameFrom, String langNameTo, String langLocaleFrom, String langLocaleTo, String langCodeFrom, String langCodeTo, String flagNameFrom, String flagNameTo) {
        this.inputSentence = inputSentence;
        this.translatedResult = translatedResult;
        this.languageNameFrom = languageNameFrom;
        this.langNameTo = langNameTo;
        this.langLocaleFrom = langLocaleFrom;
        this.langLocaleTo = langLocaleTo;
        this.langCodeFrom = langCodeFrom;
        this.langCodeTo = langCodeTo;
        this.flagNameFrom = flagNameFrom;
        this.flagNameTo = flagNameTo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInputSentence() {
        return inputSentence;
    }

    public void setInputSentence(String inputSentence) {
        this.inputSentence = inputSentence;
    }

    public String getTranslatedResult() {
        return translatedResult;
    }

    public void setTranslatedResult(String translatedResult) {
        this.translatedResult = translatedResult;
    }

    public String getLangCodeFrom() {
        return langCodeFrom;
    }

    public void setLangCodeFrom(String langCodeFrom) {
        this.langCodeFrom = langCodeFrom;
    }

    public String getLangCodeTo() {
        return langCodeTo;
    }

    public void setLangCodeTo(String langCodeTo) {
        this.langCodeTo = langCodeTo;
    }

    public String getLangLocaleFrom() {
        return langLocaleFrom;
    }

    public void setLangLocaleFrom(String langLocaleFrom) {
        this.langLocaleFrom = langLocaleFrom;
    }

    public String getLangLocaleTo() {
        return langLocaleTo;
    }

    public void setLangLocaleTo(String langLocaleTo) {
        this.langLocaleTo = langLocaleTo;
    }

    public String getLanguageNameFrom() {
        return languageNameFrom;
    }

    public String getFlagNameTo() {
        return flagNameTo;
    }

    public void setFlagNameTo(String flagNameTo) {
        this.flagNameTo = flagNameTo;
    }

    public String getFlagNameFrom() {
        return flagNameFrom;
    }

    public void setFlagNameFrom(String flagNameFrom) {
        this.flagNameFrom = flagNameFrom;
    }

    public void setLanguageNameFrom(String languageNameFrom) {
        this.languageNameFrom = languageNameFrom;
    }

    public String getLangNameTo() {
        return langNameTo;
    }

    public void setLangNameTo(String langNameTo) {
        this.langNameTo = langNameTo;
    }

    /**
     * Copies the ten string fields into ContentValues whose keys must match the table's column
     * names exactly, including the spelling input_sentense. It then opens a fresh DatabaseHelper
     * for this call and returns whatever its insert returns for TBL_TRANSLATION.
     */
    public long saveRecentRecords(Context context) {
        ContentValues values = new ContentValues();
        values.put("input_sentense", inputSentence);
        values.put("translation", translatedResult);
        values.put("languageNameFrom", languageNameFrom);
        values.put("languageNameTo", langNameTo);
        values.put("fromLangLocale", langLocaleFrom);
        values.put("toLangLocale", langLocaleTo);
        values.put("fromLangCode", langCodeFrom);
        values.put("toLangCode", langCodeTo);
        values.put("fromFlagName", flagNameFrom);
        values.put("toFlagName", flagNameTo);

        DatabaseHelper helper = new DatabaseHelper(context);
        return helper.insert(DatabaseHelper.TBL_TRANSLATION, null, values);
    }
}
