/*
 * Short-lived relay for a notification tap: it reads a link extra, opens it through
 * Constants.openStore when one is present, and finishes right away either way.
 */
package com.velvarex.aeul.language;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

public class PushNotification extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle extras = getIntent().getExtras();
        String link = "";

        if (extras != null) {
            link = extras.getString("link");
        }

        // TextUtils.isEmpty also returns true when the link extra is absent and getString gave
        // null.
        if (!TextUtils.isEmpty(link)) {
            Constants.openStore(this, link);
        }
        finish();
    }

}
