package com.unity3d.player;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.intf.GameActivity;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Robolectric plays the Android host, presses Agree on the agreement page, then
 * makes the Unity game's calls; the Unity stand-in prints each message the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		WebView page = start.findViewById(R.id.agreementWebView);
		((JavaScriptInterface) shadowOf(page).getJavascriptInterface("WanmeiInjectedObject")).StartGame();

		// The host grants the permissions and starts the activity StartActivity asked for.
		shadowOf(start.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
		Robolectric.buildActivity(GameActivity.class, shadowOf(start).getNextStartedActivity()).setup();

		// The player signs in; then the game calls SDKManager.
		User.getInstance().account = new UserInfo("10001", "player", "token-1");
		SDKManager game = SDKManager.getInstance();
		game.login();
		game.report("{\"status\":1,\"Uid\":\"r1\",\"Name\":\"hero\",\"Level\":\"1\",\"VipLevel\":\"0\","
				+ "\"Gold\":\"0\",\"RegTime\":\"1700000000\",\"Sex\":\"M\"}");
		game.pay("{\"orderNo\":\"order-1\",\"goodsId\":\"gems60\",\"goodsNumber\":1,\"extraInfo\":{\"index\":4,"
				+ "\"serverID\":\"2001\",\"Name\":\"hero\",\"Uid\":\"r1\",\"Level\":\"1\",\"VipLevel\":\"0\","
				+ "\"Gold\":\"0\",\"RegTime\":\"1700000000\",\"goodsDesc\":\"60 gems\",\"goodsPrice\":600}}");
		game.getVerifiedInfo();
	}
}
