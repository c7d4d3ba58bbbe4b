// Static helpers the decompiled code calls under an obfuscated name: kotlinx.coroutines launch, undispatched flow context and parcel marshalling.
package u;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.ChannelFlowKt;

public final class c_2 {
    private c_2() {
    }

    // BuildersKt.launch with the default-argument mask (bit 1: no context, bit 2: no start)
    public static Job F(CoroutineScope scope, CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask) {
        CoroutineContext ctx = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
        return BuildersKt.launch(scope, ctx, CoroutineStart.DEFAULT, block);
    }

    // ChannelFlowKt.withContextUndispatched (suspend: takes the caller's continuation)
    public static <T, V> Object h0(CoroutineContext newContext, V value, Object countOrElement, Function2<? super V, ? super Continuation<? super T>, ?> block, Continuation<? super T> continuation) {
        return ChannelFlowKt.withContextUndispatched(newContext, value, countOrElement, block, continuation);
    }

    // Parcelable to bytes (what work-multiprocess ParcelConverters.marshall does)
    public static byte[] G(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
