/*
 * Gson model of a response with a status, a version and a nullable item list; only the list has a
 * getter, and it can return null.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ConfigResponse {

    @SerializedName("h6mv")
    private int status;

    @SerializedName("uhs0")
    private int version;

    @SerializedName("p7dv")
    @Nullable
    private List<AdConfigResponse2> items;

    public final List getItems() {
        return this.items;
    }
}
