/* Stand-in for QuickSDK's sign-in service: logs in the account set here, fails when none is set. */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
    private static final User instance = new User();
    public UserInfo account;
    public GameRoleInfo role;
    public boolean createRole;

    public static User getInstance() { return instance; }

    /**
     * Answers at once from account; QuickSDK's User shows the channel's login page first.
     */
    public void login(Activity activity) {
        if (account == null) {
            QuickSDK.getInstance().loginNotifier.onFailed("-1", "no account");
        } else {
            QuickSDK.getInstance().loginNotifier.onSuccess(account);
        }
    }

    public void logout(Activity activity) {
        account = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean createRole) {
        this.role = role;
        this.createRole = createRole;
    }
}
