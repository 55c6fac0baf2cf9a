/*
 * Checks Tools' excluded-device match and that its error and info logs appear only in test mode.
 */
package org.cocos2dx.cpp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void excludedDeviceMatchesInAnyCase() {
        ShadowBuild.setDevice("hwdra-mg");
        assertTrue(Tools.isExcludeDevice());
        // A name that differs after the shared prefix is not excluded.
        ShadowBuild.setDevice("HWDRA-AL00");
        assertFalse(Tools.isExcludeDevice());
    }

    @Test
    public void logsOnlyInTestMode() {
        ShadowLog.clear();
        Tools.LogError("ToolsTest", "error");
        Tools.LogInfo("ToolsTest", "info");
        assertTrue(ShadowLog.getLogsForTag("ToolsTest").isEmpty());

        // Test mode is a static flag, so it is switched off in finally to keep later tests silent.
        Tools.setIsTestMode(true);
        try {
            Tools.LogError("ToolsTest", "error");
            Tools.LogInfo("ToolsTest", "info");
            assertEquals(Log.ERROR, ShadowLog.getLogsForTag("ToolsTest").get(0).type);
            assertEquals(Log.INFO, ShadowLog.getLogsForTag("ToolsTest").get(1).type);
        } finally {
            Tools.setIsTestMode(false);
        }
    }
}
