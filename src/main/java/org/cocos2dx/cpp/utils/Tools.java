/*
 * Holds static, process-wide settings: a test-mode flag that decides whether LogError and LogInfo
 * reach Android's log, an integer AdMob-init value stored and returned unchanged, and a
 * device-name check.
 */
package org.cocos2dx.cpp.utils;

import android.os.Build;
import android.util.Log;

public class Tools {

	private static boolean _isTestMode = false;
	private static int _isAdMobSdkInited = 0;

	// True when the current device is on the excluded device list
	public static boolean isExcludeDevice() {
		String curDevice = "";
		try {
			curDevice = Build.DEVICE.toLowerCase();
		} catch (Exception e0) {
			// If reading or lowercasing Build.DEVICE throws, as with a null value, the device is
			// treated as not excluded.
			return false;
		}
		if (curDevice.equalsIgnoreCase("HWDRA-MG"))
			return true;

		return false;
	}

	public static void LogError(String tag, String msg) {
		// Messages are dropped until setIsTestMode(true) is called, since test mode starts off.
		if (_isTestMode)
			Log.e(tag, msg);
	}

	public static void LogInfo(String tag, String msg) {
		if (_isTestMode)
			Log.i(tag, msg);
	}

	public static boolean getIsTestMode() {
		return _isTestMode;
	}

	public static void setIsTestMode(boolean newIsTestMode) {
		_isTestMode = newIsTestMode;
	}

	public static int getAdMobSdkInited() {
		return _isAdMobSdkInited;
	}

	public static void setAdMobSdkInited(int newIsAdMobSdkInited) {
		_isAdMobSdkInited = newIsAdMobSdkInited;
	}
}
