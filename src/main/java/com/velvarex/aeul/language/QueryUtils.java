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
     * Parses the "data" array of languages.json into models and also appends each entry's language
     * code and "code-country" tag to the shared Constants lists, so every call adds those entries
     * again. On a JSON error a toast shows the message and only the entries parsed so far are
     * returned.
     */
    public static ArrayList<LanguagesModel> getJsonLanguagesFile(Context context)
    {
        ArrayList<LanguagesModel> strLanguagesList = new ArrayList<>();

        try
        {
            JSONObject obj = new JSONObject(readJSONFromAsset(context));
            JSONArray m_jArry = obj.getJSONArray("data");

            for (int i = 0; i < m_jArry.length(); i++) {
                LanguagesModel modelLangObj = new LanguagesModel();
                JSONObject jo_inside = m_jArry.getJSONObject(i);

                modelLangObj.setId(jo_inside.getInt("id"));
                modelLangObj.setCountry_code(jo_inside.getString("country_code"));
                modelLangObj.setLanguage(jo_inside.getString("language"));
                modelLangObj.setLanguage_code(jo_inside.getString("language_code"));
                modelLangObj.setFlag(jo_inside.getString("flag"));

                //Add your values in your `ArrayList` as below:
                strLanguagesList.add(modelLangObj);

                Constants.LANGUAGE_CODES.add(jo_inside.getString("language_code"));

                 // Built from the model just added at index i, so "en" and "US" give "en-US".
                 String combineLang =  strLanguagesList.get(i).getLanguage_code() + "-" + strLanguagesList.get(i).getCountry_code();
                Constants.locale_list.add(combineLang);
            }
        }
        catch (JSONException e)
        {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
        return strLanguagesList;
    }

    /**
     * Reads the whole asset as UTF-8 text and returns null on an I/O failure.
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
