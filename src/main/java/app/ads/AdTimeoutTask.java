/*
 * A TimerTask that reports a timeout to its AdBidController. Kind 0 fails the load with
 * ERROR_LOAD_TIME_OUT, but only while the owner is still OM_PENDING; any other kind reports
 * ERROR_AD_SHOW_TIME_OUT without a check.
 */
package app.ads;

import java.util.TimerTask;

public final class AdTimeoutTask extends TimerTask {
    public final int kind;
    public final AdBidController owner;

    public AdTimeoutTask(final AdBidController owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                this.owner.reportError(-20013, "ERROR_AD_SHOW_TIME_OUT");
                break;
            }
            case 0: {
                if (this.owner.state == app.status.OmState.OM_PENDING) {
                    this.owner.fail(-10004, "ERROR_LOAD_TIME_OUT");
                    break;
                }
                break;
            }
        }
    }
}
