/*
 * Pairs a VipDetailActivity with an int type; PurchaseDispatchCoroutine switches on that type to
 * choose which result dialog to show.
 */
package app.billing;

import callback.ResultCallback;

public final class PurchaseCallback implements ResultCallback, ActivityHolder {
    public final int type;
    public final VipDetailActivity owner;

    public PurchaseCallback(VipDetailActivity vipDetailActivity, int type) {
        this.type = type;
        this.owner = vipDetailActivity;
    }
}
