// Local stand-in for Audience Network's AudienceNetworkActivity (audience-network-sdk): the full-screen
// host of a stand-in interstitial. It shows a plain grey "Ad" placeholder with a close mark; a tap on
// the placeholder is the click, closing (mark or back) dismisses the ad.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.gms.ads.internal.AdPlaceholder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AudienceNetworkActivity extends Activity {
    private static final String EXTRA_AD = "com.facebook.ads.AD_ID";
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final Map<Integer, Events> PENDING = new ConcurrentHashMap<>();

    /** What a shown ad is told. */
    interface Events {
        void onShown();

        void onClicked();

        void onClosed();
    }

    private Events events;

    static void open(Context context, Events events) {
        int id = NEXT_ID.incrementAndGet();
        PENDING.put(id, events);
        Intent intent = new Intent(context, AudienceNetworkActivity.class).putExtra(EXTRA_AD, id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        events = PENDING.remove(getIntent().getIntExtra(EXTRA_AD, -1));
        TextView close = AdPlaceholder.mark(this, "\u2715", "Close");
        close.setOnClickListener(v -> finish());
        FrameLayout layer = AdPlaceholder.layer(this, () -> {
            if (events != null) {
                events.onClicked();
            }
        }, close);
        setContentView(layer);
        if (events != null) {
            events.onShown();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (events != null && isFinishing()) {
            Events e = events;
            events = null;
            e.onClosed();
        }
    }
}
