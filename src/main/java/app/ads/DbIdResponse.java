package app.ads;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/** Answer of POST /dbid: one bid item per requested ad unit, keyed by the unit's ntxg. */
public final class DbIdResponse {
    @SerializedName("data") @Nullable private Data data;

    @Nullable public final Data getData() { return this.data; }

    public static final class Data {
        @SerializedName("items") @Nullable private List<AdConfigResponse2> items;

        @Nullable public final List<AdConfigResponse2> getItems() { return this.items; }
    }
}
