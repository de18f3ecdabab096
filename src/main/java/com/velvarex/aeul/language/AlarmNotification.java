/*
 * Acts as an invisible relay from a notification: it reads the "type" and "word_no" extras, passes
 * them with a from_notif flag to SplashActivity when LifecycleHandler.isAppRunningNotif returns
 * true, and finishes itself in every case without setting any layout.
 */
package com.velvarex.aeul.language;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.velvarex.aeul.helper.LifecycleHandler;

public class AlarmNotification extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        String type=getIntent().getStringExtra("type");
        // A missing word_no extra arrives as 0.
        int word_no=getIntent().getIntExtra("word_no",0);
        
        if(LifecycleHandler.isAppRunningNotif(this))
        {
            Bundle bundle = new Bundle();
            Intent intent = new Intent(this, SplashActivity.class);
            bundle.putString("type", type);
            bundle.putInt("word_no",word_no);
            bundle.putBoolean("from_notif", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        finish();
    }
}
