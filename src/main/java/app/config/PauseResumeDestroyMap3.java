/*
 * Fills an array sized to the Lifecycle.Event count: ON_PAUSE gives 1, ON_RESUME gives 2,
 * ON_DESTROY gives 3, and unlisted events keep 0. A NoSuchFieldError on one constant is caught on
 * its own, so the other entries are still set.
 */
package app.config;

import androidx.lifecycle.Lifecycle;

// Switch indices for lifecycle events.
public abstract class PauseResumeDestroyMap3 {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] map = new int[Lifecycle.Event.values().length];
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
