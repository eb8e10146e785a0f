/*
 * Writes info and error lines to Android's log under the tag SDKManager.
 */
package com.caltebex.sdk.manager.core;

import android.util.Log;

public class SDKLogger
{
    private static final String TAG = "SDKManager";

    public static void i(String msg)
    {
        Log.i(TAG, msg);
    }

    public static void e(String msg)
    {
        Log.e(TAG, msg);
    }
}
