/*
 * Static bridge between native game code and RewardADUtils: initRewardedAds registers two unit
 * IDs, the activity and a listener, and the other entry points load, query or show ads. Each of
 * those returns early, with false or doing nothing, unless Tools.getAdMobSdkInited() returns 2 and
 * initRewardedAds has run. Listener events raised by the ad callbacks are posted to the GL thread
 * and passed on to native methods.
 */
package org.cocos2dx.cpp.reward;

import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

public class RewardedAdsLibrary {

    private static Cocos2dxActivity mActivity;
    private static boolean mIsAdmobInitialized;
    private static RewardADUtils m_rewardAdInstance;

    public static native void onNativeRewardedAdLoaded();

    public static native void onRewardedAdCanceled();

    public static native void onRewardedAdViewed();

    public static native void onRewardedAdClicked();


    /**
     * Every event is posted with runOnGLThread, so the native handlers run on the engine's thread
     * rather than the UI thread that delivers ad callbacks.
     */
    static private IRewardedVideo.RewardedListener myListener = new IRewardedVideo.RewardedListener() {
        @Override
        public void onAdCanceled() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdCanceled();
                }
            });
        }

        @Override
        public void onAdClicked() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdClicked();
                }
            });
        }

        @Override
        public void onAdLoaded() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onNativeRewardedAdLoaded();
                }
            });
        }

        @Override
        public void onAdViewed() {
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    onRewardedAdViewed();
                }
            });
        }
    };

    /**
     * Must run before the other entry points, because it sets mIsAdmobInitialized; without it they
     * return false or do nothing.
     */
    public static void initRewardedAds(final Cocos2dxActivity activity, String key1, String key2){
        mActivity = activity;
        mIsAdmobInitialized = true;
        m_rewardAdInstance = RewardADUtils.getInstance();
        m_rewardAdInstance.init(activity, key1,key2);
        m_rewardAdInstance.setRewardedListener(myListener);
    }

    public static boolean isRewardedAdLoaded(){
        // Any SDK state other than 2 reports no ad, even if one is loaded.
        if(Tools.getAdMobSdkInited() != 2)
            return false;
        boolean result = false;
        if (mIsAdmobInitialized) {
            result = m_rewardAdInstance.getRewardAdLoaded();
        }
        return result;
    }

    /**
     * Starts a load for every registered unit that is neither loaded nor loading.
     */
    public static void requestAds(){

        if(Tools.getAdMobSdkInited() != 2)
            return;
        if (mIsAdmobInitialized) {
            m_rewardAdInstance.preLoadRewardlAd();
        }
    }

    public static void showReardedAd(){
        if(Tools.getAdMobSdkInited() != 2)
            return;
        if (mIsAdmobInitialized) {
            // Checking loaded first makes a call with nothing loaded do nothing; the result of
            // showRewardAd is ignored.
            boolean loaded = m_rewardAdInstance.getRewardAdLoaded();
            if(loaded){
                m_rewardAdInstance.showRewardAd();
            }
        }
    }

    /**
     * Same as requestAds.
     */
    public static void startLoadAds() {

        if(Tools.getAdMobSdkInited() != 2)
            return;
        if (mIsAdmobInitialized) {
            m_rewardAdInstance.preLoadRewardlAd();
        }
    }
}
