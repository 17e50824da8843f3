/*
 * Runs the splash screen. It shows the splash layout full screen and, on Android 13 and later,
 * first makes sure three permissions are held before playing two animations. After 2.5 seconds,
 * TaskCarregaDados downloads the XML and images on a background thread when the network is up. The
 * activity then closes itself and opens PlayerActivity if there is a connection or a cached XML,
 * and OffLine if there is neither.
 */
package com.uc.App108;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

public class MainActivity extends Activity {

    private Intent iOff;
    private Intent iPlayer;
    private NetManager nManager;
    /**
     * verificaPermissao and onRequestPermissionsResult read indexes 0 to 2, so all three entries
     * must stay in place.
     */
    private final String permissionsNew[] = {Manifest.permission.POST_NOTIFICATIONS,Manifest.permission.FOREGROUND_SERVICE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        nManager = new NetManager(this);
        // requestWindowFeature has to come before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        super.onCreate(savedInstanceState);
        // Below Android 13 no permission is asked for and the splash goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            verificaPermissao(permissionsNew);
        } else {
          StartAnimations();
        }
    }

    @Override
    protected void onStart() {
        // Built here, after onCreate, and read only in onPostExecute, which runs at least 2.5
        // seconds after the animations start.
        iOff = new Intent(this,OffLine.class);
        iPlayer = new Intent(this,PlayerActivity.class);
        super.onStart();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void verificaPermissao(String[] permissions) {
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, permissions[1])  == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, permissions[2])  == PackageManager.PERMISSION_GRANTED) {
            StartAnimations();
        } else {
            // Request code 0 is the only code onRequestPermissionsResult handles; any other result
            // is ignored.
            ActivityCompat.requestPermissions(this, permissions, 0);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Only the first result, for the notification permission, decides: if it is
                // granted the splash continues, whatever the other two say.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    StartAnimations();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // If the system would still show a rationale for any of the three permissions,
                    // the user is told and asked again; otherwise the toast is shown and the
                    // activity closes.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsNew[0])||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsNew[1])||
                        ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsNew[2])) {
                        Toast.makeText(this,"É necessário fornecer permissão para o app funcionar!",Toast.LENGTH_LONG).show();
                        ActivityCompat.requestPermissions(this, permissionsNew, 0);
                    }else {
                        Toast.makeText(this,"É necessário fornecer permissão para o app funcionar!",Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
            break;
        }
    }

    private void StartAnimations() {

        Animation alpha = AnimationUtils.loadAnimation(this,R.anim.alpha);
        alpha.reset();
        LinearLayout linearLayout = findViewById(R.id.lin_lay);
        linearLayout.clearAnimation();
        linearLayout.startAnimation(alpha);

        Animation translate = AnimationUtils.loadAnimation(this,R.anim.translate);
        translate.reset();
        ImageView imageView = findViewById(R.id.logomarca);
        imageView.clearAnimation();
        imageView.startAnimation(translate);

        // Keeps the splash screen visible before loading the data
        Thread timerThread = new Thread(() -> {
            try{
                // 2500 ms is the minimum time the splash stays up before loading starts.
                Thread.sleep(2500);
                // The task is started on the main thread, and not once the splash was closed.
                runOnUiThread(() -> {
                    if (isFinishing()) return;
                    new TaskCarregaDados().execute();
                });
            }catch(InterruptedException e){
                e.printStackTrace();
            }
        });
        timerThread.start();
    }

    @SuppressLint("StaticFieldLeak")
    private class TaskCarregaDados extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // With no connection nothing is downloaded, and the cache is left as it was.
            if (nManager.hasConnectivity()) {
                HttpConnection httpConnection = new HttpConnection(MainActivity.this);
                httpConnection.baixarXmls();
                httpConnection.baixarImagens();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Connectivity is checked again here, so the outcome depends on the state after the
            // downloads, not before them.
            if (nManager.hasConnectivity()) {
                // finish() comes first so the splash is not left on the back stack for Back to
                // return to.
                finish();
                startActivity(iPlayer);
            } else {
                // This is the same cache path HttpConnection writes the XML to, so a copy from an
                // earlier run lets the player open with no connection.
                File f = new File(getCacheDir().getAbsolutePath() + File.separator + Uri.parse(getString(R.string.url)).getLastPathSegment());
                if(f.exists()) {
                    finish();
                    startActivity(iPlayer);
                }else{
                    finish();
                    startActivity(iOff);
                }
            }
            super.onPostExecute(result);
        }
    }
}
