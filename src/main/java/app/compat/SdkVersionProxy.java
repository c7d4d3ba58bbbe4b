package app.compat;

import androidx.activity.i_2;
import androidx.annotation.DoNotInline;

public final class SdkVersionProxy {
    public static final SdkVersionProxy INSTANCE = new SdkVersionProxy();

    @DoNotInline
    public final int getSdkVersion() {
        return i_2.D();
    }
}
