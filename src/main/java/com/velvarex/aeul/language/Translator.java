/*
 * Translates one sentence over HTTP on a background thread and hands the text to a listener on the
 * UI thread. The constructor fills the shared Constants.dataProvider URL template from FileIOUtils
 * on first use. doInBackground substitutes the languages into that template, fetches the reply and
 * parses its JSON segments into one string.
 */
package com.velvarex.aeul.language;

import android.content.Context;
import android.os.AsyncTask;

import com.velvarex.aeul.helper.FileIOUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;

/**
 * One-shot task. Call setRequest(sentence, from, to) before execute. The values passed to
 * execute are ignored.
 */
public class Translator extends AsyncTask<String, Void, String> {

    private TranslateListener mTranslateListener;
    private String mSentence = "";
    private String mFromLang = "";
    private String mToLang = "";

    public Translator(Context context, TranslateListener translateListener) {
        this.mTranslateListener = translateListener;
        // The template is read only while it is still empty; later instances reuse the stored
        // value.
        if (Constants.dataProvider.equals(""))
            Constants.dataProvider = FileIOUtils.getData(context);
    }

    public void setRequest(String sentence, String fromLang, String toLang) {
        this.mSentence = sentence;
        this.mFromLang = fromLang;
        this.mToLang = toLang;
    }

    private String getTranslation() throws Exception {

        // Every "##" becomes the source language and every "**" the target; the sentence is
        // URL-encoded as UTF-8 and appended.
        String newurl = Constants.dataProvider.replace("##", mFromLang).replace("**", mToLang) + URLEncoder.encode(mSentence, "UTF-8");

        URL url = new URL(newurl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("User-Agent", "Mozilla/5.0");
        BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String inputLine;
        StringBuffer response = new StringBuffer();

        // readLine drops line breaks, so the reply is joined into one line before parsing.
        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();

        return parseResult(response.toString());
    }

    private String parseResult(String inputJson) throws Exception {

        // Expects an outer array whose first element lists segments, each an array whose element 0
        // is text; for example, [[["a","x"],["b","y"]]] yields "a b".
        JSONArray jsonArray = new JSONArray(inputJson).getJSONArray(0);
        String translatedText = "";
        for (int i = 0; i < jsonArray.length(); i++) {
            String text = jsonArray.getJSONArray(i).getString(0);
            // getString turns a JSON null into "null", so such segments are skipped.
            if (text != null && !text.equals("null")) {
                translatedText += " " + text;
            }
        }
        return translatedText.trim();
    }

    @Override
    protected String doInBackground(String... strings) {
        String translatedText = "";
        try {
            translatedText = getTranslation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return translatedText;
    }

    @Override
    protected void onPostExecute(String s) {
        // Any network or parse failure arrives here as an empty string.
        mTranslateListener.onGetTranslation(s);
    }

    public interface TranslateListener {
        void onGetTranslation(String sentence);
    }
}
