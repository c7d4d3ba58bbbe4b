/*
 * Gson model of an ad configuration reply whose fields map to short JSON keys; only the
 * BidResponse config and the timestamp have getters, and config stays null when its key is absent.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class AdConfigResponse2 {

    @Nullable
    public final BidResponse getConfig() {
        return config;
    }

    @SerializedName("nbxs")
    @Nullable
    private BidResponse config;

    @SerializedName("g3ws")
    private int status;

    @SerializedName("mqvx")
    private int errorCode;

    @SerializedName("m6ao")
    private int retryCount;

    public final long getTimestamp() {
        return timestamp;
    }

    @SerializedName("ntxg")
    private long timestamp;
}
