/*
 * IntProvider whose value, and so its default view type, is fixed at construction.
 */
package app.download;

public final class FixedIntProvider implements IntProvider {

    public final int value;

    public FixedIntProvider(int i) {
        this.value = i;
    }

    @Override
    public final int getValue() {
        return this.value;
    }
}
