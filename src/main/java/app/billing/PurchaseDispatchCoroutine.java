/*
 * Coroutine body that shows a purchase result dialog on the VipDetailActivity held by a
 * PurchaseCallback. Type 0 shows PurchaseState.BUY with a new type-0 callback. Any other type
 * shows RENEW_SUCCESS with a type-3 callback. Nothing is shown once the activity is destroyed or
 * finishing.
 */
package app.billing;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PurchaseDispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActivityHolder state;

    public PurchaseDispatchCoroutine(ActivityHolder activityHolder, Continuation continuation) {
        super(2, continuation);
        this.state = activityHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PurchaseDispatchCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new PurchaseDispatchCoroutine(this.state, continuation);
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        // The cast throws ClassCastException if the holder is any other ActivityHolder type.
        PurchaseCallback purchaseCallback = (PurchaseCallback) this.state;
        // A null holder returns null instead of Unit.
        if (purchaseCallback == null) {
            return null;
        }
        int type = purchaseCallback.type;
        VipDetailActivity vipDetailActivity = purchaseCallback.owner;
        switch (type) {
            case 0:
                // While the activity is destroyed or finishing, the dialog is skipped and the body
                // still returns Unit.
                if (!vipDetailActivity.isDestroyed() && !vipDetailActivity.isFinishing()) {
                    int mode = VipDetailActivity.DEFAULT_MODE;
                    // The dialog goes through showDialog first; only then is it given the result
                    // state and a fresh callback.
                    VipDetailActivity.showDialog(vipDetailActivity, vipDetailActivity.getDialog());
                    vipDetailActivity.getDialog().showResult(PurchaseState.BUY, new PurchaseCallback(vipDetailActivity, 0));
                    break;
                }
                break;
            default:
                // Every type other than 0, for example 1 or 3, falls into this branch.
                if (!vipDetailActivity.isDestroyed() && !vipDetailActivity.isFinishing()) {
                    int mode2 = VipDetailActivity.DEFAULT_MODE;
                    VipDetailActivity.showDialog(vipDetailActivity, vipDetailActivity.getDialog());
                    // The new callback has type 3, so dispatching it again leads back to this same
                    // branch.
                    vipDetailActivity.getDialog().showResult(PurchaseState.RENEW_SUCCESS, new PurchaseCallback(vipDetailActivity, 3));
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
