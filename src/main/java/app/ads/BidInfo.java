package app.ads;

/**
 * Pairs a rank with a price. The price can change after construction; the rank cannot.
 */
public final class BidInfo {
    public double price;
    public final int rank;

    public BidInfo(final int rank, final double price) {
        this.price = price;
        this.rank = rank;
    }
}
