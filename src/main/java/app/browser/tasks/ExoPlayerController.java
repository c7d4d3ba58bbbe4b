/*
 * Owns one ExoPlayer bound to a PlayerView and plays videoUri through it, keeping a resume point
 * across player teardown and errors. initializePlayer builds the player on first use. While
 * prepared is true, it loads a media source, seeks to the saved point and starts playback.
 * releasePlayer saves that point with saveResumeState and drops the player. The
 * PlayerEventForwarder in eventListener is attached to each new player; it sets prepared back to
 * true on errors and calls initializePlayer or saveResumeState, so prepared, resumeWindow and
 * resumePosition are shared state between the two classes. context and playerView must be set
 * before the first player is created.
 */
package app.browser.tasks;

import android.content.Context;
import android.media.AudioTrack;
import android.media.Spatializer;
import android.net.Uri;
import android.os.Handler;
import android.view.Surface;
import android.view.View;

import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.ui.PlayerView;

import androidx.media3.common.Player;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultDataSource;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class ExoPlayerController {
    /**
     * Built once when the class loads, and set to accept cookies only from the server that sent
     * them.
     */
    public static final CookieManager cookieManager;
    public ExoPlayer exoPlayer;
    public Player.Listener listener;
    /**
     * Milliseconds to seek to on the next load; -9223372036854775807 is the library's unset time,
     * C.TIME_UNSET.
     */
    public long resumePosition;
    /**
     * Media item index to resume at; -1 means there is no resume point. It starts at 0, so the
     * first load seeks to index 0 at position 0.
     */
    public int resumeWindow;
    public Uri videoUri;
    /**
     * True when the next initializePlayer call must load and prepare a source. It is set when a
     * player is created and by the forwarder on errors, and cleared once prepare is called.
     */
    public boolean prepared;
    public Context context;
    public PlayerView playerView;

    public final PlayerEventForwarder eventListener = new PlayerEventForwarder(this);

    static {
        CookieManager cookieManager2 = new CookieManager();
        cookieManager = cookieManager2;
        cookieManager2.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Without a URI nothing happens. If a player exists and prepared is false, for example on a
     * second call right after a successful start, the method also does nothing.
     */
    public final void initializePlayer() {
        if (this.videoUri == null) {
            return;
        }
        if (this.exoPlayer == null) {
            Context context = this.context;
            ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
            ExoPlayer exo = builder.build();
            this.exoPlayer = exo;
            PlayerEventForwarder listener = this.eventListener;
            listener.getClass();

            exo.addListener(this.eventListener);
            this.playerView.setPlayer(this.exoPlayer);
            // A new player always needs a source, so the load block below runs in this same call.
            this.prepared = true;
        }
        if (this.prepared) {
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this.context);
            MediaSource mediaSource;
            // Any URI whose text contains m3u8 anywhere is treated as an HLS stream. Everything
            // else goes through a progressive source with the default extractors.
            if (this.videoUri.toString().contains("m3u8")) {
                HlsMediaSource.Factory hlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
                Uri uri = this.videoUri;
                MediaItem defaultItem = MediaItem.EMPTY;
                MediaItem.Builder itemBuilder = new MediaItem.Builder();
                itemBuilder.setUri(uri);
                MediaItem media = itemBuilder.build();

                // Throws NullPointerException before the factory gets the item if the built item
                // carries no local configuration.
                media.localConfiguration.getClass();

                mediaSource = hlsFactory.createMediaSource(media);

            } else {
                androidx.media3.extractor.DefaultExtractorsFactory defaultExtractorsFactory = new androidx.media3.extractor.DefaultExtractorsFactory();

                Uri uri = this.videoUri;
                MediaItem defaultItem = MediaItem.EMPTY;
                MediaItem.Builder itemBuilder = new MediaItem.Builder();
                itemBuilder.setUri(uri);
                MediaItem media2 = itemBuilder.build();
                media2.localConfiguration.getClass();


                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(media2);

            }

            int resumeIndex = this.resumeWindow;
            boolean hasResumePosition;
            // A resume point exists unless the index is -1. For example, after the forwarder
            // clears it on a live-window error, no seek is made and playback starts from the
            // default position.
            if (resumeIndex != -1) {
                hasResumePosition = true;
            } else {
                hasResumePosition = false;
            }
            ExoPlayer player = this.exoPlayer;

            List sourceList = Collections.singletonList(mediaSource);
            player.setMediaSources(sourceList);
            if (hasResumePosition) {
                long position = this.resumePosition;
                // Issued after the source list is set, since setting the list resets the position.
                this.exoPlayer.seekTo(resumeIndex, position);
            }
            this.exoPlayer.prepare();
            this.exoPlayer.setPlayWhenReady(true);
            // Cleared so that later calls reuse the running playback instead of reloading the
            // source.
            this.prepared = false;
            // getVideoSurfaceView can return null, so the surface is made visible only when one
            // exists.
            View videoSurfaceView = this.playerView.getVideoSurfaceView();
            if (videoSurfaceView != null) {
                videoSurfaceView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Needs both a URI and a live player. The resume point is read before release because
     * saveResumeState queries the player. The field is then nulled so the next initializePlayer
     * builds a fresh player.
     */
    public final void releasePlayer() {
        if (this.videoUri == null || this.exoPlayer == null) {
            return;
        }
        saveResumeState();
        ExoPlayer player = this.exoPlayer;

        player.release();

        this.exoPlayer = null;
    }


    /**
     * Needs a non-null exoPlayer. A seekable item stores its position clamped to at least 0. A
     * non-seekable item stores the unset time, so the later seekTo goes to that item's default
     * position.
     */
    public final void saveResumeState() {
        ExoPlayer player = this.exoPlayer;
        this.resumeWindow = player.getCurrentMediaItemIndex();
        boolean s = player.isCurrentMediaItemSeekable();

        long position = s ? Math.max(0L, player.getCurrentPosition()) : -9223372036854775807L;
        this.resumePosition = position;
    }
}
