/*
 * Application subclass whose onCreate runs once per process before any activity. It stores itself
 * in a static for globalContext(), creates the Firebase Analytics handle, registers
 * LifecycleHandler for activity lifecycle callbacks, builds the AppOpenManager and initializes
 * OneSignal. globalContext() returns null if it is called before onCreate has run.
 */
package com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.velvarex.aeul.helper.AppOpenManager;
import com.velvarex.aeul.helper.LifecycleHandler;

public class Global extends Application {

    private static Global sInstance;
    public FirebaseAnalytics mFirebaseAnalytics;
    private static AppOpenManager appOpenManager;

    public static Global globalContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        registerActivityLifecycleCallbacks(new LifecycleHandler());
        appOpenManager = new AppOpenManager(this);

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
    }
}
