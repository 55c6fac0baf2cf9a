// Stand-in for the Google Mobile Ads SDK's AdView (not served): a banner view that loads from the
// ad service stand-in and, once loaded, records an impression.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId = null;
    private AdSize adSize = null;
    private AdListener adListener = null;
    private OnPaidEventListener paidListener = null;
    private boolean paused = false;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        AdService.load(adUnitId, this, new AdLoadCallback<AdView>() {
            @Override
            public void onAdLoaded(AdView ad) {
                if (destroyed) {
                    return;
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (paidListener != null) {
                    paidListener.onPaidEvent(new AdValue(AdService.bannerValueMicros));
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                if (!destroyed && adListener != null) {
                    adListener.onAdFailedToLoad(loadAdError);
                }
            }
        });
    }

    /** The user taps the banner. */
    public void click() {
        // click exists only in this stub, where it fires onAdClicked then onAdOpened; the real
        // AdView has no such method.
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * destroy only sets a flag here, which drops later load answers; the real AdView releases the
     * ad.
     */
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
