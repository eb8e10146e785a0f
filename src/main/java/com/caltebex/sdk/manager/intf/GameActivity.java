/*
 * Runs Unity's player activity and forwards each lifecycle callback, after the superclass has
 * handled it, to SDKManager, which passes it to the current channel. onCreate also hands this
 * activity to the channel before the channel's own onCreate. Since every callback goes through
 * SDKManager's channel, SDKManager.onInit must have built one before this activity is created.
 */
package com.caltebex.sdk.manager.intf;

import android.content.Intent;
import android.os.Bundle;

import com.caltebex.sdk.manager.core.SDKManager;
import com.unity3d.player.UnityPlayerActivity;

/** The game's activity: Unity runs in it, and its lifecycle goes on to SDKManager's channel. */
public class GameActivity extends UnityPlayerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // In every override here the superclass runs first, so the channel sees each event after
        // Unity's activity has handled it.
        super.onCreate(savedInstanceState);
        SDKManager.getInstance().onCreate(this);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        SDKManager.getInstance().onRestart();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        SDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        SDKManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public, unlike the other overrides, because Activity declares this callback public.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
