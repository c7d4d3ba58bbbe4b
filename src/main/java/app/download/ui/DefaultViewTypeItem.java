/*
 * Provides a fixed value of 0 through IntProvider and carries a mutable timestamp.
 */
package app.download.ui;

import app.download.IntProvider;

public final class DefaultViewTypeItem implements IntProvider {
    public long timestamp;

    @Override // app.download.IntProvider
    public final int getValue() {
        return 0;
    }
}
