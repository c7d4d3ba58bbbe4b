// Local stand-in for Firebase Performance's trace message (com.google.firebase:firebase-perf, proto
// com.google.firebase.perf.v1.TraceMetric): a finished trace's name and duration, built and handed on;
// nothing is sent anywhere.
package com.google.firebase.perf.v1;

public final class TraceMetric {
    private final String name;
    private final long durationUs;

    private TraceMetric(Builder builder) {
        this.name = builder.name;
        this.durationUs = builder.durationUs;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public long getDurationUs() {
        return durationUs;
    }

    public static final class Builder {
        private String name = "";
        private long durationUs;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDurationUs(long durationUs) {
            this.durationUs = durationUs;
            return this;
        }

        public TraceMetric build() {
            return new TraceMetric(this);
        }
    }
}
