/*
 * Registers the "openx" ad slot with AdapterFactory5 and AdTypes.typeE.
 */
package app.ads;

public final class OpenXNetwork extends AdSlot {
    public OpenXNetwork() {
        super("openx", AdapterFactory5.instance, AdTypes.typeE);
    }
}
