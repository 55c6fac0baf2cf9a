/*
 * Hosts the game and ties its ads to the activity's lifecycle. onCreate makes a bare FrameLayout
 * the content view and hands it to AdmobLibrary for the banner. It then sets up the two rewarded
 * units and Firebase logging, and starts the Mobile Ads SDK; every ad request waits for the SDK's
 * completion callback. Pause, resume and destroy are passed on to AdmobLibrary, and those
 * overrides dereference mAdmobLibrary, so they rely on onCreate having set it.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import org.cocos2dx.cpp.reward.RewardedAdsLibrary;
import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: builds the ad libraries, then starts the AdMob SDK. Once it reports ready,
 * Tools reports 2 and the banner, the interstitial and both rewarded units are requested.
 */
public class AppActivity extends Cocos2dxActivity {
    public static final String BANNER_AD_UNIT_ID = "ca-app-pub-1000000000000000/1000000001";
    public static final String FULL_AD_UNIT_ID = "ca-app-pub-1000000000000000/1000000002";
    public static final String REWARDED_AD_UNIT_ID_1 = "ca-app-pub-1000000000000000/1000000003";
    public static final String REWARDED_AD_UNIT_ID_2 = "ca-app-pub-1000000000000000/1000000004";

    private AdmobLibrary mAdmobLibrary = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        setContentView(frame);

        mAdmobLibrary = new AdmobLibrary(this, frame, BANNER_AD_UNIT_ID, FULL_AD_UNIT_ID);
        RewardedAdsLibrary.initRewardedAds(this, REWARDED_AD_UNIT_ID_1, REWARDED_AD_UNIT_ID_2);
        FunctionLibrary.init(this);

        // The state is set to 1 before initialize. The ad entry points stay inert until the
        // callback raises it to 2, and AppActivityTest shows that calls made at 1 do nothing.
        Tools.setAdMobSdkInited(1);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Tools.setAdMobSdkInited(2);
                mAdmobLibrary.startLoadAds();
                mAdmobLibrary.doRequestFullAd();
                RewardedAdsLibrary.requestAds();
            }
        });
    }

    public AdmobLibrary getAdmobLibrary() {
        return mAdmobLibrary;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAdmobLibrary.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdmobLibrary.onResume();
    }

    @Override
    protected void onDestroy() {
        // The library is torn down before super.onDestroy; AdmobLibraryTest expects the banner to
        // be destroyed and removed from the frame once the activity is destroyed.
        mAdmobLibrary.onDestroy();
        super.onDestroy();
    }
}
