// Local stand-in for the Facebook SDK's CallbackManager (com.facebook.android:facebook-core 17): hands
// an activity result to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
