/* Stand-in for QuickSDK's Extend: answers the channel code set here, null until set. */
package com.quicksdk;

import android.app.Activity;

public class Extend {
    private static final Extend instance = new Extend();
    public String channelCode;

    public static Extend getInstance() { return instance; }

    public String callFunction(Activity activity, int functionType) { return channelCode; }
}
