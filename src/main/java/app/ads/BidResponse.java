/*
 * Gson model of a bid response: four nullable fields filled through @SerializedName. The bid id,
 * the nested bid config and the currency have getters; the extra text field has none.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class BidResponse {
    @SerializedName("bidid")
    @Nullable
    private String bidId;
    @SerializedName("l4to")
    @Nullable
    private String extra;
    @SerializedName("bid")
    @Nullable
    private AdNetworkConfig bid;
    @SerializedName("cur")
    @Nullable
    private String currency;

    @Nullable
    public final AdNetworkConfig getBid() {
        return this.bid;
    }

    @Nullable
    public final String getCurrency() {
        return this.currency;
    }

    /** The bid's id (its serial number). */
    @Nullable
    public final String getSerialNum() {
        return this.bidId;
    }
}
