/*
 * Holds the one channel for the process. onInit reads the manifest meta-data, builds the class
 * named by SDK_CHANNEL through its public no-argument constructor and calls its doInit. Every
 * later call is passed straight to that channel. For pay and report, the game's JSON is parsed
 * here first, and a parse error is logged instead of reaching the channel. onInit must run before
 * the other methods, since they use metaData or channel. onCreate must run before channel code
 * that needs the activity.
 */
package com.caltebex.sdk.manager.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.PayParam;
import com.caltebex.sdk.manager.utils.AppUtil;

import org.json.JSONException;

/**
 * What the game calls: it creates the channel that the manifest's meta-data SDK_CHANNEL names and
 * hands it the game's calls and the game activity's lifecycle.
 */
public class SDKManager
{
    private static final SDKManager instance = new SDKManager();
    private Bundle metaData;
    private SDKChannel channel;

    public static SDKManager getInstance()
    {
        return instance;
    }

    public void onInit(Application application)
    {
        metaData = AppUtil.getMetaData(application);
        String name = getMetaData("SDK_CHANNEL", "");
        try
        {
            // With the empty default, Class.forName throws too, so a missing SDK_CHANNEL is logged
            // like an unknown class and channel keeps its previous value; a class that is not an
            // SDKChannel throws ClassCastException, which this catch does not take.
            channel = (SDKChannel) Class.forName(name).getConstructor().newInstance();
            channel.doInit();
        } catch (ReflectiveOperationException e)
        {
            SDKLogger.e("no channel " + name + ": " + e);
        }
    }

    public String getMetaData(String key, String defaultValue)
    {
        // Bundle gives the default when the key is absent or holds another type; a manifest value
        // written as digits is stored as a number, so read it with the int overload.
        return metaData.getString(key, defaultValue);
    }

    public int getMetaData(String key, int defaultValue)
    {
        return metaData.getInt(key, defaultValue);
    }

    public void login()
    {
        channel.doLogin();
    }

    public void logout()
    {
        channel.doLogout();
    }

    public void pay(String json)
    {
        try
        {
            channel.doPay(new PayParam(json));
        } catch (JSONException e)
        {
            SDKLogger.e("pay: " + e.getMessage());
        }
    }

    public void report(String json)
    {
        try
        {
            channel.doReport(new ComData(json));
        } catch (JSONException e)
        {
            SDKLogger.e("report: " + e.getMessage());
        }
    }

    public void getVerifiedInfo()
    {
        channel.doGetVerifiedInfo();
    }

    public void exit()
    {
        channel.doExit();
    }

    public void onCreate(Activity activity)
    {
        // The activity is set before the channel's onCreate, so that hook and finalExit can reach
        // it.
        channel.setActivity(activity);
        channel.onCreate();
    }

    public void onStart()
    {
        channel.onStart();
    }

    public void onRestart()
    {
        channel.onRestart();
    }

    public void onResume()
    {
        channel.onResume();
    }

    public void onPause()
    {
        channel.onPause();
    }

    public void onStop()
    {
        channel.onStop();
    }

    public void onDestroy()
    {
        channel.onDestroy();
    }

    public void onNewIntent(Intent intent)
    {
        channel.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        channel.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
