/*
 * Launcher screen that controls whether the game starts. If the agreement flag in private
 * SharedPreferences is already set, it opens GameActivity at once. Otherwise it shows a local
 * agreement page in a WebView with a JavaScript bridge. StartGame records the agreement and starts
 * the game; links tapped on the page open in WebActivity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.caltebex.sdk.manager.utils.AppUtil;

public class StartActivity extends Activity implements IGameActivity{

	private StartActivity m_activity;
	private WebView m_webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_activity = this;
		SDKLogger.i("StartActivity.onCreate");
		if(isAgree()){
			StartGame();
		}else{
			this.showAgreement();
		}
	}

	@Override
	public void ExitGame() {
		finish();
		// After finish, the whole process is ended, not only this activity.
		System.exit(0);
	}
	
	@Override
	public void StartGame() {
		// Posted to the UI thread so callers on other threads can start the game.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_activity.setAgree(true);
				m_activity.PlayGame();
			}
		});
	}
	
	/** 开始游戏 */
	public void PlayGame() {
		// The SDK is initialized here only when metadata sets INIT_IN_GAME_APPLICATION to false;
		// if the key is missing, the default is true.
		if (!AppUtil.getMetaData(this).getBoolean("INIT_IN_GAME_APPLICATION", true)) {
			SDKManager.getInstance().onInit(getApplication());
		}
		Intent intent = new Intent(this, GameActivity.class);
		startActivity(intent);
		// Finishing keeps Back from returning to this screen.
		finish();
	}
	
	
	private static  String PreferenceFile = "wmcy_fish_preference";
	public boolean isAgree() {
		SharedPreferences preferences = getSharedPreferences(PreferenceFile, MODE_PRIVATE);
		// False on a first run, so the agreement is shown.
		return preferences.getBoolean("isAgree",false);
	}

	public void setAgree(boolean agree) {
		SharedPreferences preferences = getSharedPreferences(PreferenceFile, MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isAgree", agree);
		// apply writes to disk in the background, but reads return the new value at once.
		editor.apply();
	}
	
	
	/**
	 * 显示协议界面
	 */
	private void showAgreement(){
		JavaScriptInterface.Instance().setActivity(this);
		setContentView(R.layout.agreement_activity);
		m_webView = findViewById(R.id.agreementWebView);
		m_webView.getSettings().setJavaScriptEnabled(true);
		m_webView.removeJavascriptInterface("searchBoxJavaBridge_");
		m_webView.removeJavascriptInterface("accessibility");
		m_webView.removeJavascriptInterface("accessibilityTraversal");
		// The page reaches JavaScriptInterface under the name WanmeiInjectedObject, after three
		// named interfaces are removed.
		m_webView.addJavascriptInterface(JavaScriptInterface.Instance(), "WanmeiInjectedObject");
		m_webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				m_activity.loadWeb(url);
				// Returning true keeps this WebView on the agreement page; each link opens in
				// WebActivity.
				return true;
			}
		});
		m_webView.loadUrl("file:///android_asset/web/agreement.html");
	}


	private void loadWeb(String url){
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url",url);
		startActivity(intent);
	}


}
