/*
 * Plays a radio's video stream in a fragment and moves the player into a fullscreen dialog when
 * the device turns to landscape. The Radio comes from the fragment arguments. onViewCreated passes
 * its stream URL to VideoPlayer and attaches the returned ExoPlayer, which is also kept in a
 * static field, to the PlayerView. The fragment talks to the audio side through broadcasts:
 * onStart sends UPDATE_PLAYER_AUDIO with status false, onDestroy sends it with true, and
 * onDestroyView sends PLAY. From SDK 26, a RadioUpdateReceiver listens for MODE_MUTE between
 * onResume and onDestroyView.
 */
package com.uc.App108;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

public class VideoFragment extends Fragment {
    private PlayerView playerView;
    private Dialog mFullScreenDialog;
    private boolean fullScreen = false;
    public static ExoPlayer player;
    private VideoPlayer vPlayer;
    private RadioUpdateReceiver rReceiver;
    private Bundle bundle;
    private View view;
    private Radio radio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bundle = this.getArguments();
        // Full-sensor orientation lets the device rotate into landscape, which is the change
        // onConfigurationChanged reacts to.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        // The arguments bundle is required and must hold the Radio under the key "Radio".
        radio = (Radio) bundle.getSerializable("Radio");
        view = inflater.inflate(R.layout.video_fragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restoring the flag lets a recreated fragment know whether it was last in fullscreen.
            fullScreen = savedInstanceState.getBoolean("fullScreen");
        }

            playerView = view.findViewById(R.id.exoplayerV);
            vPlayer = new VideoPlayer();
            // When the URL is empty, nothing is prepared and the PlayerView is left without a
            // player.
            if(!radio.getUrlStreamVideo().isEmpty()) {
                player = vPlayer.prepare(getContext(), radio.getUrlStreamVideo());
                playerView.setPlayer(player);
                playerView.setKeepScreenOn(true);
            }


        super.onViewCreated(view, savedInstanceState);
    }

    private void openFullScreen() {

        // Pressing back in the dialog requests portrait, so the resulting configuration change
        // closes the dialog through closeFullscreenDialog.
        mFullScreenDialog = new Dialog(getContext(),  android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            public void onBackPressed() {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                super.onBackPressed();
            }
        };
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        // A View can have only one parent, so the PlayerView is first detached from its layout and
        // then made to fill the dialog.
        mFullScreenDialog.addContentView(playerView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreen=true;
        // FILL stretches the video to the dialog size regardless of aspect ratio. Closing the
        // dialog restores FIT.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        mFullScreenDialog.show();
        // Hides the status and navigation bars on the activity window as well, not only in the
        // dialog.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void closeFullscreenDialog() {

        ((ViewGroup) playerView.getParent()).removeView(playerView);
        ((FrameLayout) view.findViewById(R.id.main_media_frame)).addView(playerView);
        // The PlayerView is put back into the main_media_frame FrameLayout of this fragment's own
        // view.
        fullScreen=false;
        mFullScreenDialog.dismiss();
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // Brings the system bars back.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("fullScreen", fullScreen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Each check runs in one direction only: landscape opens the dialog only when not already
        // fullscreen, and portrait closes it only when fullscreen. Repeated events in the same
        // orientation therefore change nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !fullScreen) {
            openFullScreen();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && fullScreen) {
            closeFullscreenDialog();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // PLAY is sent as the view goes away, before the MUTE receiver is removed.
        getActivity().sendBroadcast(new Intent(RadioUpdateReceiver.PLAY));
        // Below SDK 26 onResume registers nothing, so there is nothing to unregister.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().unregisterReceiver(rReceiver);
        }
        super.onDestroyView();

    }
    @Override
    public void onStart() {
        // status false is sent on every start. onDestroy later sends the same action with status
        // true.
        getActivity().sendBroadcast(new Intent(RadioUpdateReceiver.UPDATE_PLAYER_AUDIO).putExtra("status", false));
        super.onStart();
    }

    @Override
    public void onResume() {

        // The receiver is created once and reused on later resumes.
        if(rReceiver==null) {
            rReceiver = new RadioUpdateReceiver();
        }
        //A partir do SDK 26 registra o RadioUpdateReceiver para o evento MUTE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The exported flag means broadcasts with this action from other apps are also
            // delivered to the receiver.
            getActivity().registerReceiver(rReceiver,new IntentFilter(RadioUpdateReceiver.MODE_MUTE),Context.RECEIVER_EXPORTED);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The view lets go of the player before vPlayer.exit() releases it.
        playerView.setPlayer(null);
        playerView=null;
        // The dialog exists only if fullscreen was opened at least once.
        if (mFullScreenDialog != null) mFullScreenDialog.dismiss();
        getActivity().sendBroadcast(new Intent(RadioUpdateReceiver.UPDATE_PLAYER_AUDIO).putExtra("status", true));
        vPlayer.exit();
        vPlayer=null;

        super.onDestroy();
    }



}
