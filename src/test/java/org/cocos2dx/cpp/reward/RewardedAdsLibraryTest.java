/*
 * Checks RewardedAdsLibrary against the stubbed SDK. The two rewarded units take turns, and each
 * event reaches the game in order through the calls GameCalls records. A failed show is logged to
 * analytics with the game's scene id. Equal unit ids share one slot, and impressions of all three
 * formats are reported to the game as paid events.
 */
package org.cocos2dx.cpp.reward;

import static org.cocos2dx.cpp.AppActivityTest.idle;
import static org.cocos2dx.cpp.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.cocos2dx.cpp.AdmobLibrary;
import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.cpp.shadows.GameCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdsLibraryTest {

    /**
     * Returns the rewarded ad that the library opened, or null when nothing was shown.
     */
    private static RewardedAd showNext() {
        RewardedAdsLibrary.showReardedAd();
        return (RewardedAd) FullScreenAd.showing();
    }

    @Test
    public void rewardedUnitsTakeTurnsAndTellTheGame() {
        start();
        assertTrue(RewardedAdsLibrary.isRewardedAdLoaded());
        // Both units are requested at start-up, so the game hears of two loads.
        assertEquals(2, Collections.frequency(GameCalls.CALLS, "onNativeRewardedAdLoaded()"));
        // 2 is the format code the game receives for rewarded ads, beside 0 for banner and 1 for
        // interstitial, as the last test shows.
        String paid = "onAdPaid(2, " + AdService.rewardedValueMicros + ")";

        GameCalls.CALLS.clear();
        RewardedAd first = showNext();
        first.click();
        first.earnReward();
        first.close();
        idle();
        // The paid event comes first because it fires as the ad opens. The earned reward turns the
        // outcome into viewed, and closing reloads the used unit.
        assertEquals(Arrays.asList(paid, "onRewardedAdClicked()", "onRewardedAdViewed()", "onNativeRewardedAdLoaded()"),
                GameCalls.CALLS);
        // The used unit's slot is marked loaded again once its reload answers.
        assertTrue(RewardADUtils.getInstance().m_detailMap.get(first.getAdUnitId()).loaded);

        GameCalls.CALLS.clear();
        RewardedAd second = showNext();
        // Even with the first unit reloaded, the next show picks the other one.
        assertNotEquals(first.getAdUnitId(), second.getAdUnitId());
        second.close();
        idle();
        // Closing without an earned reward reaches the game as a cancel.
        assertEquals(Arrays.asList(paid, "onRewardedAdCanceled()", "onNativeRewardedAdLoaded()"), GameCalls.CALLS);
    }

    @Test
    public void failedShowLogsTheScene() {
        AppActivity activity = start().get();
        FunctionLibrary.m_rewardADSceneID = 7;
        // A finishing activity makes the stubbed show fail, which drives the failure path.
        activity.finish();
        GameCalls.CALLS.clear();

        RewardedAdsLibrary.showReardedAd();
        idle();
        assertNull(FullScreenAd.showing());
        assertEquals("event_reward_ad_fail scene_accessID=7", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        // A failed show reaches the game as a cancel.
        assertEquals(Collections.singletonList("onRewardedAdCanceled()"), GameCalls.CALLS);
    }

    @Test
    public void equalKeysMakeOneSlot() {
        RewardADUtils utils = new RewardADUtils();
        utils.init(start().get(), AppActivity.REWARDED_AD_UNIT_ID_1, AppActivity.REWARDED_AD_UNIT_ID_1);
        // Units are keyed by id, so passing the same id twice yields one slot.
        assertEquals(1, utils.m_detailMap.size());
    }

    @Test
    public void impressionsReachTheGameAsPaidEvents() {
        AdmobLibrary library = start().get().getAdmobLibrary();
        library.doShowFullAd();
        FullScreenAd.showing().close();
        RewardedAdsLibrary.showReardedAd();
        FullScreenAd.showing().close();
        idle();

        assertTrue(GameCalls.CALLS.contains("onAdPaid(0, " + AdService.bannerValueMicros + ")"));
        assertTrue(GameCalls.CALLS.contains("onAdPaid(1, " + AdService.interstitialValueMicros + ")"));
        assertTrue(GameCalls.CALLS.contains("onAdPaid(2, " + AdService.rewardedValueMicros + ")"));
    }
}
