/*
 * Holds the start-up helpers that the other ad tests share, and checks AppActivity's start-up and
 * its waiting for the SDK. start() clears the recorded game calls and logs, runs the activity
 * through its creation lifecycle, and drains the main looper. The stubbed SDK's posted answers
 * therefore arrive before the test goes on: first the initialization, then each ad load that it
 * starts.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;

import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.cocos2dx.cpp.shadows.GameCalls;
import org.cocos2dx.cpp.utils.Tools;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /** Starts the game as Android does, then lets the main looper answer what was posted. */
    public static ActivityController<AppActivity> start() {
        GameCalls.CALLS.clear();
        ShadowLog.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // idle also runs tasks posted while it runs, so both the initialization answer and the
        // loads it triggers complete here; without it the state would still be 1.
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The FrameLayout AppActivity gave as its content. */
    public static FrameLayout frameOf(AppActivity activity) {
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startInitializesTheSdkAndRequestsEveryAd() {
        AppActivity activity = start().get();

        assertEquals(2, Tools.getAdMobSdkInited());
        FrameLayout frame = frameOf(activity);
        assertEquals(1, frame.getChildCount());
        AdView banner = (AdView) frame.getChildAt(0);
        assertEquals(AppActivity.BANNER_AD_UNIT_ID, banner.getAdUnitId());
        assertTrue(activity.getAdmobLibrary().isBannerLoaded());
        assertTrue(activity.getAdmobLibrary().isFullAdLoaded());
        assertTrue(RewardedAdsLibrary.isRewardedAdLoaded());
    }

    @Test
    public void entryPointsWaitForTheSdk() {
        AppActivity activity = start().get();
        AdmobLibrary library = activity.getAdmobLibrary();
        FrameLayout frame = frameOf(activity);
        // Dropping the state back to 1 imitates the window before initialization completes, and
        // every entry point below must then do nothing and post nothing.
        Tools.setAdMobSdkInited(1);

        assertFalse(library.isBannerLoaded());
        assertFalse(library.isFullAdLoaded());
        assertEquals(0f, library.getBannerWidth(), 0f);
        assertEquals(0f, library.getBannerHeight(), 0f);
        assertFalse(RewardedAdsLibrary.isRewardedAdLoaded());
        library.doShowFullAd();
        RewardedAdsLibrary.showReardedAd();
        AdmobLibrary early = new AdmobLibrary(activity, frame, AppActivity.BANNER_AD_UNIT_ID, AppActivity.FULL_AD_UNIT_ID);
        early.startLoadAds();
        early.doRequestFullAd();
        RewardedAdsLibrary.requestAds();
        RewardedAdsLibrary.startLoadAds();

        // An idle looper shows that no load or show was queued while the state was 1.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        assertNull(FullScreenAd.showing());
        assertEquals(1, frame.getChildCount());
        // Raising the state to 2 makes the interstitial loaded at start-up report loaded again, so
        // the earlier calls did not consume it.
        Tools.setAdMobSdkInited(2);
        assertTrue(library.isFullAdLoaded());
    }
}
