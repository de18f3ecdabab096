package com.velvarex.aeul.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the data files the app ships in its assets.
 */
public class FileIOUtils {

    /**
     * Returns the shipped file at path as it stands. The files ship plain, so the subject key is
     * not needed to read them. A missing file gives "".
     */
    public static String getData(Context context, String subject, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The translator's URL template from the shipped settings file: "##" stands for the source
     * language, "**" for the target one, and the sentence is appended.
     */
    public static String getData(Context context) {
        Properties settings = new Properties();
        try (InputStream in = context.getAssets().open("translator.properties")) {
            settings.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return settings.getProperty("url", "");
    }
}
