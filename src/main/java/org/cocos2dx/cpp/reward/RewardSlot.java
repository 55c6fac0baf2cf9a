/*
 * Holds one ad unit's loaded ad together with its load, show and reward flags, which RewardADUtils
 * and both callback classes read and write directly.
 */
package org.cocos2dx.cpp.reward;

import com.google.android.gms.ads.rewarded.RewardedAd;

class RewardSlot {
    public RewardedAd rewardedAd = null;
    public String unitId = null;
    public boolean loaded = false;
    public boolean loading = false;
    public boolean rewardEarned = false;
    public boolean showing = false;
    RewardSlot(String unitID) {
        unitId = unitID;
    }
}
