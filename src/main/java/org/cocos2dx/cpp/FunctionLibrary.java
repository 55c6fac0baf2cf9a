package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Calls between the game's C++ side and Java that are not about one ad format.
 */
public class FunctionLibrary {
    /** Set by the game: the scene that asked for the rewarded ad. */
    public static int m_rewardADSceneID = 0;

    private static FirebaseAnalytics mFirebaseAnalytics = null;

    public static native void onInterstitialClosed();

    public static void init(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Logs the event with its one parameter, or with none when paramName is empty.
     */
    public static void trackFirebaseAnalyicsEvent(String event, String paramName, String paramValue) {
        Bundle params = new Bundle();
        if (paramName != null && !paramName.isEmpty()) {
            params.putString(paramName, paramValue);
        }
        mFirebaseAnalytics.logEvent(event, params);
    }
}
