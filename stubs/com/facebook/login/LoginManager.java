// Local stand-in for the Facebook SDK's LoginManager (com.facebook.android:facebook-login 17): logging
// out forgets the local account's token (see com.facebook.AccessToken).
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
