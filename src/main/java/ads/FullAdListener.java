/*
 * Show, close and impression callbacks; AdEventAdapterB calls only onAdShow and onAdClosed.
 */
package ads;

public interface FullAdListener {
    public void onAdShow();

    public void onAdClosed();

    public void onAdImpression();
}
