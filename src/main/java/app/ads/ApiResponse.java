/*
 * Gson envelope for an API reply with a success flag, code, message, detail and a nested
 * ConfigResponse; only data has a getter, and it is null when the reply carries none.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class ApiResponse {
    @SerializedName("uhs0") private boolean success;
    @SerializedName("code") private int code;
    @SerializedName("d079") @Nullable private String message;
    @SerializedName("addm") @Nullable private String detail;
    @SerializedName("nbxs") @Nullable private ConfigResponse data;

    public final ConfigResponse getData() { return this.data; }
}
