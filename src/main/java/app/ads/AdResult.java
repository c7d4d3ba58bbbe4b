package app.ads;

/**
 * Holds a price, an ad unit ID and the delegate they belong to.
 */
public final class AdResult {
    /**
     * All three fields are final and set once at construction.
     */
    public final double price;
    public final String adUnitId;
    public final AdDelegate listener;

    public AdResult(double price, String adUnitId, AdDelegate adDelegate) {
        this.price = price;
        this.adUnitId = adUnitId;
        this.listener = adDelegate;
    }
}
