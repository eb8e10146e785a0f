package com.unity3d.player;

import android.webkit.JavascriptInterface;

/**
 * The bridge the agreement page calls as WanmeiInjectedObject: Agree starts the game, Disagree
 * exits it.
 */
public class JavaScriptInterface {

	private static final JavaScriptInterface instance = new JavaScriptInterface();
	private IGameActivity m_activity;

	public static JavaScriptInterface Instance() {
		return instance;
	}

	public void setActivity(IGameActivity activity) {
		m_activity = activity;
	}

	@JavascriptInterface
	public void StartGame() {
		m_activity.StartGame();
	}

	@JavascriptInterface
	public void ExitGame() {
		m_activity.ExitGame();
	}
}
