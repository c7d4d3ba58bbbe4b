/*
 * Maps the pause, resume and destroy lifecycle events to case numbers 1, 2 and 3 by ordinal, and
 * every other event stays 0. Each lookup sits in its own try block, so a constant absent at run
 * time does not stop the others.
 */
package app.config;

import androidx.lifecycle.Lifecycle;

// Switch indices for lifecycle events.
public abstract class PauseResumeDestroyMap4 {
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
