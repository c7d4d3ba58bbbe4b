// Local stand-in for the Facebook SDK's ProfileManager (com.facebook.android:facebook-core 17): the
// current profile is the local account's while its token is current (see AccessToken).
package com.facebook;

public final class ProfileManager {
    private static final ProfileManager INSTANCE = new ProfileManager();

    private ProfileManager() {
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public Profile getCurrentProfile() {
        return AccessToken.getCurrentAccessToken() != null ? Profile.LOCAL : null;
    }
}
