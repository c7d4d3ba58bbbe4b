/*
 * Records in a static flag that a broadcast arrived; onReceive only ever sets the flag to true,
 * and the intent contents are ignored.
 */
package app.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ShutdownReceiver extends BroadcastReceiver {
    public static boolean received;

    @Override
    public final void onReceive(Context context, Intent intent) {
        ShutdownReceiver.received = true;
    }
}
