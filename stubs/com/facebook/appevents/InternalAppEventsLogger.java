// Local stand-in for the Facebook SDK's InternalAppEventsLogger (com.facebook.android:facebook-core 17):
// records nothing and sends nothing; an event is only written to the log.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class InternalAppEventsLogger {
    public InternalAppEventsLogger(Context context) {
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d("InternalAppEventsLogger", "event " + eventName + " " + parameters);
    }
}
