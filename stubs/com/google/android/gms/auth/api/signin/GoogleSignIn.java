// Local stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms:play-services-auth): no Google
// account service and no network. There is one local account (id "local-user", e-mail
// "user@localhost"; the ID token names the server client id asked for), so the app's login path goes
// on to its own server call. A result intent without that answer (the user backed out) fails with
// status 12501, SIGN_IN_CANCELLED.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String EXTRA_ID = "googleSignInAccount.id";
    private static final String EXTRA_ID_TOKEN = "googleSignInAccount.idToken";
    private static final String EXTRA_EMAIL = "googleSignInAccount.email";
    private static final String EXTRA_NAME = "googleSignInAccount.displayName";

    private static final String LOCAL_ID = "local-user";
    private static final String LOCAL_EMAIL = "user@localhost";
    private static final String LOCAL_NAME = "Local User";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return Tasks.forException(new ApiException(new Status(12501, "Sign in cancelled")));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_NAME), null));
    }

    /** Writes the local account's answer to a sign-in, for what the options ask, into the intent. */
    static void putLocalAccount(Intent intent, GoogleSignInOptions options) {
        intent.putExtra(EXTRA_ID, LOCAL_ID);
        intent.putExtra(EXTRA_NAME, LOCAL_NAME);
        if (options.requestEmail) intent.putExtra(EXTRA_EMAIL, LOCAL_EMAIL);
        if (options.serverClientId != null) {
            // An unsigned token (alg "none") that names the local account and the audience asked for.
            String header = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}");
            String payload = base64("{\"iss\":\"local\",\"aud\":\"" + options.serverClientId + "\",\"sub\":\"" + LOCAL_ID
                    + "\",\"email\":\"" + LOCAL_EMAIL + "\",\"name\":\"" + LOCAL_NAME + "\"}");
            intent.putExtra(EXTRA_ID_TOKEN, header + "." + payload + ".");
        }
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
