// Local stand-in for Google Mobile Ads' AdValue (play-services-ads): the revenue of one paid event.
// The stand-in ads earn nothing, so they report 0 micros.
package com.google.android.gms.ads;

public final class AdValue {
    public static final int PRECISION_UNKNOWN = 0;

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    /** The value of a placeholder impression: nothing earned. */
    public static AdValue placeholder() {
        return new AdValue(PRECISION_UNKNOWN, "USD", 0L);
    }
}
