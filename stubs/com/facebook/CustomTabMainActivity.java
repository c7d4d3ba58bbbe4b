// Local stand-in for the Facebook SDK's CustomTabMainActivity (com.facebook.android:facebook-common 17):
// the host of a browser login; with no Facebook login in a browser here, it closes at once, canceled.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class CustomTabMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
