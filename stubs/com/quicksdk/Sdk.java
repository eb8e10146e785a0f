/* Stand-in for QuickSDK's Sdk: init and exit succeed at once; every call is recorded in order. */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Sdk {
    private static final Sdk instance = new Sdk();
    public final List<String> calls = new ArrayList<>();

    public static Sdk getInstance() { return instance; }

    /**
     * Reports success at once without initializing anything, unlike QuickSDK's Sdk.init, which
     * sets up the channel.
     */
    public void init(Activity activity, String productCode, String productKey) {
        calls.add("init " + productCode + " " + productKey);
        QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        calls.add("exit");
        QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) { calls.add("onCreate"); }
    public void onStart(Activity activity) { calls.add("onStart"); }
    public void onRestart(Activity activity) { calls.add("onRestart"); }
    public void onResume(Activity activity) { calls.add("onResume"); }
    public void onPause(Activity activity) { calls.add("onPause"); }
    public void onStop(Activity activity) { calls.add("onStop"); }
    public void onDestroy(Activity activity) { calls.add("onDestroy"); }
    public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode);
    }
}
