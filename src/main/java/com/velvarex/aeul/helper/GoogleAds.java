package com.velvarex.aeul.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velvarex.aeul.listener.InterstitialAdListener;

/**
 * A screen's interstitial ads. Only a loaded ad is shown, and only while the screen runs; otherwise
 * the listener hears AdFailed at once, so the screen goes on without an ad.
 */
public class GoogleAds {

    private static final String TAG = "GoogleAds";

    private final Context mContext;
    private String mInterstitialId;
    private InterstitialAd mInterstitialAd;
    private InterstitialAdListener mListener;
    private boolean mIsLoading = false;
    private boolean mIsStopped = false;

    public GoogleAds(Context context) {
        mContext = context;
    }

    public void initializeInterstitialAd(String adUnitId) {
        mInterstitialId = adUnitId;
        MobileAds.initialize(mContext, status -> { });
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean isInterstitialAdLoaded() {
        return mInterstitialAd != null;
    }

    /**
     * Asks for an interstitial, unless one is loaded or loading; showWhenLoaded shows it as soon
     * as it arrives.
     */
    public void callInterstitialAds(boolean showWhenLoaded) {
        if (mInterstitialId == null || mIsLoading || mInterstitialAd != null) {
            return;
        }
        mIsLoading = true;
        InterstitialAd.load(mContext, mInterstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mIsLoading = false;
                mInterstitialAd = interstitialAd;
                if (mListener != null) {
                    mListener.adLoaded();
                }
                if (showWhenLoaded) {
                    showInterstitialAds(false);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                mIsLoading = false;
                Log.d(TAG, "No interstitial: " + error.getMessage());
            }
        });
    }

    /**
     * Shows the loaded interstitial; the listener hears adClosed when it is dismissed, and
     * loadNext asks for the next one then.
     */
    public void showInterstitialAds(boolean loadNext) {
        if (mInterstitialAd != null && !mIsStopped && mContext instanceof Activity) {
            InterstitialAd interstitialAd = mInterstitialAd;
            mInterstitialAd = null;
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (mListener != null) {
                        mListener.adClosed();
                    }
                    if (loadNext) {
                        callInterstitialAds(false);
                    }
                }
            });
            interstitialAd.show((Activity) mContext);
        } else if (mListener != null) {
            mListener.AdFailed();
        }
    }

    public void startAdsCall() {
        mIsStopped = false;
    }

    public void stopAdsCall() {
        mIsStopped = true;
    }
}
