/*
 * Loads an anchored adaptive AdMob banner into a given FrameLayout. The constructor starts Mobile
 * Ads SDK initialization, then posts loadBanner to the container's message queue so the banner is
 * built only after the container has been laid out. loadBanner creates the AdView, swaps it into
 * the container, sizes it through getAdSize and requests an ad. The activity and container are
 * kept in fields that both later steps read.
 */
package com.velvarex.aeul.helper;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdaptiveBanner {
    Activity mContext;

    FrameLayout adContainerView;
    private AdView adView;

    public AdaptiveBanner(Activity context, FrameLayout adContainer, String bannerId) {
        mContext = context;
        this.adContainerView = adContainer;
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        this.adContainerView
                .post(
                        new Runnable() {
                            @Override
                            public void run() {
                                loadBanner(bannerId);
                            }
                        });
    }

    /**
     * Each call creates a new AdView, and removeAllViews drops any earlier child so the container
     * holds just this banner.
     */
    private void loadBanner(String bannerId) {
        adView = new AdView(mContext);
        adView.setAdUnitId(bannerId);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to density-independent units, which the adaptive
     * size call expects; for example 1080 px at density 2.75 gives (int) 392.7 = 392.
     */
    private AdSize getAdSize() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // A container that still reports width 0 falls back to the full display width, so the size
        // call never receives zero.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
    }
}
