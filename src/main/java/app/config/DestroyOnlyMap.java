/*
 * The ordinal of ON_DESTROY maps to 1 and every other Lifecycle.Event ordinal maps to 0, so a
 * switch on the mapped value separates destroy from the rest. If that constant is absent at run
 * time, the catch lets initialization finish.
 */
package app.config;

import androidx.lifecycle.Lifecycle;

// Switch indices for lifecycle events.
public abstract class DestroyOnlyMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
