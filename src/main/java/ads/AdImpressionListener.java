/*
 * Callbacks that the insert path of AdEventAdapter calls on impression and close.
 */
package ads;

public interface AdImpressionListener {

    /**
     * 广告外露时的回调
     */
    public void onAdImpression();
    /**
     * 广告关闭的回调
     */
    public void onAdClosed();
}
