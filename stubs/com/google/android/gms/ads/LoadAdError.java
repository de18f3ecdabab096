/*
 * Stand-in for the AdMob SDK (see README): an ad service is not rebuilt here. No ad ever fills.
 */
package com.google.android.gms.ads;

public class LoadAdError {

    private final String mMessage;

    public LoadAdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
