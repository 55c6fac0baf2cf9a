/*
 * Reacts to the full-screen lifecycle of one shown rewarded ad, whose slot is looked up by unit ID
 * in the shared RewardADUtils. On dismissal it reports viewed or canceled to the registered
 * listener, depending on whether a reward was earned during the showing. It then resets the slot
 * and starts a reload of the same unit. A failure to show reports canceled, and clicks are passed
 * on to the listener.
 */
package org.cocos2dx.cpp.reward;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import org.cocos2dx.cpp.FunctionLibrary;

class RewardFullScreenCallback extends FullScreenContentCallback {
    String unitId = null;
    final String logTag = "AdmobUtil_RewardResp";
    RewardFullScreenCallback(String unitID) {
        unitId = unitID;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d(logTag, "The ad was dismissed.");
        Log.d(logTag + unitId, "onRewardedAdClosed");
        RewardADUtils instance = RewardADUtils.getInstance();
        RewardSlot slot = instance.m_detailMap.get(unitId);
        slot.loaded = false;
        // rewardEarned is set only by the reward listener that the show methods pass to show, so
        // closing the ad without it reports canceled.
        if (slot.rewardEarned) {
            IRewardedVideo.RewardedListener listener = instance.mRewardListener;
            if (listener != null) {
                listener.onAdViewed();
            }
        }
        else {
            IRewardedVideo.RewardedListener listener = instance.mRewardListener;
            if (listener != null) {
                listener.onAdCanceled();
            }
        }
        // Clearing these flags before the reload lets preloadRewardAdWithUnitID, which skips
        // loaded or loading slots, start a fresh load for this unit.
        slot.rewardEarned = false;
        slot.showing = false;
        instance.preloadRewardAdWithUnitID(unitId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        Log.d(logTag, "The ad failed to show.");

        // Records the failure, with the current scene ID from FunctionLibrary as its parameter.
        FunctionLibrary.trackFirebaseAnalyicsEvent("event_reward_ad_fail", "scene_accessID", "" + FunctionLibrary.m_rewardADSceneID);
        Log.d(logTag + unitId, "onRewardedAdFailedToShow");
        RewardADUtils instance = RewardADUtils.getInstance();
        RewardSlot slot = instance.m_detailMap.get(unitId);
        // The game is told canceled, so it does not wait for a result; this path starts no reload.
        slot.loaded = false;
        slot.showing = false;
        IRewardedVideo.RewardedListener listener = instance.mRewardListener;
        if (listener != null) {
            listener.onAdCanceled();
        }
    }

    @Override
    public void onAdClicked() {
        IRewardedVideo.RewardedListener listener = RewardADUtils.getInstance().mRewardListener;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        Log.d(logTag, "The ad was shown.");
        RewardADUtils instance = RewardADUtils.getInstance();
        RewardSlot slot = instance.m_detailMap.get(unitId);
        // The show methods have already cleared loaded; this repeats it once the ad is on screen,
        // keeping the slot out of selection.
        slot.loaded = false;
    }
}
