/* Stand-in for QuickSDK's entry point (no sign-in or billing service behind it): holds the notifiers. */
package com.quicksdk;

import com.quicksdk.notifier.*;

/**
 * Setters only store notifiers and nothing calls them, unlike QuickSDK, which calls the registered
 * notifiers with its results.
 */
public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();
    public boolean landscape;
    public InitNotifier initNotifier;
    public LoginNotifier loginNotifier;
    public LogoutNotifier logoutNotifier;
    public SwitchAccountNotifier switchAccountNotifier;
    public PayNotifier payNotifier;
    public ExitNotifier exitNotifier;

    public static QuickSDK getInstance() { return instance; }

    public void setIsLandScape(boolean landscape) { this.landscape = landscape; }
    public void setInitNotifier(InitNotifier notifier) { initNotifier = notifier; }
    public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }
    public void setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; }
    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; }
    public void setPayNotifier(PayNotifier notifier) { payNotifier = notifier; }
    public void setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; }
}
