/*
 * Holds one immutable boolean, enabled, assigned once; the class is serializable.
 */
package analytics;

import java.io.Serializable;

public final class ValueFlag implements Serializable {
    public final boolean enabled;

    public ValueFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
