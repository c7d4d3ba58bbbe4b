// Local stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms:play-services-auth):
// the one local account that the stand-in signs in (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Holds five fields only, while Google's class also carries granted scopes and a server auth code.
 */
public final class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String idToken, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
