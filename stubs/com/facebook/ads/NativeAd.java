// Local stand-in for Audience Network's NativeAd (audience-network-sdk): registering the app's views
// fills the media and icon views with plain grey "Ad" placeholders, logs the impression once the ad
// view is attached to a window, and makes the clickable views report clicks. No network.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * Clicks and the impression are plain view callbacks here. The media and icon views get grey
 * placeholders, where the SDK draws the served ad's media and icon.
 */
public class NativeAd extends NativeAdBase {
    private final List<View> registered = new ArrayList<>();
    private View adView;
    private View.OnAttachStateChangeListener attachListener;
    private boolean impressionLogged;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        unregisterView();
        if (!loaded) {
            return;
        }
        fill(mediaView, "Ad");
        fill(iconView, "");
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
            registered.add(clickable);
        }
        adView = view;
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                logImpression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        view.addOnAttachStateChangeListener(attachListener);
        if (view.isAttachedToWindow()) {
            logImpression();
        }
    }

    private static void fill(MediaView target, String text) {
        if (target == null) {
            return;
        }
        target.removeAllViews();
        TextView placeholder = new TextView(target.getContext());
        placeholder.setText(text);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        target.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void logImpression() {
        if (impressionLogged || !loaded || listener == null) {
            return;
        }
        impressionLogged = true;
        listener.onLoggingImpression(this);
    }

    @Override
    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
        if (adView != null && attachListener != null) {
            adView.removeOnAttachStateChangeListener(attachListener);
        }
        adView = null;
        attachListener = null;
    }
}
