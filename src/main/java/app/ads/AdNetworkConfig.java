/*
 * Maps one ad network entry from JSON through Gson, with getters for network name, unit id,
 * format, ad type and weight. The initializers leave null and 0.0 for keys the JSON omits;
 * placementId and appId are read from JSON but have no getter here.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

/**
 * 广告网络配置。
 */
public final class AdNetworkConfig {
    @SerializedName("fqme") @Nullable private String networkName = null;
    @SerializedName("hwd8") @Nullable private String unitId = null;
    @SerializedName("cz0x") @Nullable private String format = null;
    @SerializedName("td73") @Nullable private String adType = null;
    @SerializedName("fe48") @Nullable private String placementId = null;
    @SerializedName("l4to") @Nullable private String appId = null;
    @SerializedName("q7na") private double weight = 0.0;

    public final String getNetworkName() { return networkName; }
    public final String getUnitId() { return unitId; }
    public final String getFormat() { return format; }
    public final String getAdType() { return adType; }
    public final double getWeight() { return weight; }
}
