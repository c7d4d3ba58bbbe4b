/*
 * Holds a configuration response that Gson fills from JSON: an optional settings block and an
 * optional list of ad units, each field mapped from the short key in its @SerializedName
 * annotation. AdSettings also carries device facts, which callers set one by one and finish with
 * complete(), which adds the locale language and time zone. AdUnitEntry describes one unit by
 * status, timeout, name, priority and placement. Object fields may be null both when the JSON
 * lacks them and before any setter runs, so readers must check getAdUnits() and each getter for
 * null.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class AdConfigResponse {
    /**
     * Null when the JSON carries no settings block.
     */
    @SerializedName("xlml") @Nullable private AdSettings settings;
    /**
     * Null, not empty, when the JSON has no unit list; getAdUnits hands out this same list object,
     * so changes made through it show here too.
     */
    @SerializedName("pl9p") @Nullable private List<AdUnitEntry> adUnits;

    @Nullable public final List<AdUnitEntry> getAdUnits() { return this.adUnits; }
    /**
     * Raw-typed overload: stores whatever ArrayList it is given unchanged, without checking that
     * its elements are AdUnitEntry objects.
     */
    public final void setAdUnits(@Nullable ArrayList list) { this.adUnits = list; }
    /** Stores the caller's list itself (any list of units). */
    public final void setAdUnits(@Nullable List<AdUnitEntry> list) { this.adUnits = list; }
    public final void setSettings(@Nullable AdSettings adSettings) { this.settings = adSettings; }

    // ── AdSettings ──
    public static final class AdSettings {
        /**
         * Each annotated key is the JSON name Gson reads and writes for that field; a missing key
         * leaves strings at null and numbers at 0.
         */
        @SerializedName("z276") @Nullable private String pid;
        @SerializedName("ac0e") @Nullable private String ext;
        @SerializedName("lt70") @Nullable private String extra;
        @SerializedName("pnw8") @Nullable private String iconUrl;
        @SerializedName("vz50") @Nullable private String value;
        @SerializedName("dwvk") private int type;
        @SerializedName("vdft") private int height;
        @SerializedName("hoq2") private int width;
        @SerializedName("vsss") @Nullable private String url;
        /**
         * Both times are plain long values taken from the JSON; nothing here compares them or
         * checks that startTime comes before endTime.
         */
        @SerializedName("ui9d") private long startTime;
        @SerializedName("fg03") private long endTime;
        /**
         * Set only from JSON; resetCount is the one method here that changes it, and only back to
         * 0.
         */
        @SerializedName("fsc0") private int count;
        @SerializedName("vt4z") @Nullable private String key;
        @SerializedName("n0qb") private int mode;
        @SerializedName("ytu2") @Nullable private String region;
        @SerializedName("pf2n") @Nullable private String note;
        @SerializedName("dsdb") @Nullable private String title;

        public final void setPid(@Nullable String str) { this.pid = str; }
        public final void setExt(@Nullable String str) { this.ext = str; }
        public final void setExtra(@Nullable String str) { this.extra = str; }
        public final void setIconUrl(@Nullable String str) { this.iconUrl = str; }
        public final void setValue(@Nullable String str) { this.value = str; }
        public final void setType(int i) { this.type = i; }
        public final void setHeight(int i) { this.height = i; }
        public final void setWidth(int i) { this.width = i; }
        public final void setUrl(@Nullable String str) { this.url = str; }
        public final void setKey(@Nullable String str) { this.key = str; }
        public final void resetCount() { this.count = 0; }
        public final void setMode(int i) { this.mode = i; }
        public final void setRegion(@Nullable String str) { this.region = str; }

        // The device facts the bidding request sends with its units (AdRequestLoader fills them).
        private int debugMode;
        @Nullable private String brand;
        @Nullable private String model;
        private int screenWidth;
        private int screenHeight;
        @Nullable private String deviceId;
        @Nullable private String osVersion;
        private int sdkVersion;
        @Nullable private String packageName;
        @Nullable private String carrier;
        @Nullable private String userAgent;
        @Nullable private String networkType;
        @Nullable private String language;
        @Nullable private String timeZone;

        public final int getDebugMode() { return debugMode; }
        public final void setDebugMode(int i) { this.debugMode = i; }
        @Nullable public final String getBrand() { return brand; }
        public final void setBrand(@Nullable String str) { this.brand = str; }
        @Nullable public final String getModel() { return model; }
        public final void setModel(@Nullable String str) { this.model = str; }
        public final int getScreenWidth() { return screenWidth; }
        public final void setScreenWidth(int i) { this.screenWidth = i; }
        public final int getScreenHeight() { return screenHeight; }
        public final void setScreenHeight(int i) { this.screenHeight = i; }
        @Nullable public final String getDeviceId() { return deviceId; }
        public final void setDeviceId(@Nullable String str) { this.deviceId = str; }
        @Nullable public final String getOsVersion() { return osVersion; }
        public final void setOsVersion(@Nullable String str) { this.osVersion = str; }
        public final int getSdkVersion() { return sdkVersion; }
        public final void setSdkVersion(int i) { this.sdkVersion = i; }
        @Nullable public final String getPackageName() { return packageName; }
        public final void setPackageName(@Nullable String str) { this.packageName = str; }
        @Nullable public final String getCarrier() { return carrier; }
        public final void setCarrier(@Nullable String str) { this.carrier = str; }
        @Nullable public final String getUserAgent() { return userAgent; }
        public final void setUserAgent(@Nullable String str) { this.userAgent = str; }
        @Nullable public final String getNetworkType() { return networkType; }
        public final void setNetworkType(@Nullable String str) { this.networkType = str; }

        /** Ends the device facts with the device's language and time zone. */
        public final void complete() {
            // Both values come from the JVM defaults at call time, e.g. "en" for an English
            // locale; calling complete() again overwrites them with the defaults current then.
            this.language = java.util.Locale.getDefault().getLanguage();
            this.timeZone = java.util.TimeZone.getDefault().getID();
        }
    }

    // ── AdUnitEntry ──
    public static final class AdUnitEntry {
        /**
         * Uses the keys "vdft" and "hoq2" that AdSettings gives to height and width; the two
         * classes map separately, so here the same keys fill status and priority.
         */
        @SerializedName("vdft") private int status;
        /**
         * A long read straight from JSON; this class does not fix its unit.
         */
        @SerializedName("ntxg") private long timeout;
        @SerializedName("snwa") @Nullable private String name;
        @SerializedName("hoq2") private int priority;
        @SerializedName("gy1w") @Nullable private String placement;

        public final void setStatus(int i) { this.status = i; }
        public final void setTimeout(long j) { this.timeout = j; }
        public final void setName(@Nullable String str) { this.name = str; }
        public final void setPriority(int i) { this.priority = i; }
        public final void setPlacement(@Nullable String str) { this.placement = str; }

        public final int getStatus() { return status; }
        public final long getTimeout() { return timeout; }
        @Nullable public final String getName() { return name; }
        public final int getPriority() { return priority; }
        @Nullable public final String getPlacement() { return placement; }
    }
}
