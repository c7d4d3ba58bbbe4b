package pricing;

import com.google.android.gms.ads.AdValue;

import app.ads.BidInfo;

/** AdMob paid events as the bid controllers read them. */
public final class ObservableBase {
    private ObservableBase() {
    }

    /**
     * The bid info of one paid impression: its value as an eCPM in USD (micros per impression
     * / 1000), of value type 4 (an AdMob price the controller tracks per unit). [adSourceId] names
     * the mediated source that served it; the price is the same whichever it is.
     */
    public static BidInfo fromAdValue(AdValue adValue, String adSourceId) {
        double ecpm = adValue == null ? 0.0 : adValue.getValueMicros() / 1000.0;
        return new BidInfo(4, ecpm);
    }
}
