package app.core;

import app.ads.AdListener2;
import app.ads.BidInfo;

/**
 * Base of the network ad loaders (AdMob, Audience Network, AnyThink): holds the listener of the
 * bid controller the loader works for and reports the ad's load, failure, impression, click,
 * close, price and bid to it. The networks' callbacks name each report in several ways; each name
 * hands on to the one listener call.
 */
public abstract class AdBase {
    /** The bid controller's listener; null after the loader is released. */
    public AdListener2 listener;
    /** The ad format code this loader serves. */
    public final int format;
    /** True once the network reported the ad loaded. */
    public boolean loaded;
    /** True once the ad made its impression. */
    public boolean impressed;

    public AdBase(AdListener2 listener, int format) {
        this.listener = listener;
        this.format = format;
    }

    /** The network loaded the ad. */
    public void notifyLoaded() {
        loaded = true;
        AdListener2 l = listener;
        if (l != null) l.start();
    }

    public void onLoaded() {
        notifyLoaded();
    }

    /** The load failed with the network's code and message. */
    public void notifyLoadFailed(int code, String message) {
        loaded = false;
        AdListener2 l = listener;
        if (l != null) l.reportError(code, message == null ? "" : message);
    }

    public void notifyFailure(int code, String message) {
        notifyLoadFailed(code, message);
    }

    public void reportError(int code, String message) {
        notifyLoadFailed(code, message);
    }

    public void onLoadFailed(int code, String message) {
        notifyLoadFailed(code, message);
    }

    public void onLoadError(int code, String message) {
        notifyLoadFailed(code, message);
    }

    public void fireError(int code, String message) {
        notifyLoadFailed(code, message);
    }

    /** The ad made its impression; reported once. */
    public void notifyShown() {
        if (impressed) return;
        impressed = true;
        AdListener2 l = listener;
        if (l != null) l.onReady();
    }

    /** A video ad started playing: its impression. */
    public void onPlayStart() {
        notifyShown();
    }

    public void notifyImpression() {
        notifyShown();
    }

    public void onImpressionLogged() {
        notifyShown();
    }

    public void onAdImpression() {
        notifyShown();
    }

    /** The ad was clicked. */
    public void start() {
        AdListener2 l = listener;
        if (l != null) l.resume();
    }

    public void onClick() {
        start();
    }

    public void notifyClicked() {
        start();
    }

    public void onAdClicked() {
        start();
    }

    /** The ad was closed. */
    public void notifyClosed() {
        AdListener2 l = listener;
        if (l != null) l.release();
    }

    public void onDismissed() {
        notifyClosed();
    }

    public void onAdDismissed() {
        notifyClosed();
    }

    public void onClosed() {
        notifyClosed();
    }

    public void onAdClosed() {
        notifyClosed();
    }

    /** The network reported the ad's price. */
    public void setPrice(double price) {
        AdListener2 l = listener;
        if (l != null) l.setPrice(price);
    }

    public void applyPrice(double price) {
        setPrice(price);
    }

    public void updatePrice(double price) {
        setPrice(price);
    }

    public void reportPrice(double price) {
        setPrice(price);
    }

    /** The network's bid for this request. */
    public void notifyBid(BidInfo bid) {
        AdListener2 l = listener;
        if (l != null && bid != null) l.attachListener(bid);
    }

    /** The bid info the network gave for the shown ad (as [notifyBid]). */
    public void setAdInfo(BidInfo bid) {
        notifyBid(bid);
    }

    public void setBidInfo(BidInfo bid) {
        notifyBid(bid);
    }

    public void reportAdInfo(BidInfo bid) {
        notifyBid(bid);
    }
}
