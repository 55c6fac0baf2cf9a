/*
 * Receives the result of one RewardedAd.load for a single unit ID and records it in that unit's
 * slot in the shared RewardADUtils. A success stores the ad and reports it to the listener. A
 * failure clears both flags so that a later preload may retry, and it makes no listener call.
 */
package org.cocos2dx.cpp.reward;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

class RewardLoadCallback extends RewardedAdLoadCallback {
    String unitId = null;
    final String logTag = "AdmobUtils MyCallback";
    RewardLoadCallback(String unitID) {
        unitId = unitID;
    }
    /**
     * Stores the ad, ends loading and tells the listener. A callback for a unit that is not in the map is ignored.
     */
    @Override
    public void onAdLoaded(RewardedAd ad) {
        Log.d(logTag + unitId, "onRewardedAdLoaded");
        RewardADUtils instance = RewardADUtils.getInstance();
        RewardSlot slot = instance.m_detailMap.get(unitId);
        if (slot != null) {
            slot.loaded = true;
            slot.loading = false;
            slot.rewardedAd = ad;
            if (instance.mRewardListener != null)
                instance.mRewardListener.onAdLoaded();
        }
    }
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Only the error code and message are logged. Nothing retries here, so a new load waits
        // for the next preload call.
        Log.d(logTag + unitId, "onRewardedAdFailedToLoad:" + adError.getCode());
        Log.d(logTag + unitId, "onRewardedAdFailedToLoad:" + adError.getMessage());
        RewardADUtils instance = RewardADUtils.getInstance();
        RewardSlot slot = instance.m_detailMap.get(unitId);
        if (slot != null) {
            slot.loaded = false;
            slot.loading = false;
        }
    }
}
