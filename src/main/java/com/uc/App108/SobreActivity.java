/*
 * Shows an about screen for the app. onCreate starts CarregaTask, which loads a Sobre record
 * through RadioDAO off the main thread and then fills in the logo, email and site views and the
 * installed version name. The Email and Site buttons build implicit intents from that same Sobre
 * record, so they rely on the shared field the task writes.
 */
package com.uc.App108;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class SobreActivity extends AppCompatActivity {

    private ImageView ivLogo;
    private TextView tvEmail, tvSite, tvVersion;
    private Sobre sobre;
    private Radio radio;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        radio = (Radio) getIntent().getSerializableExtra("Radio");

        // The task starts before setContentView. This works because onPostExecute is posted to the
        // main thread and cannot run until onCreate has returned, and by then the view fields
        // below have been assigned.
        new CarregaTask().execute();

        setContentView(R.layout.sobre);
        ivLogo = findViewById(R.id.ivLogoDev);
        tvEmail = findViewById(R.id.tvEmailDev);
        tvSite = findViewById(R.id.tvSiteDev);
        tvVersion = findViewById(R.id.tvVersion);

        Toolbar toolbar = findViewById(R.id.toolbar3);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    //Método chamado pelo botão Email para iniciar um Intent para o app de email do usuário
    public void enviarEmail(View v){
        // sobre is filled only by CarregaTask; until the background load has finished the button
        // does nothing.
        if (sobre == null) return;
        String assunto = getString(R.string.extra_subject_email)+" " + getString(R.string.app_name);
        String texto = getString(R.string.extra_text_email);

        // The address goes into the mailto URI, so ACTION_SENDTO offers only apps that handle
        // mailto links.
        Uri uri = Uri.fromParts("mailto", sobre.getEmailDev(), null);


        Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
        intent.putExtra(Intent.EXTRA_EMAIL, sobre.getEmailDev());
        intent.putExtra(Intent.EXTRA_SUBJECT, assunto);
        intent.putExtra(Intent.EXTRA_TEXT, texto);

        // A chooser is shown every time instead of letting a default mail app open directly.
        Intent mailer = Intent.createChooser(intent,getString(R.string.enviarEmail));
        startActivity(mailer);
    }

    public void irSite(View v){
        if (sobre == null || sobre.getSiteDev() == null) return;
        // The stored site string is parsed as it stands, so a browser only matches it when it
        // carries a scheme such as http.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sobre.getSiteDev()));

        startActivity(intent);
    }

    public void voltar(View v){
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @SuppressLint("StaticFieldLeak")
    private class CarregaTask extends AsyncTask<Void,Void,Void> {
        private RadioDAO radioDAO;

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread inside execute(), so the DAO gets the activity
            // as its Context before any background work starts.
            radioDAO = new RadioDAO(SobreActivity.this);

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs on the worker thread and writes the activity field that both onPostExecute and
            // the button handlers read.
            sobre = radioDAO.pegaSobre();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            ivLogo.setImageBitmap(sobre.getLogoDev());

            tvEmail.setText(sobre.getEmailDev());

            tvSite.setText(sobre.getSiteDev());

            PackageInfo packageInfo = null;
            try {
                // Flags 0 asks only for the basic package info, which is enough to read
                // versionName.
                packageInfo = getPackageManager().getPackageInfo( getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            tvVersion.setText( getString(R.string.version) + " "+packageInfo.versionName );


            super.onPostExecute(aVoid);
        }
    }

}
