/*
 * Tracks load outcomes in a ring of the last 10 results (1 for success, 0 for failure) and
 * recomputes successRate after each record. isReliable needs a rate of at least 0.6 over at least
 * 4 recorded outcomes, and isCoolingDown compares the last failure time with a 24-hour window.
 */
package app.ads;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/** 滑动窗口跟踪成功率 */
public final class FillRateWindow {
    @SerializedName("N5IAUoCM") private final int windowSize;
    @SerializedName("z66IWct6") private final long windowMillis;
    @SerializedName("vxlqRIHB") @NotNull private ArrayList<Integer> history;
    @SerializedName("B1NU3DbE") private int totalCount = 0;
    @SerializedName("mM01cBmt") private double threshold;
    @SerializedName("NtWAVIst") private long lastFailureTime = 0L;
    @SerializedName("Cjbe7dPC") private double successRate = 0.0;

    public FillRateWindow(double threshold) {
        this.threshold = threshold;
        this.windowMillis = 86_400_000L; // 24h
        this.windowSize = 10;
        this.history = new ArrayList<>();
    }

    public final boolean isReliable() {
        return successRate >= 0.6 && totalCount >= 4;
    }

    public final boolean isCoolingDown() {
        // True when more than 24 hours have passed since the last failure, and also whenever
        // lastFailureTime is 0, which recordSuccess sets and which holds before any failure.
        return System.currentTimeMillis() - lastFailureTime > windowMillis;
    }

    public final double getSuccessRate() {
        return successRate;
    }

    public final void recordFailure() {
        // history can be null in an instance filled without running the constructor, so it is
        // created on first use.
        if (history == null) history = new ArrayList<>();

        lastFailureTime = System.currentTimeMillis();

        // Slot in the ring: once 10 results exist, the 11th (totalCount 10) overwrites slot 0 and
        // the 12th slot 1.
        int index = totalCount % windowSize;
        totalCount++;

        if (history.size() < windowSize) {
            history.add(0); // 失败记 0
        } else {
            history.set(index, 0);
        }

        double success = 0;
        for (Integer bit : history) {
            if (bit != null && bit == 1) success += 1;
        }
        // The rate covers stored results only, e.g. 3 successes in 4 entries gives 0.75.
        successRate = (double) success / history.size();
    }

    public final void recordSuccess() {
        if (history == null) history = new ArrayList<>();

        lastFailureTime = 0L;

        int index = totalCount % windowSize;
        totalCount++;

        if (history.size() < windowSize) {
            history.add(1); // 成功记 1
        } else {
            history.set(index, 1);
        }

        double success = 0;
        for (Integer bit : history) {
            if (bit != null && bit == 1) success += 1;
        }
        successRate = (double) success / history.size();
    }
}
