package app.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Builds and sends one AdMob rewarded request. j() makes a fresh copy for each run, and invoke()
 * runs that copy with Unit.
 */
public final class LoadRewardedCoroutine extends vi.h_2 implements Function2 {
    public final String placementId;
    public final AdMobRewardedAdapter adapter;
    public final Context context;

    public LoadRewardedCoroutine(String placementId, AdMobRewardedAdapter adapter, Context context, ti.f_2 completion) {
        super(2, completion);
        this.placementId = placementId;
        this.adapter = adapter;
        this.context = context;
    }

    @Nullable
    @Override
    public final Object invoke(@NotNull Object coroutineScope1, @Nullable Object continuation2) {
        return ((LoadRewardedCoroutine) j(coroutineScope1, (ti.f_2) continuation2)).m(Unit.INSTANCE);
    }

    @NotNull
    @Override
    public final ti.f_2 j(@Nullable Object value, @NotNull ti.f_2 completion) {
        return new LoadRewardedCoroutine(this.placementId, this.adapter, this.context, completion);
    }

    @Nullable
    @Override
    public final Object m(@Nullable Object obj) {
        AdMobRewardedAdapter adapter = this.adapter;
        ui.a_2 suspended = ui.a_2.COROUTINE_SUSPENDED;
        com.facebook.login.v_2.J(obj);

        try {
            String bidStr = adapter.bidString;
            Bundle extras = new Bundle();
            // An empty bid string sends an empty extras bundle; any other string is passed under
            // "rusd".
            boolean hasBid = bidStr.length() > 0;
            if (hasBid) {
                extras.putString("rusd", bidStr);
            }
            AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            RewardedAd.load(this.context, this.placementId, request, new AdMobLoadListener(adapter, this.placementId));
        } catch (Throwable th) {
            adapter.fireError(-10007, "ERROR_LOAD_EXCEPTION");
        }
        return Unit.INSTANCE;
    }
}
