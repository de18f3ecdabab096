/*
 * Reads the bundled languages.json asset and turns each element of its top-level "data" array into
 * a LanguagesModel, returned in file order. readJSONFromAsset supplies the raw text that
 * getJsonLanguagesFile parses. Each parsed entry also adds its language code to
 * Constants.LANGUAGE_CODES and a language-country tag to Constants.locale_list, so every call
 * fills those shared collections as a side effect.
 */
package com.velvarex.aeul.language;

import android.content.Context;
import android.widget.Toast;

import com.velvarex.aeul.model.LanguagesModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryUtils
{

    public static final String LOG_TAG = QueryUtils.class.getName();
    public static String oProvider="", subjectO="gO3dOi*qYr$", subjectD="$DiC$ti@rY&";

    private QueryUtils()
    {
    }

    /**
     * A JSONException stops parsing, shows its text in a short toast and returns the entries
     * parsed before it, so the list can be partial.
     */
    public static ArrayList<LanguagesModel> getJsonLanguagesFile(Context context)
    {
        ArrayList<LanguagesModel> languagesList = new ArrayList<>();

        try
        {
            JSONObject obj = new JSONObject(readJSONFromAsset(context));
            JSONArray dataArray = obj.getJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
                LanguagesModel modelLangObj = new LanguagesModel();
                JSONObject languageObj = dataArray.getJSONObject(i);

                modelLangObj.setId(languageObj.getInt("id"));
                modelLangObj.setCountry_code(languageObj.getString("country_code"));
                modelLangObj.setLanguage(languageObj.getString("language"));
                modelLangObj.setLanguage_code(languageObj.getString("language_code"));
                modelLangObj.setFlag(languageObj.getString("flag"));

                //Add your values in your `ArrayList` as below:
                languagesList.add(modelLangObj);

                Constants.LANGUAGE_CODES.add(languageObj.getString("language_code"));

                 // languagesList.get(i) is the model just added, because the list starts empty and
                 // grows by one per index; language_code "en" with country_code "US" gives
                 // "en-US".
                 String combineLang =  languagesList.get(i).getLanguage_code() + "-" + languagesList.get(i).getCountry_code();
                Constants.locale_list.add(combineLang);
            }
        }
        catch (JSONException e)
        {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
        return languagesList;
    }

    /**
     * Reads the whole asset into one buffer and decodes it as UTF-8; on IOException it prints the
     * stack trace and returns null.
     */
    public static String readJSONFromAsset(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("languages.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
