/*
 * Click callback for a recent-language entry: view, position, key and value.
 */
package com.velvarex.aeul.listener;

import android.view.View;

public interface RecentLangInterface {
    public void onclickRecent(View v, int pos, String key, int value);
}
