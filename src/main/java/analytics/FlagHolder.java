/*
 * Serializable holder of one immutable boolean, enabled, fixed at construction.
 */
package analytics;

import java.io.Serializable;

public final class FlagHolder implements Serializable {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
