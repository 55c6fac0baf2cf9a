/*
 * Forwards each paid-ad event to the shared RewardADUtils, tagged with the ad format given at
 * construction, which turns the micros value into a native callback.
 */
package org.cocos2dx.cpp.reward;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import org.cocos2dx.cpp.AdmobLibrary;

public class MyAdPaidEventListener implements OnPaidEventListener {
    public static String tag = "MyAdPaidEventListener";
    /**
     * Banner is only the starting value; the constructor always replaces it.
     */
    AdmobLibrary.AdmobShowType mShowType = AdmobLibrary.AdmobShowType.Banner;

    public MyAdPaidEventListener(AdmobLibrary.AdmobShowType showType){
        mShowType = showType;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        RewardADUtils.getInstance().respForAdPaid(mShowType,adValue.getValueMicros());
    }

}
