package app.browser.tasks;

import android.content.Context;
import android.media.AudioTrack;
import android.media.Spatializer;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import androidx.media3.exoplayer.hls.HlsMediaSource$Factory;
import androidx.media3.ui.PlayerView;

import d2.b1_2;
import d2.m0_2;
import d2.n0;
import d2.z_2;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import k2.a0_2;
import k2.a1_2;
import k2.b0_2;
import k2.d0_2;
import k2.u0_2;
import k2.w0_2;

import t2.f0_2;
import t2.o0_2;

/**
 * Owns one player that plays videoUri into playerView. resumeWindow -1 means there is no saved
 * point. -9223372036854775807 (Long.MIN_VALUE + 1) is the unset position. While prepared is true,
 * the next initializePlayer call builds and sets a media source.
 */
public final class ExoPlayerController {
    public static final CookieManager cookieManager;
    public k2.b0_2 exoPlayer;
    public b1_2 listener;
    public long resumePosition;
    public int resumeWindow;
    public Uri videoUri;
    public boolean prepared;
    public Context context;
    public PlayerView playerView;

    public final PlayerEventForwarder eventListener = new PlayerEventForwarder(this);

    static {
        // One cookie store is shared by every controller. It accepts cookies only from the server
        // that set them.
        CookieManager cookieManager2 = new CookieManager();
        cookieManager = cookieManager2;
        cookieManager2.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public final void initializePlayer() {
        // Without a URI nothing is created, and prepared is left unchanged.
        if (this.videoUri == null) {
            return;
        }
        if (this.exoPlayer == null) {
            Context context = this.context;
            k2.p_2 builder = new k2.p_2(context);
            x.p_2.s(!builder.t);
            builder.t = true;
            b0_2 exo = new b0_2(builder);
            this.exoPlayer = exo;
            PlayerEventForwarder listener = this.eventListener;
            listener.getClass();

            exo.l.a(this.eventListener);
            this.playerView.setPlayer(this.exoPlayer);
            // A new player has no source yet, so one must be built below.
            this.prepared = true;
        }
        if (this.prepared) {
            l5.x_2 dataSourceFactory = new l5.x_2(this.context);
            t2.a_2 mediaSource;
            // A URI whose text contains "m3u8" anywhere takes the HLS path, including in the
            // query. Everything else uses f0_2.
            if (this.videoUri.toString().contains("m3u8")) {
                HlsMediaSource$Factory hlsFactory = new HlsMediaSource$Factory(dataSourceFactory);
                Uri uri = this.videoUri;
                m0_2 defaultItem = m0_2.y;
                z_2 itemBuilder = new z_2();
                itemBuilder.b = uri;
                m0_2 media = itemBuilder.a();

                media.t.getClass();

                p2.p_2 playlistParserFactory = hlsFactory.c;
                List list = media.t.w;

                // The parser factory is wrapped only when the item's list w has entries.
                if (!list.isEmpty()) {
                    playlistParserFactory = new l5.c_2(playlistParserFactory, list);
                }

                o2.c_2 factory = hlsFactory.a;
                al.l_2 extractorFactory = hlsFactory.b;
                gc.e_2 compositeSequenceableLoaderFactory = hlsFactory.e;
                n2.r_2 drmSessionManager = hlsFactory.f.g(media);
                x2.i_2 loadErrorHandlingPolicy = hlsFactory.g;
                hlsFactory.d.getClass();
                Object hlsPlaylistParserFactory = p2.c_2.G;

                p2.c_2 playlistTracker = new p2.c_2(factory, loadErrorHandlingPolicy, playlistParserFactory);
                boolean allowChunklessPreparation = hlsFactory.h;
                int metadataType = hlsFactory.i;
                long elapsedRealTimeOffsetMs = hlsFactory.j;
                mediaSource = new o2.n_2(media, factory, extractorFactory, compositeSequenceableLoaderFactory, drmSessionManager, loadErrorHandlingPolicy, playlistTracker, elapsedRealTimeOffsetMs, allowChunklessPreparation, metadataType);

            } else {
                a3.m_2 defaultExtractorsFactory = new a3.m_2();

                q2.v_2 extractorFactory = new q2.v_2(defaultExtractorsFactory, 1);

                a6.j_2 drmProvider = new a6.j_2(1);
                x2.i_2 loadErrorHandlingPolicy = new x2.i_2();
                Uri uri = this.videoUri;
                m0_2 defaultItem = m0_2.y;
                z_2 itemBuilder = new z_2();
                itemBuilder.b = uri;
                m0_2 media2 = itemBuilder.a();
                media2.t.getClass();

                n2.r_2 drmSessionManager = drmProvider.g(media2);

                mediaSource = new f0_2(media2, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorHandlingPolicy, 1048576);

            }

            int resumeIndex = this.resumeWindow;
            boolean hasResumePosition;
            // When resumeWindow is -1 no seek is made, and the player keeps its default start.
            if (resumeIndex != -1) {
                hasResumePosition = true;
            } else {
                hasResumePosition = false;
            }
            if (hasResumePosition) {
                long position = this.resumePosition;
                // This seek is issued before the new source list is set.
                this.exoPlayer.h(resumeIndex, position, false);
            }

            k2.b0_2 player = this.exoPlayer;

            player.W();
            List sourceList = Collections.singletonList(mediaSource);

            player.W();
            player.W();
            player.z(player.f0);
            player.v();
            player.F++;
            ArrayList holders = player.o;

            // Holders are removed from last to first so the remaining indices stay valid during
            // removal.
            if (!holders.isEmpty()) {

                int size = holders.size();
                for (int index = size - 1; index >= 0; index--) {

                    holders.remove(index);

                }
                // Indices 0..size-1 are dropped from the shuffle order, and larger ones shift down
                // by removedCount. For example, [2,0,1] with size 2 becomes [0].
                o0_2 shuffleOrder = player.K;
                int removedCount = size + 0;
                int[] oldOrder = shuffleOrder.b;
                int[] newOrder = new int[oldOrder.length - removedCount];
                int skipped = 0;
                int pos = 0;
                while (pos < oldOrder.length) {
                    int value = oldOrder[pos];
                    if (value < 0 || value >= size) {
                        newOrder[pos - skipped] = value >= 0 ? value - removedCount : value;
                    } else {
                        skipped++;
                    }
                    pos++;
                }

                // The new order's Random is seeded from the old one's next value.
                long nextLong = shuffleOrder.a.nextLong();
                Random random = new Random(nextLong);

                player.K = new o0_2(newOrder, random);
            }

            ArrayList newHolders = new ArrayList();
            for (int index = 0; index < sourceList.size(); index++) {
                t2.a_2 source = (t2.a_2) sourceList.get(index);
                boolean useLazyPreparation = player.p;
                u0_2 holder = new u0_2(source, useLazyPreparation);
                newHolders.add(holder);
                Object uid = holder.b;

                t2.m_2 mediaSourceInfo = holder.a.o;
                a0_2 holderInfo = new a0_2(mediaSourceInfo, uid);
                // Each new holder is inserted at its own index, in list order.
                holders.add(index + 0, holderInfo);
            }
            // The shuffle order grows to cover every newly added holder.
            player.K = player.K.a(newHolders.size());
            o0_2 shuffle = player.K;
            a1_2 timeline = new a1_2(holders, shuffle);

            boolean empty = timeline.p();
            int windowCount = timeline.v;
            if (!empty && -1 >= windowCount) {
                throw new d2.x_2();
            }
            int startWindow = timeline.a(player.E);
            w0_2 maskedInfo = player.G(player.f0, timeline, player.H(timeline, startWindow, -9223372036854775807L));
            int state = maskedInfo.e;
            // When there is a start window and the state is not 1, the state becomes 4 for an
            // empty timeline or an out-of-range window. Otherwise it becomes 2.
            if (startWindow != -1 && state != 1) {
                if (timeline.p() || startWindow >= windowCount) {
                    state = 4;
                } else {
                    state = 2;
                }
            }
            w0_2 newInfo = maskedInfo.g(state);

            long startPositionUs = g2.w_2.I(-9223372036854775807L);
            o0_2 currentShuffle = player.K;
            d0_2 message = new d0_2(newHolders, currentShuffle, startWindow, startPositionUs);
            // The internal player gets the new list before the public state is updated below.
            player.k.z.a(17, message).a();

            w0_2 current = player.f0;
            // The period counts as changed only when its uid differs and the current timeline is
            // non-empty.
            boolean periodChanged = !current.b.a.equals(newInfo.b.a) && !player.f0.a.p();
            player.U(newInfo, 0, 1, periodChanged, 4, player.w(newInfo), -1, false);
            this.exoPlayer.J();
            this.exoPlayer.O(true);
            // prepared is cleared so that later calls skip rebuilding the source. Only a new
            // player or an error sets it again.
            this.prepared = false;
            View videoSurfaceView = this.playerView.getVideoSurfaceView();
            // The surface view may be absent, and is shown only when present.
            if (videoSurfaceView != null) {
                videoSurfaceView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Saves the resume point, tears the player down and drops it, so the next initializePlayer
     * creates a new one. It does nothing when the URI or the player is missing.
     */
    public final void releasePlayer() {
        if (this.videoUri == null || this.exoPlayer == null) {
            return;
        }
        saveResumeState();
        b0_2 player = this.exoPlayer;

        player.getClass();
        Integer.toHexString(System.identityHashCode(player));
        int sdk = g2.w_2.a;
        HashSet hashSet = n0.a;
        synchronized (n0.class) {
            HashSet modules = n0.a;
        }

        g2.m_2.d();
        player.W();
        int sdkInt = g2.w_2.a;
        // AudioTrack is released here only below SDK 21.
        if (sdkInt < 21) {
            AudioTrack audioTrack = player.N;
            if (audioTrack != null) {
                audioTrack.release();
                player.N = null;
            }
        }

        player.y.l(false);
        player.A.c(false);
        player.B.c(false);
        k2.d_2 componentListener = player.z;
        componentListener.c = null;
        componentListener.a();

        k2.h0_2 internalPlayer = player.k;
        boolean released;
        // Release is requested under the internal player's lock. A dead playback thread or an
        // earlier release counts as already released.
        synchronized (internalPlayer) {
            if (!internalPlayer.Q && internalPlayer.B.getThread().isAlive()) {
                internalPlayer.z.d(7);
                k2.n_2 command = new k2.n_2(internalPlayer, 4);
                internalPlayer.e0(command, internalPlayer.M);
                released = internalPlayer.Q;
            } else {
                released = true;
            }
        }

        // If release did not finish, event 10 is queued to the listeners before l.k() runs.
        if (!released) {
            ad.b_2 block = new ad.b_2(20);
            player.l.l(10, block);
        }
        player.l.k();
        player.i.a.removeCallbacksAndMessages(null);
        x2.c_2 bandwidthMeter = player.s;
        l2.a_2 analytics = player.q;
        ((x2.h_2) bandwidthMeter).b.D(analytics);

        w0_2 info = player.f0;
        if (info.o) {
            player.f0 = info.a();
        }

        // The state is first set to 1, then the same period is reapplied with zeroed buffered
        // durations.
        w0_2 idleInfo = player.f0.g(1);
        player.f0 = idleInfo;
        w0_2 resetInfo = idleInfo.b(idleInfo.b);
        player.f0 = resetInfo;
        player.f0.p = resetInfo.r;
        player.f0.q = 0L;

        l2.u_2 analyticsCollector = (l2.u_2) player.q;
        g2.t_2 handler2 = analyticsCollector.z;
        x.p_2.t(handler2);
        handler2.c(new androidx.activity.b_2(analyticsCollector, 27));
        w2.p_2 trackSelector = (w2.p_2) player.h;

        // The spatializer listener exists only from SDK 32. It is removed under trackSelector.c's
        // lock.
        synchronized (trackSelector.c) {
            if (sdkInt >= 32) {

                n2.d0_2 spatializer = trackSelector.h;
                if (spatializer != null) {
                    Object stateListener = spatializer.w;
                    if ((Spatializer.OnSpatializerStateChangedListener) stateListener != null && (Handler) spatializer.v != null) {
                        Spatializer spatializer2 = (Spatializer) (spatializer.u);
                        spatializer2.removeOnSpatializerStateChangedListener((Spatializer.OnSpatializerStateChangedListener) stateListener);
                        Handler handler = (Handler) spatializer.v;
                        handler.removeCallbacksAndMessages(null);
                        spatializer.v = null;
                        spatializer.w = null;
                    }
                }

            }
        }

        trackSelector.a = null;
        trackSelector.b = null;
        player.L();
        Surface surface = player.P;
        if (surface != null) {
            surface.release();
            player.P = null;
        }

        player.a0 = f2.c_2.t;

        // exoPlayer is nulled last, so initializePlayer builds a new player next time.
        this.exoPlayer = null;
    }


    /**
     * Throws NullPointerException when exoPlayer is null, so callers must have a player.
     */
    public final void saveResumeState() {
        b0_2 player = this.exoPlayer;
        this.resumeWindow = player.t();
        boolean s = player.g();

        // When g() is false the position is stored as unset. Otherwise it is clamped at 0, so -40
        // is saved as 0.
        long position = s ? Math.max(0L, player.v()) : -9223372036854775807L;
        this.resumePosition = position;
    }
}
