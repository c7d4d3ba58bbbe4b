// Static helpers the decompiled code calls under an obfuscated name: androidx.core ContextCompat.
package t0;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class j_2 {
    private j_2() {
    }

    // ContextCompat.getColor
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    // ContextCompat.checkSelfPermission
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
