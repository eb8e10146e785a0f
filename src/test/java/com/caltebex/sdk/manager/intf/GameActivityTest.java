/*
 * Drives GameActivity under Robolectric with QuickSDK's classes replaced by recording objects, and
 * checks the messages the game receives and the calls that reach QuickSDK. Before each test,
 * freshProcess empties the recorded lists, resets the shared singletons' fields and runs
 * SDKManager.onInit again, so every test gets a newly built channel. start then creates, starts
 * and resumes the activity. Results are read from UnityPlayer.messages and Sdk.calls. Two tests
 * use reflection to reach SDKManager's private channel field.
 */
package com.caltebex.sdk.manager.intf;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.caltebex.sdk.manager.core.SDKManager;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.unity3d.player.StartActivityTest;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
    /**
     * The exact line Sdk.init records; how often it appears in sdkCalls shows how often
     * initialization ran.
     */
    private static final String INIT = "init 10000001 productkey";
    /**
     * Expected in the game's messages once per pay call, ahead of that call's result.
     */
    private static final String DO_PAY = "SDKManager.EclipseToUnity ----------doPay---------";
    /**
     * Role members without braces, so they can be spliced into both PAY's extraInfo and the report
     * JSON.
     */
    private static final String ROLE = "\"Uid\":\"r1\",\"Name\":\"alice\",\"Level\":\"10\",\"VipLevel\":\"1\",\"Gold\":\"50\","
            + "\"RegTime\":\"1700000000\"";
    private static final String PAY = "{\"orderNo\":\"o-1\",\"goodsId\":\"g7\",\"goodsNumber\":2,\"extraInfo\":{\"index\":4,"
            + "\"serverID\":\"s1\",\"goodsDesc\":\"60 gems\",\"goodsPrice\":650," + ROLE + "}}";
    private final SDKManager manager = SDKManager.getInstance();
    private final List<String> sent = UnityPlayer.messages;
    private final List<String> sdkCalls = Sdk.getInstance().calls;

    @Before
    public void freshProcess()
    {
        // These lists and the singletons below live for the whole process, so each test's changes
        // are undone here; the channel code is set because Extend answers null otherwise.
        sent.clear();
        sdkCalls.clear();
        QuickSDK.getInstance().initNotifier = null;
        User.getInstance().account = null;
        User.getInstance().role = null;
        Payment.getInstance().paid = false;
        Payment.getInstance().order = null;
        Extend.getInstance().channelCode = "cps1";
        // Runs after the resets and replaces the channel, so no channel state carries over between
        // tests.
        manager.onInit(RuntimeEnvironment.getApplication());
    }

    private static GameActivity start(boolean granted)
    {
        if (granted)
        {
            // With both permissions granted, init is expected during onCreate; without them, the
            // activity is expected to request permissions first.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // setup creates, starts and resumes the activity, so Sdk records onCreate, onStart and
        // onResume.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void onCreateInitsQuickSdkWithManifestCodes()
    {
        start(true);
        assertEquals(List.of("onCreate", INIT, "onStart", "onResume"), sdkCalls);
    }

    @Test
    public void permissionResultInitsOnceWhetherGrantedOrDenied()
    {
        GameActivity activity = start(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(6677, request.requestCode);
        // A result with another request code must not init; the first result with the requested
        // code inits even when denied, and a repeat, even with empty grants, must not init again.
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        assertFalse(sdkCalls.contains(INIT));
        activity.onRequestPermissionsResult(6677, request.requestedPermissions, new int[]{PERMISSION_DENIED});
        activity.onRequestPermissionsResult(6677, request.requestedPermissions, new int[0]);
        assertEquals(1, sdkCalls.stream().filter(INIT::equals).count());
    }

    @Test
    public void loginSendsAccountFailureAndCancel()
    {
        start(true);
        manager.login();
        User.getInstance().account = new UserInfo("u1", "alice", "tok");
        manager.login();
        QuickSDK.getInstance().loginNotifier.onCancel();
        // The first login has no account, so User fails with code -1, which reaches the game as
        // msg. The second login succeeds. Its data holds the account's userName, token and uid as
        // quid, plus cpsCode from Extend's "cps1". onCancel is called straight on the notifier the
        // channel registered.
        assertEquals(List.of("SDKManager.OnLoginResult {\"code\":1,\"msg\":\"-1\"}",
                "SDKManager.OnLoginResult {\"code\":0,\"userName\":\"alice\",\"token\":\"tok\",\"data\":"
                        + "{\"userName\":\"alice\",\"token\":\"tok\",\"quid\":\"u1\",\"cpsCode\":\"cps1\"}}",
                "SDKManager.OnLoginResult {\"code\":2}"), sent);
    }

    @Test
    public void logoutSendsSuccessOrFailureCode()
    {
        start(true);
        manager.logout();
        // User.logout reports success, seen as code 0 with msg Success; a failure's code argument,
        // here 5, becomes msg with code 1.
        QuickSDK.getInstance().logoutNotifier.onFailed("5", "busy");
        assertEquals(List.of("SDKManager.OnLogoutResult {\"code\":0,\"msg\":\"Success\"}",
                "SDKManager.OnLogoutResult {\"code\":1,\"msg\":\"5\"}"), sent);
    }

    @Test
    public void switchAccountUpdatesCachedUserAndSendsNothing() throws Exception
    {
        start(true);
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(new UserInfo("u2", "bob", "t2"));
        // Reflection reaches the channel and then its private fields, so renaming mUid, mUserName
        // or mToken breaks this test.
        Field channel = SDKManager.class.getDeclaredField("channel");
        channel.setAccessible(true);
        Object core = channel.get(manager);
        for (String[] cached : new String[][]{{"mUid", "u2"}, {"mUserName", "bob"}, {"mToken", "t2"}})
        {
            Field field = core.getClass().getDeclaredField(cached[0]);
            field.setAccessible(true);
            assertEquals(cached[1], field.get(core));
        }
        // A switch must only update the cached user; the game receives nothing.
        assertEquals(List.of(), sent);
    }

    @Test
    public void payGoesToQuickPayAndSendsResult()
    {
        start(true);
        manager.pay(PAY);
        Payment.getInstance().paid = true;
        manager.pay(PAY);
        // The first pay is unpaid, giving code 1 with no msg. After paid is set, the second
        // succeeds with the order number. The cancel is raised straight on the notifier.
        QuickSDK.getInstance().payNotifier.onCancel("o-1");
        assertEquals(List.of(DO_PAY, "SDKManager.OnPayResult {\"code\":1}", DO_PAY,
                "SDKManager.OnPayResult {\"code\":0,\"orderNo\":\"o-1\"}", "SDKManager.OnPayResult {\"code\":2}"), sent);
        // goodsPrice 650 from extraInfo is expected as Amount 6.5, that is 650 divided by 100, and
        // goodsNumber 2 as Count.
        assertEquals(6.5, Payment.getInstance().order.get("Amount"));
        assertEquals(2, Payment.getInstance().order.get("Count"));
    }

    @Test
    public void payWithOtherIndexOrMissingKeyPaysNothing()
    {
        start(true);
        // With index 1 no result is expected at all; without goodsPrice the failure carries the
        // JSON error text. In both cases Payment.pay is never reached, so order stays null.
        manager.pay(PAY.replace("\"index\":4", "\"index\":1"));
        manager.pay(PAY.replace("\"goodsPrice\":650,", ""));
        assertNull(Payment.getInstance().order);
        assertEquals(List.of(DO_PAY, DO_PAY, "SDKManager.OnPayResult {\"code\":1,\"msg\":\"No value for goodsPrice\"}"), sent);
    }

    @Test
    public void reportStatusOneReportsNewRole()
    {
        start(true);
        // Status 1 is expected to set the role with createRole true; ServerID is expected as 2001
        // although the report carries no server field.
        manager.report("{\"status\":1," + ROLE + "}");
        GameRoleInfo role = User.getInstance().role;
        assertTrue(User.getInstance().createRole);
        assertEquals("alice", role.get("GameRoleName"));
        assertEquals("2001", role.get("ServerID"));
    }

    @Test
    public void reportRulesForStatusAndMissingKeys()
    {
        start(true);
        // Status 3 and a missing status set no role. Status 4 sets it without createRole, and its
        // missing Level is expected to read as 1.
        manager.report("{\"status\":3," + ROLE + "}");
        manager.report("{" + ROLE + "}");
        assertNull(User.getInstance().role);
        manager.report("{\"status\":4,\"Uid\":\"r1\",\"Name\":\"alice\"}");
        GameRoleInfo role = User.getInstance().role;
        assertFalse(User.getInstance().createRole);
        assertEquals("alice", role.get("GameRoleName"));
        assertEquals("1", role.get("GameUserLevel"));
    }

    @Test
    public void verifiedInfoSendsFixedValue()
    {
        start(true);
        manager.getVerifiedInfo();
        // The info is expected to be the fixed string -99.
        assertEquals(List.of("SDKManager.OnGetVerifiedInfoResult {\"code\":0,\"info\":\"-99\"}"), sent);
    }

    @Test
    public void exitFinishesGameAndEndsProcess()
    {
        GameActivity activity = start(true);
        // The exit must be trapped as exit 0, with the activity already finishing and Sdk having
        // recorded exit.
        StartActivityTest.assertExits(manager::exit);
        assertTrue(activity.isFinishing());
        assertTrue(sdkCalls.contains("exit"));
    }

    @Test
    public void lifecycleReachesSdk()
    {
        // Builds its own controller so later steps can be driven; no permissions are granted here,
        // and the expected list holds no init line.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        // restart is followed by start and resume, which is why onStart and onResume appear twice.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        // Called directly because no activity was started for a result.
        controller.get().onActivityResult(5, Activity.RESULT_OK, null);
        controller.pause().stop().destroy();
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onNewIntent", "onActivityResult 5", "onPause", "onStop", "onDestroy"),
                sdkCalls);
    }
}
