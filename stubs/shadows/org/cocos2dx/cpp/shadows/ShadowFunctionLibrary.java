// Stand-in for the game's C++ side of FunctionLibrary's native methods (not rebuilt): records each call.
package org.cocos2dx.cpp.shadows;

import org.cocos2dx.cpp.FunctionLibrary;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FunctionLibrary.class)
public class ShadowFunctionLibrary {
    @Implementation
    protected static void onInterstitialClosed() {
        GameCalls.CALLS.add("onInterstitialClosed()");
    }
}
