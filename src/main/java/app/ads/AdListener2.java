package app.ads;

/**
 * Hears one network loader's events on behalf of its bid controller (AdDelegate): loaded, load
 * failed, shown, clicked, closed, show failed, the price and the bid the network reported.
 */
public interface AdListener2 {
    /** The network loaded the ad. */
    void start();

    /** The user earned the reward of a rewarded ad. */
    void pause();

    /** The ad was clicked. */
    void resume();

    /** The ad was closed or dismissed. */
    void release();

    /** The network reported the price of the loaded ad. */
    void setPrice(double price);

    /** The load failed with the network's code and message. */
    void reportError(int code, String message);

    /** The network's bid for this request. */
    void attachListener(BidInfo bid);

    /** The loaded ad could not be shown. */
    void onFailure(int code, String message);

    /** The ad made its impression. */
    void onReady();

    /** A full-screen ad failed to show (the same as [onFailure]). */
    default void onShowFailed(int code, String message) {
        onFailure(code, message);
    }

    /** The user earned the reward (as [pause]). */
    default void onAdRewarded() {
        pause();
    }

    /** A rewarded video played to its end: the reward is earned. */
    default void onRewardedCompleted() {
        pause();
    }
}
