package app.callback;

import app.ads.listener.AdResultListener;

/**
 * A placement result listener of one kind: the ad jobs read [kind] to tell which caller's
 * listener they were given.
 */
public abstract class ResultCallback implements AdResultListener {
    public final int kind;

    protected ResultCallback(int kind) {
        this.kind = kind;
    }
}
