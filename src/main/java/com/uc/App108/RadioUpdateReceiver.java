/*
 * Routes broadcast actions from RadioPlayer and other senders to PlayerActivity. Connecting,
 * buffering, playing, play and connected turn the button state on; stop, pause and error turn it
 * off. For ERROR and MODE_NOT_CONNECTED, the action string itself is passed to updateInfo as
 * display text. Each action is compared in its own if, by string equality. Only the last three
 * branches check playerActivity for null, so the no-argument instance is safe only for those
 * actions.
 */
package com.uc.App108;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RadioUpdateReceiver extends BroadcastReceiver {
    private PlayerActivity playerActivity;
    public static final String CONNECTING = "Conectando...";
    public static final String BUFFERING = "Carregando...";
    public static final String ERROR = "Stream indisponível";
    public static final String PLAY = "play";
    public static final String STOP = "Parado";
    public static final String PAUSE = "Pausado";
    public static final String MODE_CONNECTED = "conectado";
    public static final String MODE_NOT_CONNECTED = "Sem conexão";
    public static final String MODE_MUTE = "MUTE";
    public static final String MODE_UPDATE_TITLE = "UpdateTitle";
    public static final String PLAYING = "Tocando";
    public static final String UPDATE_PLAYER_AUDIO = "Update_Player_Audio";
    public static final String NAVIGATE_TO_MUSIC_FRAGMENT = "Exit_To_Music_Fragment";

    /**
     * Stores the activity that every branch reports to.
     */
    RadioUpdateReceiver(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    RadioUpdateReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(CONNECTING)) {
            playerActivity.atualizaBtn(true);
        }

        if (intent.getAction().equals(BUFFERING)) {
            playerActivity.atualizaBtn(true);
        }

        if (intent.getAction().equals(PLAYING)) {
            playerActivity.atualizaBtn(true);
        }

        if (intent.getAction().equals(PLAY)) {
            playerActivity.atualizaBtn(true);
        }

        if (intent.getAction().equals(STOP)) {
            playerActivity.atualizaBtn(false);
        }

        if (intent.getAction().equals(PAUSE)) {
            playerActivity.atualizaBtn(false);
        }

        if (intent.getAction().equals(ERROR)) {
            playerActivity.atualizaBtn(false);
            // The ERROR constant fills the second argument of updateInfo as status text.
            playerActivity.updateInfo(null, ERROR, null);
        }

        if (intent.getAction().equals(MODE_CONNECTED)) {
            playerActivity.atualizaBtn(true);
        }

        if (intent.getAction().equals(MODE_NOT_CONNECTED)) {
            playerActivity.updateInfo(null, MODE_NOT_CONNECTED, null);
        }

        if (intent.getAction().equals(MODE_UPDATE_TITLE)) {
            // Re-parses the cached XML on every title change. Titles are shown only when display
            // is "musica" or absent. For example, display "programa" means the stream title is
            // ignored. With a null activity, pegaInfo's NullPointerException handler still returns
            // "musica", and the null check below then skips the update.
            Info informacao = new RadioDAO(playerActivity).pegaInfo();

            if (informacao.getDisplay() != null && informacao.getDisplay().equals("musica")) {
                if (playerActivity != null) {
                    playerActivity.updateInfo(null, intent.getStringExtra("title"), null);
                }
            }
        }

        if (intent.getAction().equals(NAVIGATE_TO_MUSIC_FRAGMENT)) {
            if (playerActivity != null) {
                playerActivity.navigateToMusicFragment();
            }
        }

        if (intent.getAction().equals(UPDATE_PLAYER_AUDIO)) {
            if (playerActivity != null) {
                // The status extra defaults to false when the sender omits it.
                playerActivity.player(intent.getBooleanExtra("status", false));
            }
        }
    }

}
