package da;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Checks made before an adapter's item list is changed in place (decompiled call sites name this
 * class).
 */
public final class g_2 {
    private g_2() {
    }

    /** The adapter must exist before its list is changed; a null one fails here, not later. */
    public static void b(RecyclerView.Adapter<?> adapter) {
        if (adapter == null) {
            throw new NullPointerException("adapter");
        }
    }
}
