/*
 * Empty serializable class; the int constructor ignores its argument entirely.
 */
package analytics;

import java.io.Serializable;

public final class DefaultPayload implements Serializable {
    public DefaultPayload() {
    }

    public DefaultPayload(int value) {
    }
}
