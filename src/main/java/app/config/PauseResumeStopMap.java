/*
 * Maps Lifecycle.Event ordinals to case numbers: ON_PAUSE is 1, ON_RESUME is 2, ON_STOP is 3, and
 * every other event, including destroy, is 0. Each assignment is caught on its own, so a missing
 * constant leaves only that slot at 0.
 */
package app.config;

import androidx.lifecycle.Lifecycle;

// Switch indices for lifecycle events.
public abstract class PauseResumeStopMap {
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
            map[Lifecycle.Event.ON_STOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
