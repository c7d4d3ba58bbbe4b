/*
 * Builds an ordinal-to-case table for Lifecycle.Event in which pause maps to 1, resume to 2 and
 * destroy to 3, with all other events at 0. Separate try blocks mean that one missing enum
 * constant does not skip the remaining assignments.
 */
package app.config;

import androidx.lifecycle.Lifecycle;

// Switch indices for lifecycle events.
public abstract class PauseResumeDestroyMap2 {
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
