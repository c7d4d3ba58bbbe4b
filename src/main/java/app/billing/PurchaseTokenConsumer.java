package app.billing;

import android.text.TextUtils;

import app.handlers.MultiCallback;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgh;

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
    public final a9.a_2 request;

    public PurchaseTokenConsumer(BillingManager billingManager, a9.a_2 request, Continuation continuation) {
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
        a9.d_2 billingClient = this.owner.billingClient;
        // Nothing happens if the owner has no client yet.
        if (billingClient != null) {
            String token = this.request.n;
            // A null token throws before any event is logged.
            if (token == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            a9.b_2 params = new a9.b_2(0);
            params.t = token;
            MultiCallback multiCallback = new MultiCallback(14);
            // Checks run in this order: client ready, then token non-empty, then flag l, then the
            // call itself. Each failure logs an event with its own code (2, 26, 27 or 25) along
            // with the matching result.
            if (!billingClient.a()) {
                a9.w_2 eventLogger = billingClient.f;
                a9.g_2 billingResult = a9.x_2.l;
                zzgh event = a9.v_2.b(2, 3, billingResult);
                ((a9.c_2) eventLogger).a(event);
                int responseCode = billingResult.a;
            } else if (TextUtils.isEmpty(params.t)) {
                zzb.zzl("BillingClient", "Please provide a valid purchase token.");
                a9.w_2 eventLogger2 = billingClient.f;
                a9.g_2 billingResult2 = a9.x_2.i;
                zzgh event2 = a9.v_2.b(26, 3, billingResult2);
                ((a9.c_2) eventLogger2).a(event2);
                int responseCode = billingResult2.a;
            } else if (!billingClient.l) {
                a9.w_2 eventLogger3 = billingClient.f;
                a9.g_2 billingResult3 = a9.x_2.b;
                zzgh event3 = a9.v_2.b(27, 3, billingResult3);
                ((a9.c_2) eventLogger3).a(event3);
                int responseCode = billingResult3.a;
            } else if (billingClient.g(new a9.s_2(billingClient, params, multiCallback, 3), 30000L, new androidx.appcompat.widget.j_2(billingClient, multiCallback, 18), billingClient.c()) == null) {
                a9.g_2 billingResult4 = billingClient.e();
                a9.w_2 eventLogger4 = billingClient.f;
                zzgh event4 = a9.v_2.b(25, 3, billingResult4);
                ((a9.c_2) eventLogger4).a(event4);
                int responseCode = billingResult4.a;
            }
        }
        return Unit.INSTANCE;
    }
}
