/*
 * Holds a list of scanned items, a duration and a cancelled flag that cancel sets and nothing
 * shown here clears.
 */
package app.garbage.scan;

import java.util.ArrayList;

public final class ScanResult {
    public boolean cancelled;
    public long duration;
    public final ArrayList items = new ArrayList<>();

    public final ArrayList getItems() {
        return this.items;
    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    public final void cancel() {
        this.cancelled = true;
    }
}
