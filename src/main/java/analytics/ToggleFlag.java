/*
 * Serializable wrapper for a single immutable boolean set by the constructor.
 */
package analytics;

import java.io.Serializable;

public final class ToggleFlag implements Serializable {
    public final boolean enabled;

    public ToggleFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
