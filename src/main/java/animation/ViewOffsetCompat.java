/*
 * Observable holder for a horizontal integer offset only.
 */
package animation;

import observable.ObservableBase;

public final class ViewOffsetCompat extends ObservableBase {
    public int offsetX;
}
