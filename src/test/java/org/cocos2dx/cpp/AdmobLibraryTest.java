/*
 * Runs AdmobLibrary inside a real AppActivity under Robolectric, with the ad SDK replaced by stubs
 * whose AdService answers loads on the main looper. Each test calls start() for a fresh activity
 * whose banner and interstitial are already loaded. It then drives the library and checks the
 * frame's children, the banner's gravity and visibility, the calls into the game that GameCalls
 * records, and the count of logged interstitial requests. Tests that lower static limits restore
 * them in finally, because those fields outlive a single test.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AppActivityTest.frameOf;
import static org.cocos2dx.cpp.AppActivityTest.idle;
import static org.cocos2dx.cpp.AppActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdService;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;

import org.cocos2dx.cpp.shadows.GameCalls;
import org.cocos2dx.cpp.utils.AdsClickCtlTool;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The qualifiers fix a 360dp-wide screen at xxhdpi, a density of 3, and the banner size assertions
 * depend on both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdmobLibraryTest {

    /** How many interstitial requests AdmobLibrary has logged since the start. */
    private static int fullRequests() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdmobLibrary.tag)) {
            // Only requests that actually go out are logged with this exact message, so an empty
            // id or a request already in flight adds nothing, as interstitialGates shows.
            if (item.msg.equals("doRequestFullAd")) {
                count++;
            }
        }
        return count;
    }

    private static int gravityOf(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    /** Shows the loaded interstitial and lets the user close it. */
    private static void showAndClose(AdmobLibrary library) {
        library.doShowFullAd();
        FullScreenAd.showing().close();
        // Draining the looper delivers the answer to the reload, which AdService posts, before the
        // caller asserts anything.
        idle();
    }

    @Test
    public void bannerIsAdaptiveAtTheBottomCentre() {
        AppActivity activity = start().get();
        AdmobLibrary library = activity.getAdmobLibrary();
        FrameLayout frame = frameOf(activity);
        AdView banner = (AdView) frame.getChildAt(0);

        assertTrue(library.isBannerLoaded());
        // With the stub's adaptive sizing, a width of 360dp gives 360*50/320 = 56dp of height
        // (56.25 truncated). At density 3 that is 1080 by 168 pixels, which is what getBannerWidth
        // and getBannerHeight report.
        assertEquals(360, banner.getAdSize().getWidth());
        assertEquals(56, banner.getAdSize().getHeight());
        assertEquals(1080f, library.getBannerWidth(), 0f);
        assertEquals(168f, library.getBannerHeight(), 0f);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravityOf(banner));

        // With an empty banner id, startLoadAds adds no view and the size stays 0. The alignment
        // and lifecycle calls on such a library must still not throw.
        AdmobLibrary noBanner = new AdmobLibrary(activity, frame, "", AppActivity.FULL_AD_UNIT_ID);
        noBanner.startLoadAds();
        noBanner.setHorizontalAlignment(2);
        idle();
        assertEquals(1, frame.getChildCount());
        assertEquals(0f, noBanner.getBannerWidth(), 0f);
        noBanner.onPause();
        noBanner.onResume();
        noBanner.onDestroy();
    }

    @Test
    public void bannerPlacementAndVisibility() {
        AppActivity activity = start().get();
        AdmobLibrary library = activity.getAdmobLibrary();
        FrameLayout frame = frameOf(activity);
        AdView banner = (AdView) frame.getChildAt(0);

        // Vertical position and horizontal alignment combine into one gravity: 0 is left, 1 centre
        // and 2 right, while 7, outside those, fills the width.
        library.setBannerIsTop(true);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravityOf(banner));
        library.setHorizontalAlignment(0);
        assertEquals(Gravity.TOP | Gravity.LEFT, gravityOf(banner));
        library.setHorizontalAlignment(2);
        assertEquals(Gravity.TOP | Gravity.RIGHT, gravityOf(banner));
        library.setHorizontalAlignment(3);
        library.setHorizontalAlignment(7);
        assertEquals(Gravity.TOP | Gravity.FILL_HORIZONTAL, gravityOf(banner));
        library.setHorizontalAlignment(1);
        library.setBannerIsTop(false);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravityOf(banner));

        // A loaded banner stays GONE until the game asks to show it.
        assertEquals(View.GONE, banner.getVisibility());
        library.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        library.setBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());

        // remembered before the view exists, applied when it is made
        AdmobLibrary later = new AdmobLibrary(activity, frame, AppActivity.BANNER_AD_UNIT_ID, "");
        later.setBannerVisible(true);
        later.startLoadAds();
        assertEquals(View.VISIBLE, frame.getChildAt(1).getVisibility());
        // Draining lets the second banner's posted load answer arrive inside this test.
        idle();
    }

    @Test
    public void closedInterstitialTellsTheGameAndLoadsTheNext() {
        AdmobLibrary library = start().get().getAdmobLibrary();
        assertTrue(library.isFullAdLoaded());

        library.doShowFullAd();
        FullScreenAd ad = FullScreenAd.showing();
        assertEquals(AppActivity.FULL_AD_UNIT_ID, ad.getAdUnitId());
        // Showing consumes the loaded ad, so the flag stays false until the next load answers.
        assertFalse(library.isFullAdLoaded());
        GameCalls.CALLS.clear();

        // Closing tells the game through the native onInterstitialClosed and requests the next ad,
        // which is loaded once the looper drains.
        ad.close();
        idle();
        assertTrue(GameCalls.CALLS.contains("onInterstitialClosed()"));
        assertTrue(library.isFullAdLoaded());
        assertNull(FullScreenAd.showing());
    }

    @Test
    public void interstitialGates() {
        AppActivity activity = start().get();
        AdmobLibrary library = activity.getAdmobLibrary();
        FrameLayout frame = frameOf(activity);

        // a FullCheckListener that refuses blocks show and request
        library.setFullCheckListener(() -> false);
        library.doShowFullAd();
        assertNull(FullScreenAd.showing());
        assertTrue(library.isFullAdLoaded());
        library.setFullCheckListener(null);
        library.doShowFullAd();
        // The listener is asked again when the ad closes, so refusing at that point stops the
        // automatic reload and leaves nothing loaded.
        library.setFullCheckListener(() -> false);
        FullScreenAd.showing().close();
        idle();
        assertFalse(library.isFullAdLoaded());
        library.setFullCheckListener(null);
        // An explicit request made after the listener is cleared loads again.
        library.doRequestFullAd();
        idle();
        assertTrue(library.isFullAdLoaded());

        // an empty id is never requested
        int requests = fullRequests();
        new AdmobLibrary(activity, frame, "", "").doRequestFullAd();
        assertEquals(requests, fullRequests());

        // one request in flight at a time; a refused id clears the flag and loads nothing
        AdmobLibrary refused = new AdmobLibrary(activity, frame, "", "not-a-unit-id");
        refused.doRequestFullAd();
        refused.doRequestFullAd();
        assertEquals(requests + 1, fullRequests());
        idle();
        assertFalse(refused.isFullAdLoaded());
        refused.doRequestFullAd();
        // The failed answer cleared the in-flight flag, so this third call is logged as the second
        // request.
        assertEquals(requests + 2, fullRequests());
        idle();
    }

    @Test
    public void failedLoadsStopRequestsUntilASuccess() {
        AdmobLibrary library = start().get().getAdmobLibrary();
        // Two failures in a row close the gate. The successful load below resets the count, so the
        // failure before it does not carry over.
        AdmobLibrary.MAX_FULL_TOTAL_FAIL_TIMES = 2;
        try {
            AdService.fills = false;
            showAndClose(library);                  // failure 1
            AdService.fills = true;
            library.doRequestFullAd();              // success: the count starts again
            idle();
            assertTrue(library.isFullAdLoaded());

            AdService.fills = false;
            int requests = fullRequests();
            showAndClose(library);                  // failure 1
            library.doRequestFullAd();              // failure 2
            idle();
            assertEquals(requests + 2, fullRequests());
            library.doRequestFullAd();              // the gate is closed
            assertEquals(requests + 2, fullRequests());
        } finally {
            AdService.fills = true;
            // The static limit is put back even when an assertion fails, so later tests see the
            // usual value.
            AdmobLibrary.MAX_FULL_TOTAL_FAIL_TIMES = 20;
        }
    }

    @Test
    public void bannerClicksAreLimited() {
        // The click count lives in a lazily made singleton, and clearing it gives this test a
        // count of zero under the lowered limits.
        ReflectionHelpers.setStaticField(AdsClickCtlTool.class, "m_instance", null);
        AdsClickCtlTool.MAX_BANNER_CLICK_TIMES = 2;
        AdsClickCtlTool.MAX_FULL_CLICK_TIMES = 1;
        try {
            AppActivity activity = start().get();
            AdmobLibrary library = activity.getAdmobLibrary();
            FrameLayout frame = frameOf(activity);
            AdView banner = (AdView) frame.getChildAt(0);

            // One click reaches the interstitial limit of 1 but not the banner limit of 2: an
            // analytics event is logged and the same banner stays.
            banner.click();
            assertEquals("event_banner_click", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
            assertSame(banner, frame.getChildAt(0));
            int requests = fullRequests();
            showAndClose(library);                  // at the interstitial's limit: no next request
            assertEquals(requests, fullRequests());
            assertFalse(library.isFullAdLoaded());

            banner.click();                         // at the banner's limit: gone for good
            assertEquals(0, frame.getChildCount());
            assertTrue(banner.isDestroyed());
            // The limit is kept by the shared counter, so neither this library nor a new one
            // brings a banner back.
            library.startLoadAds();
            new AdmobLibrary(activity, frame, AppActivity.BANNER_AD_UNIT_ID, "").startLoadAds();
            idle();
            assertEquals(0, frame.getChildCount());
        } finally {
            ReflectionHelpers.setStaticField(AdsClickCtlTool.class, "m_instance", null);
            AdsClickCtlTool.MAX_BANNER_CLICK_TIMES = 3;
            AdsClickCtlTool.MAX_FULL_CLICK_TIMES = 2;
        }
    }

    @Test
    public void lifecycleReachesTheBanner() {
        ActivityController<AppActivity> controller = start();
        FrameLayout frame = frameOf(controller.get());
        AdView banner = (AdView) frame.getChildAt(0);

        // Pause and resume reach the banner through AppActivity's lifecycle overrides.
        controller.pause();
        assertTrue(banner.isPaused());
        controller.resume();
        assertFalse(banner.isPaused());
        controller.pause().stop().destroy();
        assertTrue(banner.isDestroyed());
        assertEquals(0, frame.getChildCount());
    }
}
