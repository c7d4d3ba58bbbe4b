// Static helpers the decompiled code calls under an obfuscated name: LiveEventBus.
package kd;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.Observable;

public final class g_2 {
    private g_2() {
    }

    // LiveEventBus.get(key)
    public static Observable<Object> Q(String key) {
        return LiveEventBus.get(key);
    }
}
