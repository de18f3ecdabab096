/*
 * Plain holder for one picker language, filled and read through setters and getters, with no logic
 * of its own.
 */
package com.velvarex.aeul.model;

/**
 * A language of the picker. flag is the name of its flag drawable.
 */
public class LanguagesModel {
    /**
     * Can be set, but no method of this class reads it back.
     */
    private int id;
    private String country_code, language, language_code, flag;

    public void setId(int id) {
        this.id = id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
