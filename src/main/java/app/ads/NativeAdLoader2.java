/*
 * A coroutine body that builds and starts one AdMob native ad request for an AdMobNativeAdHandler.
 * create and invoke copy the placement, context and handler into a new instance, which runs
 * invokeSuspend. invokeSuspend sets video to start muted, attaches a NativeAdLoadListener and an
 * AdmobListener for the placement, adds the handler's bidValue to the AdMob adapter extras when
 * present, and calls loadAd.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class NativeAdLoader2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String placementId;
    public final Context context;
    public final AdMobNativeAdHandler handler;

    public NativeAdLoader2(String placementId, Context context, AdMobNativeAdHandler handler, Continuation continuation) {
        super(2, continuation);
        this.placementId = placementId;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is dropped; the copy runs with Unit as its resume value.
        return ((NativeAdLoader2) this.create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Object obj, final Continuation continuation) {
        return new NativeAdLoader2(this.placementId, this.context, this.handler, continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        com.facebook.login.v_2.J(o);
        try {
            final VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            final NativeAdOptions build = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            final AdLoader.Builder builder = new AdLoader.Builder(this.context, this.placementId);
            builder.forNativeAd(new NativeAdLoadListener(this.handler, this.placementId))
                    .withAdListener(new AdmobListener(this.handler, this.placementId, 1))
                    .withNativeAdOptions(build);
            final String bidValue = this.handler.bidValue;
            // The extras bundle is always attached, and it stays empty when there is no bid.
            final Bundle bundle = new Bundle();
            // Pass the bid value to the AdMob adapter only when one was given.
            if (bidValue.length() > 0) {
                bundle.putString("rusd", bidValue);
            }
            final AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            // loadAd starts the request; its results reach the handler through the two listeners
            // attached above.
            builder.build().loadAd(request);
        } catch (Throwable e) {
            // Any exception while building or starting the request is reported to the handler as
            // ERROR_LOAD_EXCEPTION, and the job still completes with Unit.
            this.handler.reportError(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }
}
