/*
 * Stand-in for the OneSignal push SDK (see README): its package does not resolve here and a push
 * service can't be had. It keeps what the app sets and sends nothing.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private static String sAppId;

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }
}
