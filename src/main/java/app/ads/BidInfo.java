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

    /** The rank as the bid controller reads it: the kind of value the bid reports (4: a price to track). */
    public final int getValueType() {
        return this.rank;
    }

    /** The price as the bid controller reads it. */
    public final double getValue() {
        return this.price;
    }
}
