package app.ads;

/** One placement's ad loader; knows whether its ad is on screen and whether the app is in front. */
public abstract class AdResultOwner {
    public final String placementId;
    /** True while this placement's ad is on screen. */
    public boolean isShowing;
    /** False while the app is in the background; an ad is shown only in the foreground. */
    public boolean isForeground = true;

    public AdResultOwner(String placementId) {
        this.placementId = placementId;
    }

    /** The app came back to the foreground while this ad was showing. */
    public void onForeground(boolean fromBackground) {
        isForeground = true;
    }

    /** The app went to the background while this ad was showing. */
    public void onBackground() {
        isForeground = false;
    }
}
