package com.velvarex.aeul.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;

/**
 * Counts the app's started screens, so that alarms know whether the app is in use.
 */
public class LifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * The handler of the running application.
     */
    private static LifecycleHandler sHandler;
    private int mStartedCount = 0;

    public LifecycleHandler() {
        sHandler = this;
    }

    /**
     * Whether a screen of the app is started.
     */
    public static boolean isAppRunning() {
        return sHandler != null && sHandler.mStartedCount > 0;
    }

    /**
     * Whether the app's process runs in the foreground, as it does once a notification is tapped.
     */
    public static boolean isAppRunningNotif(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())
                        && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mStartedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
