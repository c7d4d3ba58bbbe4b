package admodel;

/**
 * What a shown ad's paid and click events carry to its show listener: the ad network it came from
 * (adSource, the network id of the bid: 4 is AdMob) and its revenue as an eCPM in USD (the value
 * of one impression is revenue / 1000).
 */
public final class AdConfig {
    public final double revenue;
    public final int adSource;

    public AdConfig(double revenue, int adSource) {
        this.revenue = revenue;
        this.adSource = adSource;
    }

    /** The event data of the ad that won [bid]: its price and network. */
    public static AdConfig of(adconfig.AdConfig bid) {
        return new AdConfig(bid.price, bid.networkId);
    }
}
