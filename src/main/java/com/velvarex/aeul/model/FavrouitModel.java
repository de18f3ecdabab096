/*
 * Plain data holder with getters and setters and no logic, pairing a word and its meaning with two
 * sets of language fields, each made of a name, an image, a locale and a code. Its fields are
 * package-private, so other classes in the model package can read or write them without the
 * accessors.
 */
package com.velvarex.aeul.model;

public class FavrouitModel {

    /**
     * All strings start null until a setter runs; the accessor names follow the field capitals, so
     * getSimg and getFimg read Simg and Fimg.
     */
    String word, meaning, Simg, Fimg, slng, flang, slocale, flocale, fcode, scode;
    /**
     * Ints default to 0, so an object that is never given setId or setStatus reports 0 for both.
     */
    int status, id, fvrtid;

    public String getFimg() {
        return Fimg;
    }

    public void setFimg(String fimg) {
        Fimg = fimg;
    }

    public String getSimg() {
        return Simg;
    }

    public void setSimg(String simg) {
        Simg = simg;
    }

    public String getSlng() {
        return slng;
    }

    public void setSlng(String slng) {
        this.slng = slng;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getFvrtid() {
        return fvrtid;
    }

    public void setFvrtid(int fvrtid) {
        this.fvrtid = fvrtid;
    }

    public int getStatus() {
        return status;
    }

    public String getFlang() {
        return flang;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getFlocale() {
        return flocale;
    }

    public void setFlocale(String flocale) {
        this.flocale = flocale;
    }

    public String getSlocale() {
        return slocale;
    }

    public void setSlocale(String slocale) {
        this.slocale = slocale;
    }

    public void setFlang(String flang) {
        this.flang = flang;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
