/*
 * Plays a stream URL through ExoPlayer and re-broadcasts player events as Intents. The action
 * strings are RadioUpdateReceiver's constants, so PlayerActivity can update its controls.
 * Construct the object first, then call prepare. prepare loads and starts the media and attaches
 * the listener that sends the broadcasts. The player is held in a static field, so each new
 * RadioPlayer replaces the instance shared by all of them.
 */
package com.uc.App108;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

public class RadioPlayer {

    private Context ctx;
    private static ExoPlayer player;

    public RadioPlayer(Context context) {
        this.ctx = context;
        // The live target offset asks live streams to play about 1000 ms behind the live edge.
        player = new ExoPlayer.Builder(context).setMediaSourceFactory(
                new DefaultMediaSourceFactory(context).setLiveTargetOffsetMs(1000)).build();
    }

    public ExoPlayer prepare(String url) {

        // Sent before the media item is set, so the UI shows the connecting state while the stream
        // loads.
        ctx.sendBroadcast(new Intent(RadioUpdateReceiver.CONNECTING));

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        player.setMediaItem(mediaItem);

        player.prepare();
        player.play();
        // Local wake mode keeps the CPU awake during playback. Passing true to setAudioAttributes
        // makes the player manage audio focus. The becoming-noisy flag pauses playback when audio
        // output is unplugged.
        player.setWakeMode(C.WAKE_MODE_LOCAL);
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        player.setHandleAudioBecomingNoisy(true);
        player.setPlayWhenReady(true);

        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // isPlaying is false during buffering, after errors and on pause alike, so all of
                // those reach the receiver as PAUSE.
                if (isPlaying) {
                    ctx.sendBroadcast(new Intent(RadioUpdateReceiver.PLAYING));
                } else {
                    ctx.sendBroadcast(new Intent(RadioUpdateReceiver.PAUSE));
                }
                Player.Listener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                // Broadcasts a title only when the stream supplies one, under the extra "title".
                // RadioUpdateReceiver decides whether to show it.
                if (mediaMetadata.title != null) {
                    ctx.sendBroadcast(new Intent(RadioUpdateReceiver.MODE_UPDATE_TITLE)
                            .putExtra("title", mediaMetadata.title));
                }
                Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // Only reports the failure. Nothing here retries or releases the player.
                ctx.sendBroadcast(new Intent(RadioUpdateReceiver.ERROR));
            }
        });
        return player;
    }
}
