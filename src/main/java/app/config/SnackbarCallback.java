/*
 * Declares a hook that receives a FormError, plus a no-argument show call.
 */
package app.config;

import com.google.android.ump.FormError;

public interface SnackbarCallback {
    void onViewCreated(FormError viewHost);

    void show();
}
