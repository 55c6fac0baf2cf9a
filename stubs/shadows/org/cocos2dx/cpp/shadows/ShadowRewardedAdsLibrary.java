// Stand-in for the game's C++ side of RewardedAdsLibrary's native methods (not rebuilt): records
// each call.
package org.cocos2dx.cpp.shadows;

import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RewardedAdsLibrary.class)
public class ShadowRewardedAdsLibrary {
    @Implementation
    protected static void onNativeRewardedAdLoaded() {
        GameCalls.CALLS.add("onNativeRewardedAdLoaded()");
    }

    @Implementation
    protected static void onRewardedAdCanceled() {
        GameCalls.CALLS.add("onRewardedAdCanceled()");
    }

    @Implementation
    protected static void onRewardedAdViewed() {
        GameCalls.CALLS.add("onRewardedAdViewed()");
    }

    @Implementation
    protected static void onRewardedAdClicked() {
        GameCalls.CALLS.add("onRewardedAdClicked()");
    }
}
