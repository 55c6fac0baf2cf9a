// Stand-in for what the Google Mobile Ads SDK's full-screen formats share (not served): an ad is
// shown once, then stays open until the user, played by a run, clicks or closes it.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {
    private static FullScreenAd sShowing = null;

    private final String adUnitId;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {
    };
    private OnPaidEventListener paidListener = null;
    private boolean shown = false;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The ad open on the screen, or null. */
    public static FullScreenAd showing() {
        return sShowing;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    /** Fails for an ad shown before or an activity that is finishing; else opens and is paid. */
    protected void open(Activity activity, long valueMicros) {
        if (shown || activity.isFinishing()) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0,
                    shown ? "The ad has already been shown." : "The activity is finishing."));
            return;
        }
        shown = true;
        sShowing = this;
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue(valueMicros));
        }
    }

    public void click() {
        if (sShowing == this) {
            callback.onAdClicked();
        }
    }

    public void close() {
        if (sShowing == this) {
            sShowing = null;
            callback.onAdDismissedFullScreenContent();
        }
    }
}
