// Local stand-in helper (no counterpart in play-services-ads), shared by the ad SDK stand-ins here and
// in com.facebook.ads and com.anythink: builds the plain grey "Ad" placeholder view and the full-screen
// layer (placeholder plus a close or skip mark) that the stand-in full-screen ads show (a cover is
// dismissed by its close mark or when its activity is destroyed), and reports
// the banner and native placeholders' impression.
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import java.util.function.Supplier;

public final class AdPlaceholder {
    private AdPlaceholder() {
    }

    /** The plain grey "Ad" view; a tap runs onClick (no click listener when it is null). */
    public static TextView label(Context context, Runnable onClick) {
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.LTGRAY);
        if (onClick != null) {
            ad.setOnClickListener(v -> onClick.run());
        }
        return ad;
    }

    /** A banner or native placeholder's impression: the listener's, then a zero-value paid event. */
    public static void impression(AdListener adListener, Supplier<OnPaidEventListener> paidListener) {
        if (adListener != null) {
            adListener.onAdImpression();
        }
        if (paidListener.get() != null) {
            paidListener.get().onPaidEvent(AdValue.placeholder());
        }
    }

    /** A padded mark (close or skip) for the top end of a layer; description may be null. */
    public static TextView mark(Context context, String text, String description) {
        TextView mark = new TextView(context);
        mark.setText(text);
        if (description != null) {
            mark.setContentDescription(description);
        }
        mark.setPadding(24, 24, 24, 24);
        return mark;
    }

    /** A layer holding the "Ad" view full size and the mark at its top end. */
    public static FrameLayout layer(Context context, Runnable onClick, TextView mark) {
        FrameLayout layer = new FrameLayout(context);
        layer.addView(label(context, onClick), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return layer;
    }

    /**
     * Adds a full-size layer to root; its close mark, or the end of the activity (context) that
     * holds root while the layer is still on it, takes the layer off root, then runs onClose once.
     */
    public static FrameLayout cover(Context context, ViewGroup root, Runnable onClick, Runnable onClose) {
        TextView close = mark(context, "\u2715", "Close");
        FrameLayout layer = layer(context, onClick, close);
        Runnable dismiss = () -> {
            if (layer.getParent() == root) {
                root.removeView(layer);
                onClose.run();
            }
        };
        close.setOnClickListener(v -> dismiss.run());
        if (context instanceof Activity) {
            ((Activity) context).registerActivityLifecycleCallbacks(new OnDestroyed(dismiss));
        }
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layer;
    }

    /** An activity's own lifecycle callbacks that run one action when it is destroyed. */
    private static final class OnDestroyed implements Application.ActivityLifecycleCallbacks {
        private final Runnable action;

        OnDestroyed(Runnable action) {
            this.action = action;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            action.run();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }
    }
}
