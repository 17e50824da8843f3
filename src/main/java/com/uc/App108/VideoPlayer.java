/*
 * Builds, starts and later releases a single ExoPlayer for an HLS video URL. prepare() wraps the
 * URL in an HLS media source over a default HTTP data source, starts playback right away and
 * returns the player. The class also keeps the player so that exit() can stop and release it.
 */
package com.uc.App108;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

public class VideoPlayer {
    private ExoPlayer player;
    private Context ctx;

    public ExoPlayer prepare(Context context, String videoUrl) {
        ctx=context;
        // Build the media item.
        Uri videoUri = Uri.parse(videoUrl);
        DefaultHttpDataSource.Factory httpDataSource = new DefaultHttpDataSource.Factory();
        MediaItem mediaItem = MediaItem.fromUri(videoUri);
        // Building the HLS source directly makes the URL be treated as an HLS playlist, whatever
        // its extension.
        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(httpDataSource).createMediaSource(mediaItem);

        DefaultMediaSourceFactory mSFactory= new DefaultMediaSourceFactory(ctx).setLiveTargetOffsetMs(5000);
        // Create a player instance.
        player = new ExoPlayer.Builder(ctx).setMediaSourceFactory(mSFactory).build();

        player.setMediaSource(hlsMediaSource);
        // Starts at window 0, position 0.
        player.seekTo(0,0);
        player.prepare();
        // true lets the player manage audio focus, so it pauses or lowers volume when another app
        // takes focus.
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);

        player.setPlayWhenReady(true);
        player.play();

        return player;
    }

    public void exit(){
        // No player exists when prepare() was never called (empty video URL)
        if (player == null) {
            return;
        }
        player.stop();
        player.release();
        // Cleared so that a second exit() returns early instead of releasing the player twice.
        player=null;

    }

}
