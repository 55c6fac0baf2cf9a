/*
 * Manages a lazily created singleton that loads and shows rewarded ads for the unit IDs registered
 * in init, keeping one RewardSlot per unit in m_detailMap. init must run first, because every load
 * and show is posted through s_Activity. Loading posts RewardedAd.load to the UI thread, and the
 * RewardLoadCallback for that unit later marks its slot loaded. Showing picks the first loaded
 * slot, attaches the full-screen and paid callbacks, and shows it. Slot flags are changed here, in
 * both callback classes and through getInstance. Paid events become an integer code that is handed
 * to native code on the GL thread.
 */
package org.cocos2dx.cpp.reward;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.cpp.AdmobLibrary;
import org.cocos2dx.lib.Cocos2dxActivity;

public class RewardADUtils {
    private static final String TAG = "AdmobUtils";
    /**
     * Keyed by ad unit ID and filled only by init, so it holds at most two slots; two equal keys
     * leave a single slot.
     */
    public HashMap<String, RewardSlot> m_detailMap;
    private static RewardADUtils m_instance;
    /**
     * One listener is shared by every rewarded ad, and it tags each paid event as Video.
     */
    private MyAdPaidEventListener mVideoPaidListener = new MyAdPaidEventListener(AdmobLibrary.AdmobShowType.Video);
    public Cocos2dxActivity s_Activity = null;

    private RewardedAd m_rewardedAd;

    public IRewardedVideo.RewardedListener mRewardListener = null;
    /**
     * Creates the instance on first call without synchronization. Every callback class and the
     * native bridge reach the same map and flags through it.
     */
    public static RewardADUtils getInstance() {
        if (m_instance == null) {
            m_instance = new RewardADUtils();
        }
        return m_instance;
    }
    public RewardADUtils() {
        m_detailMap = new HashMap<>();
    }

    /**
     * The load runs on the UI thread, and its result arrives in a RewardLoadCallback for this
     * unit. Exceptions are printed and swallowed. A slot that the caller already marked loading
     * then stays loading, so the preload methods skip it.
     */
    public void createRewardedAd(final String unitId) {//奖励广告
        s_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAdLoadCallback adLoadCallback = new RewardLoadCallback(unitId);

                    RewardedAd.load(s_Activity, unitId,
                            adRequest, adLoadCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * True if any slot holds an ad that has not yet been handed to show, because the show methods
     * clear loaded before the ad appears.
     */
    public boolean getRewardAdLoaded() {
        Iterator<String> iterator = m_detailMap.keySet().iterator();
        while (iterator.hasNext()) {
            String unitID = iterator.next();
            RewardSlot slot = m_detailMap.get(unitID);
            if (slot != null && slot.loaded) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while any slot has a load posted whose callback has not yet arrived.
     */
    public boolean getRewardAdLoading() {
        Iterator<String> iterator = m_detailMap.keySet().iterator();
        while (iterator.hasNext()) {
            String unitID = iterator.next();
            RewardSlot slot = m_detailMap.get(unitID);
            if (slot != null && slot.loading) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run before any load or show. Each key gets a fresh, empty slot, which discards any ad
     * already loaded under that key.
     */
    public void init(Cocos2dxActivity _activity,String key1, String key2){
        s_Activity = _activity;
        m_detailMap.put(key1,new RewardSlot(key1));
        m_detailMap.put(key2,new RewardSlot(key2));
    }

    /**
     * Attaches the per-unit full-screen callback and the shared paid listener. It does nothing for
     * an unknown unit or a slot that has no ad yet.
     */
    public void initRewardedADCallback(String unitID) {
        RewardSlot slot = m_detailMap.get(unitID);
        if(slot == null)
            return;
        RewardedAd ad = slot.rewardedAd;
        if (ad == null)
            return;
        ad.setFullScreenContentCallback(new RewardFullScreenCallback(unitID));
        ad.setOnPaidEventListener(mVideoPaidListener);
    }

    /**
     * Unit ID of the ad most recently passed to show. It is set on the UI thread and read by
     * showRewardAd.
     */
    String m_curPlayUnitID = null;
    public void preLoadRewardlAd() {//预加载所有
        Iterator<String> iterator = m_detailMap.keySet().iterator();
        while (iterator.hasNext()) {
            final String unitID = iterator.next();
            final RewardSlot slot = m_detailMap.get(unitID);
            // Skips slots that already hold an ad or have a load in flight, so repeated calls
            // start at most one load per unit.
            if (slot.loaded || slot.loading) {
                continue;
            }
            // The flags are set on the calling thread before posting, so a second call that
            // arrives before the UI thread runs sees loading and queues no second load.
            slot.loaded = false;
            slot.loading = true;
            s_Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createRewardedAd(unitID);
                }
            });
        }
    }

    /**
     * Used after a dismissal to refill that unit. The unit must be in the map, because the slot is
     * read without a null check.
     */
    public void preloadRewardAdWithUnitID(String unitID){//根据id预加载
        RewardSlot slot = m_detailMap.get(unitID);
        if (slot.loaded || slot.loading) {
            return;
        }
        slot.loaded = false;
        slot.loading = true;
        s_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createRewardedAd(unitID);
            }
        });
    }

