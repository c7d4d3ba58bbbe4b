/*
 * Observable holder for integer x and y offsets.
 */
package animation;

import observable.ObservableBase;

public final class ViewOffset extends ObservableBase {
    public int offsetX;
    public int offsetY;
}
