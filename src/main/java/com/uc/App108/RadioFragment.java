/*
 * Displays the radio's scrolling message and locks the screen to portrait. The Radio object
 * arrives as a Serializable argument under the key "Radio". The arguments are captured in
 * onCreateView and read in onViewCreated.
 */
package com.uc.App108;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class RadioFragment extends Fragment {

    private View view;
    private Bundle bundle;
    private TextView msgrolando;
    private Radio radio;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.radio_fragment, container, false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        bundle = getArguments();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (bundle != null) {
            radio = (Radio) bundle.getSerializable("Radio");
            msgrolando = view.findViewById(R.id.msgrolando);
            // Selecting the TextView lets a marquee-ellipsized text scroll without having focus.
            msgrolando.setSelected(true);
            // Assumes the arguments carry a Radio under "Radio" whenever arguments exist; a
            // missing entry leaves radio null here.
            msgrolando.setText(radio.getMsgRolando());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
