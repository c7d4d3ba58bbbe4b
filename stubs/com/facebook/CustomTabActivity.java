// Local stand-in for the Facebook SDK's CustomTabActivity (com.facebook.android:facebook-common 17): the
// redirect target of a browser login; with no Facebook login in a browser here, it closes at once.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class CustomTabActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
