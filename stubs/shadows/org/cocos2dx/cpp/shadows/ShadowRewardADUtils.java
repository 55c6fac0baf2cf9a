// Stand-in for the game's C++ side of RewardADUtils' native method (not rebuilt): records each call.
package org.cocos2dx.cpp.shadows;

import org.cocos2dx.cpp.reward.RewardADUtils;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RewardADUtils.class)
public class ShadowRewardADUtils {
    @Implementation
    protected static void onAdPaid(int showType, long value) {
        GameCalls.CALLS.add("onAdPaid(" + showType + ", " + value + ")");
    }
}
