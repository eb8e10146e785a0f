/* Stand-in for QuickSDK's LoginNotifier. */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo info);
    void onFailed(String code, String msg);
    void onCancel();
}
