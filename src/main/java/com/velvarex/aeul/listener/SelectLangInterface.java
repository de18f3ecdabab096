package com.velvarex.aeul.listener;

import android.view.View;

/**
 * Two click paths: onclick passes an int value, onSelectedLanguage a string.
 */
public interface SelectLangInterface {
    public void onclick(View v, int pos, String key, int value);

    public void onSelectedLanguage(View v, int pos, String key, String value);
}
