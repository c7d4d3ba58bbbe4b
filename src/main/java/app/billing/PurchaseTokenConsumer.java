package app.billing;

import android.text.TextUtils;


import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Consumes the request's purchase token through the owner's billing client.
 */
public final class PurchaseTokenConsumer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BillingManager owner;
    public final AcknowledgePurchaseParams.Builder request;

    public PurchaseTokenConsumer(BillingManager billingManager, AcknowledgePurchaseParams.Builder request, Continuation continuation) {
        super(2, continuation);
        this.owner = billingManager;
        this.request = request;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PurchaseTokenConsumer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        return new PurchaseTokenConsumer(this.owner, this.request, continuation);
    }

    @Override // coroutines.jvm.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);
        BillingClient billingClient = this.owner.billingClient;
        // Nothing happens if the owner has no client yet.
        if (billingClient != null) {
            // A null token throws ("Purchase token must be set") before anything is sent.
            AcknowledgePurchaseParams params = this.request.build();
            // The client answers a client that is not ready, an empty token or a failed call with
            // its own result; the outcome is not used.
            billingClient.acknowledgePurchase(params, billingResult -> {
            });
        }
        return Unit.INSTANCE;
    }
}
