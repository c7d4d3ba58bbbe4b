/*
 * Gson-serializable running average of the most recent prices for one ad unit. After every update
 * addPrice saves the whole tracker to ValueCache under its unit ID, so the stored copy matches the
 * latest average.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class PriceTracker {
    @SerializedName("B4M5GyBAs")
    private double average;
    @SerializedName("B2yKQa4rJ")
    private int count;
    @SerializedName("mdol7Bs4")
    @NotNull
    private final ArrayList<Double> recentPrices;

    @SerializedName("JTXEiMWu")
    @NotNull
    private final String adUnitId;

    public PriceTracker(String adUnitId) {
        this.adUnitId = adUnitId;
        this.recentPrices = new ArrayList<>();
    }

    public final double getAverage() {
        return this.average;
    }

    // Keeps the last 6 prices in a ring buffer and stores their average.
    public final double addPrice(double price) {
        int previousCount = this.count;
        this.count = previousCount + 1;
        // The first six calls append, filling slots 0 to 5 in order. The seventh call (previous
        // count 6) overwrites slot 0, which holds the oldest price.
        int slot = previousCount % 6;
        if (this.recentPrices.size() < 6) {
            this.recentPrices.add(Double.valueOf(price));
        } else {
            this.recentPrices.set(slot, Double.valueOf(price));
        }
        double sum = 0.0d;
        for (Double recentPrice : this.recentPrices) {
            sum += recentPrice;
        }
        // The list holds at least one price here, so the average never divides by zero.
        this.average = sum / this.recentPrices.size();
        String unitId = this.adUnitId;
        HashMap map = ValueCache.cache;
        ValueCache.saveValue(unitId, this);
        return this.average;
    }
}
