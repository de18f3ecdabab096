/*
 * Keeps at most one app-open ad and shows it when the process comes to the foreground. The
 * constructor registers for activity callbacks, which track the current activity, and for process
 * lifecycle events. onStart shows the held ad in that activity; when it cannot show one, it calls
 * fetchAd. Dismissing an ad clears it and fetches the next one.
 */
package com.velvarex.aeul.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad when the app comes to the foreground and one has loaded, and otherwise asks
 * for one. ProcessLifecycleOwner reports the start through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000003";

    private final Application mApplication;
    private AppOpenAd mAppOpenAd;
    private Activity mCurrentActivity;
    /**
     * Set while a load is pending, so another onStart before the result does not start a second
     * request; it is reset on both success and failure.
     */
    private boolean mIsLoading = false;
    /**
     * Stops the held ad from being shown again if onStart runs while it is still on screen.
     */
    private boolean mIsShowing = false;

    public AppOpenManager(Application application) {
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (mAppOpenAd != null && !mIsShowing && mCurrentActivity != null) {
            mIsShowing = true;
            mAppOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    mAppOpenAd = null;
                    mIsShowing = false;
                    fetchAd();
                }
            });
            mAppOpenAd.show(mCurrentActivity);
        } else {
            // This is also the retry path: a failed load only clears mIsLoading, so the next
            // foreground start asks again.
            fetchAd();
        }
    }

    private void fetchAd() {
        if (mIsLoading || mAppOpenAd != null) {
            return;
        }
        mIsLoading = true;
        AppOpenAd.load(mApplication, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                mIsLoading = false;
                mAppOpenAd = appOpenAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                mIsLoading = false;
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held, so a newer activity that has
        // already started is kept.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
