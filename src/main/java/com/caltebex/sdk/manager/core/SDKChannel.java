/*
 * Base class each channel extends. SDKManager builds one, hands it the game activity, then
 * forwards that activity's lifecycle to the empty hooks here and the game's requests to the
 * abstract do methods. A subclass answers through the on...Result helpers. Each helper builds a
 * JSON object with code first and then its key-value pairs in order, and passes it to Unity's
 * UnitySendMessage. Only the verified-info helper is static, so it can be called without a channel
 * instance.
 */
package com.caltebex.sdk.manager.core;

import android.app.Activity;
import android.content.Intent;

import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.LogoutResult;
import com.caltebex.sdk.manager.objs.PayParam;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel binding: SDKManager hands it the game's calls and the game activity's lifecycle, and
 * it sends each result to the game's "SDKManager" object as {"code": 0 success, 1 failure,
 * 2 cancel, ...values}.
 */
public abstract class SDKChannel
{
    public static final int SUCCESS = 0;
    public static final int FAILURE = 1;
    public static final int CANCEL = 2;

    /**
     * Null until SDKManager's onCreate sets it; getActivity returns null before then and finalExit
     * needs it set.
     */
    private Activity activity;

    public Activity getActivity()
    {
        return activity;
    }

    /**
     * Package-private, so only code in this package can set it; SDKManager does so in onCreate.
     */
    void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Empty hooks: a channel overrides only the lifecycle events it needs.
     */
    public void onCreate() {}
    public void onStart() {}
    public void onRestart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onNewIntent(Intent intent) {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    public abstract void doInit();
    public abstract void doLogin();
    public abstract void doLogout();
    public abstract void doExit();
    public abstract void doPay(PayParam payParam);
    public abstract void doGetVerifiedInfo();
    public abstract void doReport(ComData data);

    public void onLoginResultSuccess(String userName, String token, JSONObject data)
    {
        send("OnLoginResult", SUCCESS, "userName", userName, "token", token, "data", data);
    }

    public void onLoginResultFailure()
    {
        // send drops the null msg, so the game receives just {"code":1}.
        onLoginResultFailure(null);
    }

    public void onLoginResultFailure(String msg)
    {
        send("OnLoginResult", FAILURE, "msg", msg);
    }

    public void onLoginResultCancel()
    {
        send("OnLoginResult", CANCEL);
    }

    public void onLogoutResult(LogoutResult result)
    {
        // The code is taken from the result as is rather than from the constants here, so the
        // channel decides it.
        send("OnLogoutResult", result.getCode(), "msg", result.getMsg());
    }

    public void onPayResultSuccess(String orderNo)
    {
        send("OnPayResult", SUCCESS, "orderNo", orderNo);
    }

    public void onPayResultFailure()
    {
        onPayResultFailure(null);
    }

    public void onPayResultFailure(String msg)
    {
        send("OnPayResult", FAILURE, "msg", msg);
    }

    public void onPayResultCancel()
    {
        send("OnPayResult", CANCEL);
    }

    public static void onGetVerifiedInfoResultSuccess(String info)
    {
        send("OnGetVerifiedInfoResult", SUCCESS, "info", info);
    }

    /** Closes the game: finishes its activity and ends the process. */
    public void finalExit()
    {
        activity.finish();
        // finish runs first, so the activity is already marked finishing when the process ends.
        System.exit(0);
    }

    /** Sends {"code": code, key: value, ...} to the game; a null value leaves its key out. */
    private static void send(String method, int code, Object... keysAndValues)
    {
        try
        {
            JSONObject body = new JSONObject().put("code", code);
            // Pairs are read two at a time: each even index must hold a String key, and an
            // odd-length list runs past the end on its last key. For example, send("OnPayResult",
            // 0, "orderNo", "o-1") gives {"code":0,"orderNo":"o-1"}.
            for (int i = 0; i < keysAndValues.length; i += 2)
            {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            // Unity calls the named method, with body as its string argument, on the scene object
            // called SDKManager, so that object must exist under this exact name.
            UnityPlayer.UnitySendMessage("SDKManager", method, body.toString());
        } catch (JSONException e)
        {
            // Only JSONException is caught; the message is logged and dropped, not retried.
            SDKLogger.e(method + ": " + e.getMessage());
        }
    }
}
