/*
 * An AdSlot for one name, fixed to ProviderFactory.instance and AdTypes.typeC.
 */
package app.ads;

public final class AdRequestWrapper extends AdSlot {
    public AdRequestWrapper(final String s) {
        super(s, ProviderFactory.instance, AdTypes.typeC);
    }
}
