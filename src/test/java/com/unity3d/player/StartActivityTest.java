/*
 * Checks StartActivity, the launcher. On a first launch it shows the bundled agreement page with
 * JavaScriptInterface's single instance bound as WanmeiInjectedObject. Agree stores isAgree in the
 * wmcy_fish_preference preferences, sets SDKManager's channel to the wanmei Core and starts
 * GameActivity. Disagree ends the process, and links open in WebActivity. Once isAgree is stored,
 * launch skips the page. assertExits is also used by GameActivityTest to trap System.exit.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.caltebex.channel.wanmei.Core;
import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.intf.GameActivity;

import java.lang.reflect.Field;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("wmcy_fish_preference", 0);
	}

	private static WebView agreement(StartActivity activity) {
		return activity.findViewById(R.id.agreementWebView);
	}

	private static JavaScriptInterface bridge(StartActivity activity) {
		return (JavaScriptInterface) shadowOf(agreement(activity)).getJavascriptInterface("WanmeiInjectedObject");
	}

	private static String startedClass(StartActivity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/** Runs action, which must end the process with System.exit(0); the exit is trapped. */
	@SuppressWarnings("removal")
	public static void assertExits(Runnable action) {
		// checkExit turns System.exit into a SecurityException. checkPermission is empty, so
		// nothing else the test does is refused. setSecurityManager is deprecated for removal, and
		// recent JDKs throw here unless the JVM allows a security manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			action.run();
			// fail throws AssertionError, which the SecurityException catch below does not take.
			fail("the process was not ended");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The manager is removed even when the action fails, so later code can exit normally
			// again.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void firstLaunchShowsAgreementWithBridge() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals("file:///android_asset/web/agreement.html", shadowOf(agreement(activity)).getLastLoadedUrl());
		assertSame(JavaScriptInterface.Instance(), bridge(activity));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void agreeSavesFlagCreatesChannelAndStartsGame() throws Exception {
		Field channel = SDKManager.class.getDeclaredField("channel");
		channel.setAccessible(true);
		// The channel is cleared first, so the instanceof check proves that Agree itself created
		// it.
		channel.set(SDKManager.getInstance(), null);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		bridge(activity).StartGame();
		assertTrue(preferences().getBoolean("isAgree", false));
		assertTrue(channel.get(SDKManager.getInstance()) instanceof Core);
		assertEquals(GameActivity.class.getName(), startedClass(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void disagreeEndsTheProcess() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertExits(() -> bridge(activity).ExitGame());
		assertTrue(activity.isFinishing());
		assertFalse(preferences().getBoolean("isAgree", false));
	}

	@Test
	public void linkOpensInWebActivity() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		String url = "file:///android_asset/web/privacy.html";
		// true means the WebView does not load the link itself; the activity is expected to start
		// WebActivity with the url instead.
		assertTrue(shadowOf(agreement(activity)).getWebViewClient().shouldOverrideUrlLoading(agreement(activity), url));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
		ViewGroup content = page.findViewById(android.R.id.content);
		// WebActivity's WebView is expected as the only child of the content view.
		assertEquals(url, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void laterLaunchGoesStraightToGame() {
		// commit writes synchronously, so the flag is stored before the activity reads it.
		preferences().edit().putBoolean("isAgree", true).commit();
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// No agreement view exists when the page is skipped.
		assertNull(agreement(activity));
		assertEquals(GameActivity.class.getName(), startedClass(activity));
		assertTrue(activity.isFinishing());
	}
}