    public static native void onAdPaid(int showType,long value);
    /**
     * Maps the format to the code that native code receives: Banner 0, Full 1, Video 2, and any
     * other value keeps 0. For example, a Video ad paying 1500 micros reaches onAdPaid(2, 1500) on
     * the GL thread.
     */
    public void respForAdPaid(AdmobLibrary.AdmobShowType showType,long value) {
        Log.d("respForAdPaid","showType:"+showType+",value:"+value);
        int type = 0;
        switch (showType){
            case Banner:
                type = 0;
                break;
            case Full:
                type = 1;
                break;
            case Video:
                type = 2;
                break;
        }
        final int code = type;
        s_Activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onAdPaid(code,value);
            }
        });
    }

    public void setRewardedListener(IRewardedVideo.RewardedListener listener) {
        mRewardListener = listener;
    }

    /**
     * Picks the first loaded slot in map iteration order, skipping the unit that was shown last.
     * If no other loaded slot exists, it falls back to showRewardIfAvaliable, which accepts that
     * unit too. Returns true as soon as a show is posted, before the ad appears.
     */
    public boolean showRewardAd() {//展示奖励广告
        Iterator<String> iterator = m_detailMap.keySet().iterator();
        while (iterator.hasNext()) {
            final String unitID = iterator.next();
            final RewardSlot slot = m_detailMap.get(unitID);
            if (slot == null || slot.loaded == false)
                continue;
            if (m_curPlayUnitID == unitID) continue;
            // loaded is cleared before posting so that a second call cannot pick the same ad.
            // rewardEarned is reset so that the dismissal callback reports viewed only for a
            // reward earned during this showing.
            slot.rewardEarned = false;
            slot.showing = true;
            slot.loaded = false;

            s_Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RewardedAd mRewardedAd = slot.rewardedAd;
                    if (mRewardedAd != null) {
                        Log.d(TAG+unitID, "showRewardAd");
                        m_curPlayUnitID = unitID;
                        OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d(TAG+unitID, "onUserEarnedReward");
                                slot.loaded = false;
                                slot.rewardEarned = true;
                            }
                        };
                        // Callbacks are attached just before show, so the dismissal and paid
                        // events of this showing reach this unit's slot.
                        initRewardedADCallback(slot.unitId);
                        mRewardedAd.show(s_Activity, rewardListener);
                    } else {
                        Log.d(TAG+unitID, "The rewarded ad wasn't loaded yet.");
                    }
                }
            });
            return true;
        }
        return showRewardIfAvaliable();
    }

    /**
     * Works like showRewardAd without the last-shown check, and returns false when no slot is
     * loaded.
     */
    public boolean showRewardIfAvaliable(){//展示一个已经加载好的广告
        Iterator<String> iterator = m_detailMap.keySet().iterator();
        while (iterator.hasNext()) {
            final String unitID = iterator.next();
            final RewardSlot slot = m_detailMap.get(unitID);
            if (slot == null || slot.loaded == false)
                continue;
            slot.rewardEarned = false;
            slot.showing = true;
            slot.loaded = false;

            s_Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RewardedAd mRewardedAd = slot.rewardedAd;
                    if (mRewardedAd != null) {
                        Log.d(TAG+unitID, "showRewardAd");
                        m_curPlayUnitID = unitID;
                        OnUserEarnedRewardListener rewardListener = new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d(TAG+unitID, "onUserEarnedReward");
                                slot.loaded = false;
                                slot.rewardEarned = true;
                            }
                        };
                        initRewardedADCallback(slot.unitId);
                        mRewardedAd.show(s_Activity, rewardListener);
                    } else {
                        Log.d(TAG+unitID, "The rewarded ad wasn't loaded yet.");
                    }
                }
            });
            return true;
        }
        return false;
    }
}
