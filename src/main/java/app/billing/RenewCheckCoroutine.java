/*
 * Coroutine body for a renewal check. If the purchase list for a VipDetailActivity is empty, it
 * shows RENEW_FAIL; otherwise it passes the first purchase to PurchaseManager.handlePurchase with
 * a type-1 PurchaseCallback.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.Collection;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.billing.PurchaseManager;

public final class RenewCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final List purchases;
    public final VipDetailActivity owner;

    public RenewCheckCoroutine(List list, VipDetailActivity vipDetailActivity, Continuation continuation) {
        super(2, continuation);
        this.purchases = list;
        this.owner = vipDetailActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RenewCheckCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        RenewCheckCoroutine renewCheckCoroutine = new RenewCheckCoroutine(this.purchases, this.owner, continuation);
        // Stores the scope passed to create; invokeSuspend later reads it back as a
        // CoroutineScope.
        renewCheckCoroutine.result = obj;
        return renewCheckCoroutine;
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.result;
        List list = this.purchases;
        Collection collection = (Collection) list;
        // empty is 1 for a null or empty list, such as null or [], and 0 for a list such as [p1,
        // p2].
        int empty = collection != null && !collection.isEmpty() ? 0 : 1;
        VipDetailActivity vipDetailActivity = this.owner;
        if (empty != 0) {
            int mode = VipDetailActivity.DEFAULT_MODE;
            // The failure dialog also gets a type-1 callback, which PurchaseDispatchCoroutine
            // would send to its non-zero branch.
            vipDetailActivity.getDialog().showResult(PurchaseState.RENEW_FAIL, new PurchaseCallback(vipDetailActivity, 1));
        } else {
            // Only the first element is handled, so for [p1, p2] p2 is left untouched; an element
            // that is not a Purchase fails the cast here.
            PurchaseManager.handlePurchase((Purchase) list.get(0), 1, new PurchaseCallback(vipDetailActivity, 1));
        }
        return Unit.INSTANCE;
    }
}
