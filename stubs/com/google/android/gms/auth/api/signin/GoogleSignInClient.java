// Local stand-in for Google Sign-In's GoogleSignInClient (com.google.android.gms:play-services-auth): no
// Google account service. Its sign-in intent already carries the one local account (see GoogleSignIn);
// it keeps no signed-in state, so sign-out and revoke finish at once.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    /**
     * An intent for the sign-in hub, holding the local account's answer; a sign-in that returns
     * it as its result data signs that account in.
     */
    public Intent getSignInIntent() {
        Intent intent = new Intent(GoogleSignIn.ACTION_SIGN_IN).setPackage(context.getPackageName());
        GoogleSignIn.putLocalAccount(intent, options);
        return intent;
    }

    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }

    public Task<Void> revokeAccess() {
        return Tasks.forResult(null);
    }
}
