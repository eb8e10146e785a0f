package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stand-in for QuickSDK's LoginNotifier. */
public interface LoginNotifier {
    void onSuccess(UserInfo info);
    void onFailed(String code, String msg);
    void onCancel();
}
