/*
 * Shows the offline screen without a title bar and offers a retry that returns to MainActivity.
 */
package com.uc.App108;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class OffLine extends Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.offline);

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and removes the activities
     * above it. This screen finishes before starting it.
     */
    public void recarregar(View v){
        Intent intent = new Intent(OffLine.this,MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){

        if (event.getAction() == KeyEvent.ACTION_DOWN){

            switch (keyCode){

                // Back finishes the activity, and the key event still goes on to the superclass.
                case KeyEvent.KEYCODE_BACK:
                    finish();

            }

        }

        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
