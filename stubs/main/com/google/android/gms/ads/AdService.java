// Stand-in for the ad service behind the Google Mobile Ads SDK (not served): decides whether a
// request fills and what an impression is worth. Answers come on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.regex.Pattern;

public final class AdService {
    private static final Pattern UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    /** The value of one impression, in micros, per format. */
    public static long bannerValueMicros = 1200;
    public static long interstitialValueMicros = 2500;
    public static long rewardedValueMicros = 8000;
    /** When false, every well-formed request is answered with no fill. */
    public static boolean fills = true;

    private AdService() {
    }

    /** A unit id shaped like ca-app-pub-DIGITS/DIGITS fills with the given ad; any other fails. */
    public static <AdT> void load(final String unitId, final AdT ad, final AdLoadCallback<AdT> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || !UNIT_ID.matcher(unitId).matches()) {
                    callback.onAdFailedToLoad(new LoadAdError(1, "Invalid request: unit id '" + unitId + "'"));
                } else if (!fills) {
                    callback.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }
}
