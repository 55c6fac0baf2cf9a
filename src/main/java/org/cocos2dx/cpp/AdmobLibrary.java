/*
 * Wraps AdMob banner and interstitial ads for a Cocos2d-x activity, keeping all ad state in fields
 * that the UI thread, SDK callbacks and game-side calls all read and write. startLoadAds builds
 * one adaptive banner on the UI thread through requestBanner, and the AdmobAdListener callbacks
 * then place it at the top or bottom, or tear it down when the click limiter asks. Interstitials
 * go from doRequestFullAd to impRequestFullAd, whose load callback sets m_isFullAdFinished so that
 * doShowFullAd can show the ad once; dismissal or a show failure clears the ad and requests the
 * next one. Most public methods return early until the SDK init flag reports 2, and the banner
 * lifecycle and layout calls act only after startLoadAds has run.
 */
package org.cocos2dx.cpp;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.cocos2dx.cpp.reward.MyAdPaidEventListener;
import org.cocos2dx.cpp.utils.AdsClickCtlTool;
import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobLibrary {
    public static String tag = "AdmobLib";

    /**
     * Activity used to post work to the UI and GL threads, to read display metrics and to show
     * interstitials.
     */
    private Cocos2dxActivity mContext = null;
    /**
     * Starts true; when false, doRequestFullAd and startLoadAds do nothing.
     */
    private boolean mIsAdmobSupport = true;
    /**
     * Container the banner AdView is added to and removed from.
     */
    private FrameLayout m_frameTarget = null;

    /**
     * Set once by startLoadAds and never cleared in this class; it blocks repeat starts and gates
     * onPause, onResume, onDestroy and the banner layout setters.
     */
    private boolean isBannerStartLoaded = false;

    /**
     * Static, so every instance shares it; set before a load starts and cleared by either load
     * result, it keeps at most one interstitial load in flight.
     */
    private static boolean m_isFullAdRequesting = false;
    /**
     * Counts failed interstitial loads since the last success; once it reaches
     * MAX_FULL_TOTAL_FAIL_TIMES (20), doRequestFullAd stops requesting.
     */
    private int m_FullTotalFailTimes = 0;
    public static int MAX_FULL_TOTAL_FAIL_TIMES = 20;

    private AdView m_adView = null; //管理谷歌广告loadAd,可以在不同场合使用不同广告
    private String m_googldBannerId = null;
    /**
     * Chooses Gravity.TOP or Gravity.BOTTOM whenever the banner gravity is rebuilt.
     */
    private boolean m_isBannerAtTop = false;
    /**
     * Set on the first successful banner load and never reset, so later banner load failures are
     * not logged.
     */
    private boolean m_isBannerLoaded = false;
    /**
     * Remembered even before the view exists, so requestBanner can apply it to a newly built
     * AdView.
     */
    private boolean m_bannerVisible = false;
    /**
     * Created in requestBanner and null until then, which is why setHorizontalAlignment checks it.
     */
    private FrameLayout.LayoutParams m_layoutInfo;
    /**
     * Horizontal gravity that setBannerIsTop and setHorizontalAlignment combine with the vertical
     * choice.
     */
    private int m_HorizontalPos = Gravity.CENTER_HORIZONTAL;
    private int m_BannerLoadTimes = 0;
    public static int MAX_LOAD_BANNER_TRY_TIMES = 0;
    private BannerCheckListener mBannerCheckListener = null;
    /**
     * Last computed banner size; starts as the standard BANNER size and is replaced by
     * getBannerAdSize, and the width and height getters convert this value to pixels.
     */
    private AdSize m_BannerAdSize = AdSize.BANNER;

    /**
     * Loaded interstitial; set on load and cleared when it is shown, dismissed, fails to show or
     * fails to load.
     */
    private InterstitialAd mInterstitialAd;
    private String m_googleFullAdId = null;
    /**
     * True from a successful interstitial load until a show attempt; isFullAdLoaded reports this
     * flag.
     */
    private boolean m_isFullAdFinished = false;
    /**
     * Compared with MAX_LOAD_FULL_TRY_TIMES and incremented on each automatic retry in
     * respForIntersitialAdFailedToLoad; nothing here resets it.
     */
    private int m_FullLoadTimes = 10;
    public static int MAX_LOAD_FULL_TRY_TIMES = 10;

    private AdmobAdListener mFullListener = new AdmobAdListener(AdmobShowType.Full);
    /**
     * Attached to every AdView that requestBanner creates, so banner callbacks go through
     * AdmobAdListener with the Banner type.
     */
    private AdmobAdListener mBannerListener = new AdmobAdListener(AdmobShowType.Banner);

    /**
     * The Full listener is attached to each loaded interstitial and the Banner listener to each
     * new AdView, so paid events are tagged by ad type.
     */
    private MyAdPaidEventListener mFullPaidListener = new MyAdPaidEventListener(AdmobShowType.Full);
    private MyAdPaidEventListener mBannerPaidListener = new MyAdPaidEventListener(AdmobShowType.Banner);

    /**
     * When set, isAllowed() returning false blocks both requesting and showing interstitials; null
     * means no extra restriction.
     */
    private FullCheckListener mFullCheckListener = null;

    /**
     * Tag given to AdmobAdListener and MyAdPaidEventListener instances to pick their per-type
     * behaviour.
     */
    public enum AdmobShowType {
        Banner,
        Full,
        Video,
    }

    /**
     * Banner size and offset in the game's own units, set by setClientBannerParams; they stay 0
     * until then and feed the size math in requestBanner and getBannerAdSizeWithClientParams.
     */
    private float m_clientBannerW = 0;
    private float m_clientBannerH = 0;
    private float m_clientBannerOffset = 0;

    /**
     * Only stores its arguments; no ad work starts until startLoadAds or doRequestFullAd. A null
     * or empty banner or full ID turns off that ad type, through the checks in startLoadAds and
     * doRequestFullAd.
     */
    public AdmobLibrary(Cocos2dxActivity context, FrameLayout frameTarget, String googldBannerId, String googleFullAdId) {
        mContext = context;

        m_frameTarget = frameTarget;

        m_googldBannerId = googldBannerId;

        m_googleFullAdId = googleFullAdId;
    }

    /**
     * Builds a default request with no extra settings for each banner load.
     */
    private static AdRequest getAdRequest(boolean isPersonad) {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    /**
     * Converts the screen width from pixels to dp by dividing by density, then asks the SDK for
     * the anchored adaptive banner size for that width in the current orientation. The result is
     * also stored in m_BannerAdSize so the getters and requestBanner's math use the same size.
     */
    private AdSize getBannerAdSize() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;

        // For example, 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPx / density);

        m_BannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
        Log.d(tag, "banner w:" + m_BannerAdSize.getWidth() + "," + m_BannerAdSize.getWidthInPixels(mContext) + ",h:"
                + m_BannerAdSize.getHeight() + "," + m_BannerAdSize.getHeightInPixels(mContext) + "scale:" + m_clientBannerH / m_BannerAdSize.getHeight());
        return m_BannerAdSize;
    }

    /**
     * Uses the same adaptive width but takes the height from the client banner's aspect ratio; for
     * example, a 640x100 client banner (ratio 6.4) at width 392 dp gives a height of 61 dp.
     */
    private AdSize getBannerAdSizeWithClientParams() {
        Display display = mContext.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int widthPx = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPx / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
        m_BannerAdSize = new AdSize(adSize.getWidth(), (int) (adSize.getWidth() / (m_clientBannerW / m_clientBannerH)));
        Log.d(tag, "banner w:" + m_BannerAdSize.getWidth() + "," + m_BannerAdSize.getWidthInPixels(mContext) + ",h:"
                + m_BannerAdSize.getHeight() + "," + m_BannerAdSize.getHeightInPixels(mContext) + "scale:" + m_clientBannerH / m_BannerAdSize.getHeight());
        return m_BannerAdSize;
    }

    /**
     * Posts the interstitial load to the UI thread; the result comes back through the callback,
     * which either stores the ad and marks it ready or clears it and hands the error to the
     * failure handler. It does no gating of its own, so callers must set m_isFullAdRequesting
     * first.
     */
    private void impRequestFullAd() {
        // 2 means the AdMob SDK has finished initializing
        if (Tools.getAdMobSdkInited() != 2) {
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    InterstitialAd.load(mContext, m_googleFullAdId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(InterstitialAd interstitialAd) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    mInterstitialAd = interstitialAd;
                                    // Attached before the ad is marked ready, so paid events from
                                    // showing it reach the Full listener.
                                    mInterstitialAd.setOnPaidEventListener(mFullPaidListener);
                                    respForIntersitialAdLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error
                                    mInterstitialAd = null;
                                    respForIntersitialAdFailedToLoad(loadAdError);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static boolean isExcludeBannerAdsDevice() {
        // True only when the device runs KitKat (API level 19).
        return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.KITKAT;
    }

    /**
     * With recreate true, destroys any existing AdView after detaching its listener, builds a new
     * one sized for the screen, anchors it bottom-centre, attaches the listeners, adds it to the
     * frame and reapplies the stored visibility; with false, it only reloads the existing view. It
     * touches views, so it must run on the UI thread, as startLoadAds arranges.
     */
    private void requestBanner(boolean recreate) {
        if (Tools.getAdMobSdkInited() != 2) {
            return;
        }
        try {
            if (recreate) {

                //新建banner并设置respondListener
                if (m_adView != null) {
                    m_adView.setAdListener(null);
                    m_frameTarget.removeView(m_adView);
                    m_adView.destroy();
                    m_adView = null;
                }

                m_adView = new AdView(this.mContext);

                m_adView.setAdUnitId(m_googldBannerId);
                // getBannerAdSize also updates m_BannerAdSize, which the height math below and the
                // getters read, so it must run first.
                m_adView.setAdSize(getBannerAdSize());

                m_layoutInfo = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                // Starting gravity; setBannerIsTop, setHorizontalAlignment and the first
                // onAdLoaded later rewrite it.
                m_layoutInfo.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                // Scales the client banner plus its offset into dp using the width ratio; for
                // example, width 392 dp, client 640x100 with offset 20 gives 392/640*120 = 73.5.
                float adH = m_BannerAdSize.getWidth() / m_clientBannerW * (m_clientBannerOffset + m_clientBannerH);
                Log.d(tag, "banner adH:" + adH);
                // Converts the dp difference to pixels by the banner's pixels-per-dp; with a 61 dp
                // banner that is 160 px tall, (73.5-61)*160/61 ≈ 32.8 px.
                float margin = (adH - m_BannerAdSize.getHeight()) * m_BannerAdSize.getHeightInPixels(mContext) / m_BannerAdSize.getHeight();
                Log.d(tag, "banner margin bottom:" + margin);
                m_layoutInfo.setMargins(0, 0, 0, 0);
                m_adView.setLayoutParams(m_layoutInfo);

                m_adView.setAdListener(mBannerListener);
                m_adView.setOnPaidEventListener(mBannerPaidListener);

                m_frameTarget.addView(m_adView);

                if (m_bannerVisible) {
                    Log.d(tag, "show banner");
                } else {
                    Log.d(tag, "hide banner");
                }

                // Posts its own UI-thread update, so the new view takes the visibility chosen
                // before it existed.
                setBannerVisible(m_bannerVisible);
            }
            // Runs for both a new and an existing view, so recreate false just refreshes the ad.
            m_adView.loadAd(getAdRequest(false));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void updateLayout(FrameLayout.LayoutParams layout) {
        if (Tools.getAdMobSdkInited() != 2) {
            return;
        }
        if (m_adView != null)
            m_adView.setLayoutParams(layout);
    }

    /**
     * Checks in order: SDK ready, support flag, click limit, business listener, total failure cap,
     * a non-empty ID, no ad already waiting and no load in flight; only then does it mark a
     * request in flight and load. The game calls it, and the interstitial dismiss and failure
     * callbacks call it again to refill.
     */
    public void doRequestFullAd() {

        if (Tools.getAdMobSdkInited() != 2) {
            return;
        }

        if (!mIsAdmobSupport)
            return;

        if (AdsClickCtlTool.getInstance().isFullClickLimited()) {
            return;
        }

        // skip by business special logic
        if (mFullCheckListener != null && !mFullCheckListener.isAllowed())
            return;

        // 超过总请求失败次数,不请求
        if (m_FullTotalFailTimes >= MAX_FULL_TOTAL_FAIL_TIMES) {
            Log.i(tag, "Match the full ads total fail times!");
            return;
        }
        if (m_googleFullAdId == null || m_googleFullAdId.isEmpty() || m_isFullAdFinished || m_isFullAdRequesting)
            return;

        //限制并发
        m_isFullAdRequesting = true;

        // 开始请求
        Log.i(tag, "doRequestFullAd");
        impRequestFullAd();
    }

    /**
     * Checks readiness on the calling thread, then again on the UI thread, because callbacks may
     * clear the ad in between. The ready flag is cleared whether or not the ad was shown, so each
     * loaded ad gets one show attempt and isFullAdLoaded then reports false.
     */
    public void doShowFullAd() {
        if (Tools.getAdMobSdkInited() != 2) {
            return;
        }

        if (mFullCheckListener != null && !mFullCheckListener.isAllowed())
            return;

        if (!m_isFullAdFinished) {
            Log.i(tag, "no full ad");
            return;
        }
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_isFullAdFinished && mInterstitialAd != null) {
                    // Installed just before showing, so dismissal or show failure notifies the
                    // game and starts the next load.
                    initInterstitialADCallback();
                    mInterstitialAd.show(mContext);
                }
                m_isFullAdFinished = false;
            }
        });
    }

    /**
     * Pixel height of m_BannerAdSize, or 0 before the SDK is ready or while no banner view exists,
     * for example after onDestroy or a click teardown.
     */
    public float getBannerHeight() {
        if (Tools.getAdMobSdkInited() != 2) {
            return 0;
        }
        if (mContext != null && m_adView != null)
            return m_BannerAdSize.getHeightInPixels(mContext);

        return 0;
    }

    public float getBannerWidth() {
        if (Tools.getAdMobSdkInited() != 2) {
            return 0;
        }

        if (mContext != null && m_adView != null)
            return m_BannerAdSize.getWidthInPixels(mContext);
        return 0;
    }

    /**
     * Routes the shown interstitial's lifecycle: on dismissal it notifies the game on the GL
     * thread and reloads, on show failure it reloads without notifying, and on show it drops the
     * reference.
     */
    public void initInterstitialADCallback() {
        if(mInterstitialAd==null)
        {
            return;
        }
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d(tag, "The ad was dismissed.");
                // Posted to the Cocos2d-x GL thread so the game-side handler runs there rather
                // than on the UI thread.
                mContext.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(tag, "on InterstitialAd Closed");
                        FunctionLibrary.onInterstitialClosed();
                    }
                });
                mInterstitialAd = null;
                m_isFullAdFinished = false;
                // The ready flag is cleared first because doRequestFullAd returns early while it
                // is true.
                doRequestFullAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d(tag, "The ad failed to show.");
                mInterstitialAd = null;
                m_isFullAdFinished = false;
                doRequestFullAd();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d(tag, "onAdImpression");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                mInterstitialAd = null;
                Log.d(tag, "The ad was shown.");
            }
        });
    }

    public boolean isBannerLoaded() {
        if (Tools.getAdMobSdkInited() != 2) {
            return false;
        }
        return m_isBannerLoaded;
    }

    public boolean isFullAdLoaded() {
        if (Tools.getAdMobSdkInited() != 2) {
            return false;
        }
        return m_isFullAdFinished;
    }

    /**
     * Same teardown as requestBanner; it does nothing if startLoadAds never created a banner.
     */
    public void onDestroy() {
        if (!isBannerStartLoaded)
            return;

        if (m_adView != null) {
            m_adView.setAdListener(null);
            m_frameTarget.removeView(m_adView);
            m_adView.destroy();
            m_adView = null;
        }
    }

    /**
     * Forwards the activity pause to the banner so it stops refreshing while paused.
     */
    public void onPause() {
        if (!isBannerStartLoaded)
            return;
        if (m_adView != null) {
            m_adView.pause();
        }
    }

    public void onResume() {
        if (!isBannerStartLoaded)
            return;
        if (m_adView != null) {
            m_adView.resume();
        }
    }

    /**
     * Clears the ready and in-flight flags, counts the failure toward the total cap, and retries
     * straight through impRequestFullAd, skipping doRequestFullAd's checks, while m_FullLoadTimes
     * is below MAX_LOAD_FULL_TRY_TIMES.
     */
    public void respForIntersitialAdFailedToLoad(LoadAdError loadAdError) {
        m_isFullAdFinished = false;
        m_isFullAdRequesting = false;
        ++m_FullTotalFailTimes;
        Log.e(tag, "full onAdFailedToLoad->reason:" + loadAdError.getCode());
        if (m_FullLoadTimes < MAX_LOAD_FULL_TRY_TIMES) {
            ++m_FullLoadTimes;
            impRequestFullAd();
        }
    }

    /**
     * A success resets the failure count to 0, so the cap of 20 counts only failures since the
     * last successful load.
     */
    public void respForIntersitialAdLoaded() {
        Log.i(tag, "full onAdLoaded");
        m_FullTotalFailTimes = 0;
        m_isFullAdRequesting = false;
        m_isFullAdFinished = true;
    }

    public void setBannerCheckListener(BannerCheckListener listener) {
        mBannerCheckListener = listener;
    }

    /**
     * Stores the choice only after startLoadAds; with no view yet, the stored value is still read
     * by the first onAdLoaded and by setHorizontalAlignment.
     */
    public void setBannerIsTop(boolean isTop) {
        if (Tools.getAdMobSdkInited() != 2) {
            return;
        }
        if (!isBannerStartLoaded)
            return;
        m_isBannerAtTop = isTop;

        if (m_adView == null)
            return;

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rebuilt from m_HorizontalPos so the current horizontal alignment is kept.
                m_layoutInfo.gravity = m_HorizontalPos | (m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                updateLayout(m_layoutInfo);
            }
        });
    }

    /**
     * Stored before any check, so a choice made before the SDK is ready is applied when
     * requestBanner builds the view.
     */
    public void setBannerVisible(boolean visible) {
        m_bannerVisible = visible;

        if (Tools.getAdMobSdkInited() != 2) {
            return;
        }
        if (!isBannerStartLoaded)
            return;
        if (m_adView == null)
            return;

        m_bannerVisible = visible;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because onDestroy or a click teardown can null the view between
                // posting and running.
                if (m_adView != null)
                    m_adView.setVisibility(m_bannerVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Must be called before startLoadAds for requestBanner's height math to use these values;
     * calls made before the SDK is ready are ignored.
     */
    public void setClientBannerParams(float bannerW, float bannerH, float bannerOffset) {
        if (Tools.getAdMobSdkInited() != 2) {
            return;
        }
        m_clientBannerW = bannerW;
        m_clientBannerH = bannerH;
        m_clientBannerOffset = bannerOffset;
        Log.d(tag, "m_clientBannerW:" + m_clientBannerW + ",m_clientBannerH:" + m_clientBannerH + ",m_clientBannerOffset:" + m_clientBannerOffset);
    }

    public void setFullCheckListener(FullCheckListener listener) {
        mFullCheckListener = listener;
    }

    /**
     * Maps 0 to left, 1 to centre, 2 to right and 3 to fill, keeps the current alignment for any
     * other value, then recombines it with the vertical choice; for example, 2 with the banner at
     * the top gives RIGHT|TOP.
     */
    public void setHorizontalAlignment(final int alignment) {
        if (Tools.getAdMobSdkInited() != 2) {
            return;
        }
        if (!isBannerStartLoaded)
            return;
        mContext.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       switch (alignment) {
                                           case 0: //left
                                               m_HorizontalPos = Gravity.LEFT;
                                               updateLayout(m_layoutInfo);
                                               break;
                                           case 1: //center
                                               m_HorizontalPos = Gravity.CENTER_HORIZONTAL;
                                               break;
                                           case 2: //right
                                               m_HorizontalPos = Gravity.RIGHT;
                                               break;
                                           case 3: //fill
                                               m_HorizontalPos = Gravity.FILL_HORIZONTAL;
                                               break;
                                       }
                                       // No layout params exist when no banner was ever made.
                                       if (m_layoutInfo == null)
                                           return;
                                       m_layoutInfo.gravity = m_HorizontalPos | (m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                                       updateLayout(m_layoutInfo);
                                   }
                               }
        );
    }

    public void startLoadAds() {
        if (Tools.getAdMobSdkInited() != 2) {
            Log.i(tag, "startLoadAds to early");
            return;
        }

        if (!mIsAdmobSupport)
            return;

        if (isBannerStartLoaded)
            return;

        if (AdsClickCtlTool.getInstance().isBannerClickLimited()) {
            return;
        }

        // Set before posting, so repeated calls cannot build a second view; with an empty banner
        // ID it is still set, so no banner loads but the lifecycle methods become active.
        isBannerStartLoaded = true;
        Log.i(tag, "startLoadAds");

        if (m_googldBannerId != null && !m_googldBannerId.isEmpty()) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestBanner(true);
                }
            });
        }
    }

    /**
     * Has no methods; setBannerCheckListener only stores an instance.
     */
    interface BannerCheckListener {

    }

    // 广告类的回调基类
    class AdmobAdListener extends AdListener {
        /**
         * Non-static inner listener, so its callbacks read and write the outer AdmobLibrary fields
         * directly; showType selects the Banner or Full branch.
         */
        AdmobShowType showType = AdmobShowType.Banner;

        AdmobAdListener(AdmobShowType type) {
            super();

            showType = type;
        }

        @Override
        public void onAdClicked() {
            super.onAdClicked();
            Log.i(tag, "onAdClicked!");
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // For the Full type, tells the game on the GL thread that the interstitial closed and
            // requests the next one.
            if (showType == AdmobShowType.Full) {
                mContext.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(tag, "on InterstitialAd Closed");
                        FunctionLibrary.onInterstitialClosed();
                    }
                });
                doRequestFullAd();
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // After the first banner success, later refresh failures are dropped without logging.
            if (showType == AdmobShowType.Banner && m_isBannerLoaded)
                return;

            if (showType == AdmobShowType.Banner) {
                String debugReason = String.format("banner onAdFailedToLoad for unit id: %s ,!reason: %s", m_adView.getAdUnitId(), loadAdError.getCode());
                Log.e(tag, debugReason);
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            switch (showType) {
                case Full:
                    Log.i(tag, "full onAdLoaded");
                    m_FullTotalFailTimes = 0;
                    m_isFullAdRequesting = false;
                    m_isFullAdFinished = true;
                    break;
                case Banner:
                    // Layout is fixed only on the first successful load; later refreshes skip this
                    // block.
                    if (!m_isBannerLoaded) {
                        m_isBannerLoaded = true;
                        mContext.runOnUiThread(new Runnable() {
                            public void run() {
                                Log.i(tag, String.format("banner recv for unit id: %s !", m_adView.getAdUnitId()));
                                m_frameTarget.requestLayout();
                                // ORs the stored top or bottom choice into the existing gravity
                                // before reapplying the params.
                                m_layoutInfo.gravity = m_layoutInfo.gravity | (m_isBannerAtTop ? Gravity.TOP : Gravity.BOTTOM);
                                m_adView.setLayoutParams(m_layoutInfo);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            Log.i(tag, "onAdOpened!");
            // Logged for every opened ad, whatever its showType.
            FunctionLibrary.trackFirebaseAnalyicsEvent("event_banner_click", "", "");
            if (showType == AdmobShowType.Banner) {
                // When clickBanner() returns true, the banner is removed and destroyed; m_adView
                // stays null, so the getters return 0, and since isBannerStartLoaded stays true,
                // startLoadAds will not rebuild it.
                if (AdsClickCtlTool.getInstance().clickBanner()) {
                    if (m_adView != null) {
                        m_adView.setAdListener(null);
                        m_frameTarget.removeView(m_adView);
                        m_adView.destroy();
                        m_adView = null;
                    }
                }
            }
        }

    }

    /**
     * Business rule consulted by doRequestFullAd and doShowFullAd; returning false blocks both.
     */
    interface FullCheckListener {
        boolean isAllowed();
    }

}
