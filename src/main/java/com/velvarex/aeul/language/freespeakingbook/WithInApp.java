/*
 * Activity that shows the activity_with_in_app layout when created and reads the action and the
 * data URI from the intent that launched it.
 */
package com.velvarex.aeul.language.freespeakingbook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvarex.aeul.R;

public class WithInApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_in_app);
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
    }
}
