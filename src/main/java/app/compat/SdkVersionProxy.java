/*
 * Returns the device SDK level through a shared singleton whose accessor is marked @DoNotInline,
 * keeping the Build lookup in its own method.
 */
package app.compat;

import android.os.Build;
import androidx.annotation.DoNotInline;

public final class SdkVersionProxy {
    public static final SdkVersionProxy INSTANCE = new SdkVersionProxy();

    @DoNotInline
    public final int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
