/*
 * Holds two immutable booleans; the constructor takes signedUp first, then retained.
 */
package analytics;

import java.io.Serializable;

public final class DualFlags implements Serializable {
    public final boolean retained;
    public final boolean signedUp;

    public DualFlags(boolean signedUp, boolean retained) {
        this.signedUp = signedUp;
        this.retained = retained;
    }
}
