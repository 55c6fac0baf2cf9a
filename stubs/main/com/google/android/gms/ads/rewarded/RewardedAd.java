// Stand-in for the Google Mobile Ads SDK's RewardedAd (not served).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
    private OnUserEarnedRewardListener rewardListener = null;

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        AdService.load(adUnitId, new RewardedAd(adUnitId), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        open(activity, AdService.rewardedValueMicros);
    }

    /** The user watched the video to the end. */
    public void earnReward() {
        // The SDK's RewardedAd has no such method; there the SDK itself calls the reward listener
        // when the user earns the reward.
        if (showing() == this) {
            rewardListener.onUserEarnedReward(new RewardItem());
        }
    }
}
