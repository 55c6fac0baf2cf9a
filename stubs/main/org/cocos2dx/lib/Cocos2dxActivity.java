// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt): a plain Activity whose
// "GL thread" runs each runnable later, in order, on a Handler of the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    private final Handler mGLThreadHandler = new Handler(Looper.getMainLooper());

    public void runOnGLThread(Runnable runnable) {
        mGLThreadHandler.post(runnable);
    }
}
