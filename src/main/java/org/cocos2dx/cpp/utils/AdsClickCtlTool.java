package org.cocos2dx.cpp.utils;

/**
 * Counts banner clicks in memory for this run of the game. Banner clicks are the only clicks
 * counted, so the interstitial limit is kept at or below the banner one, or it is never reached.
 */
public class AdsClickCtlTool {

	public static int MAX_BANNER_CLICK_TIMES = 3;
	public static int MAX_FULL_CLICK_TIMES = 2;

	private static AdsClickCtlTool m_instance;
	private int m_bannerClickTimes = 0;

	public static AdsClickCtlTool getInstance() {
		if (m_instance == null) {
			m_instance = new AdsClickCtlTool();
		}
		return m_instance;
	}

	// Counts one click; true once the banner limit is reached
	public boolean clickBanner() {
		++m_bannerClickTimes;
		return isBannerClickLimited();
	}

	public boolean isBannerClickLimited() {
		return m_bannerClickTimes >= MAX_BANNER_CLICK_TIMES;
	}

	public boolean isFullClickLimited() {
		return m_bannerClickTimes >= MAX_FULL_CLICK_TIMES;
	}
}
