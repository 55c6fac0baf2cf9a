/*
 * Callbacks a rewarded-video listener receives: cancel, click, load, viewed.
 */
package org.cocos2dx.cpp.reward;

public interface IRewardedVideo {
    interface RewardedListener {
        void onAdCanceled();

        void onAdClicked();

        void onAdLoaded();

        void onAdViewed();
    }
}
