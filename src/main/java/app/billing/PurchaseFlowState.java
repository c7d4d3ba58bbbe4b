/*
 * Resume state for BillingManager.checkPurchases; it keeps fields across suspension points
 * together with the resumed result.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.appcompat.app.AppCompatActivity;

public final class PurchaseFlowState extends ContinuationImpl {
    public int flags;
    public BillingManager owner;
    public AppCompatActivity dialog;
    public BillingManager cachedManager;
    public boolean checked;
    public Object result;
    public final BillingManager manager;

    public PurchaseFlowState(BillingManager billingManager, Continuation continuation) {
        super(continuation);
        this.manager = billingManager;
    }

    @Override // coroutines.jvm.ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of flags, then re-enters checkPurchases with false, null and this
        // continuation in place of the first call's arguments.
        this.flags |= Integer.MIN_VALUE;
        return BillingManager.checkPurchases(this.manager, false, null, this);
    }
}
