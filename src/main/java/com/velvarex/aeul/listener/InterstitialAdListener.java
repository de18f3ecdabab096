/*
 * Callback reporting an interstitial ad's load, close and failure events.
 */
package com.velvarex.aeul.listener;

public interface InterstitialAdListener {
    void adLoaded();
    void adClosed();
    void AdFailed();
}
