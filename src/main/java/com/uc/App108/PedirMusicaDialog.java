/*
 * Song-request form in a dialog fragment, with name, email, city and song fields and a send
 * button. Sending runs a task that shows a progress dialog, copies the field values on the UI
 * thread and posts them to a request URL read from the local database. It then replaces the
 * progress view in that same dialog with the server's reply rendered as HTML. Cancelling the form
 * broadcasts NAVIGATE_TO_MUSIC_FRAGMENT.
 */
package com.uc.App108;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

public class PedirMusicaDialog extends DialogFragment {

    private Radio radio;
    private EditText etNome,etEmail,etCidade,etMusica;
    private Button btnEnviar;
    private View view;
    private String nome,email,cidade,musica,resposta;

    public PedirMusicaDialog(Radio radio) {
        this.radio = radio;
    }

    // The navigation component creates the dialog through its fragment factory.
    public PedirMusicaDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        view = getActivity().getLayoutInflater().inflate(R.layout.pedir_musica_fragment,null);
        builder.setView(view);
        etNome = view.findViewById(R.id.etNome);
        etEmail = view.findViewById(R.id.etEmail);
        etCidade = view.findViewById(R.id.etCidade);
        etMusica = view.findViewById(R.id.etMusica);
        btnEnviar = view.findViewById(R.id.btnEnviar);
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new task, and the form stays open behind the progress
                // dialog.
                new TaskEnviar().execute();
            }
        });


        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        // Sent only on cancel, such as a back press or a touch outside, not when the dialog is
        // dismissed in other ways.
        Intent intent = new Intent(RadioUpdateReceiver.NAVIGATE_TO_MUSIC_FRAGMENT);
        getActivity().sendBroadcast(intent);
        super.onCancel(dialog);
    }

    private class TaskEnviar extends AsyncTask<Void,Void,Void>{

        private Dialog dialog;
        // Taken while the fragment is attached: after it is detached getContext returns null.
        private Context context;

        @Override
        protected void onPreExecute() {
            context = getContext();
            dialog = new Dialog(context, R.style.DialogStyle);
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_dialog_progress, null);

            dialog.setContentView(view);
            dialog.setTitle("Pedir Musica");
            dialog.show();

            // The values are copied here because doInBackground runs off the UI thread and must
            // not touch the views.
            nome = String.valueOf(etNome.getText());
            email = String.valueOf(etEmail.getText());
            cidade = String.valueOf(etCidade.getText());
            musica = String.valueOf(etMusica.getText());

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            HttpConnection connection = new HttpConnection(context);
            //buscar no banco local a url
            RadioDAO radioDAO = new RadioDAO(context);
            String urlPegar = radioDAO.pegarUrlPedir();
            // resposta holds whatever pedirMusica returns, and onPostExecute renders it.
            resposta = connection.pedirMusica(urlPegar,nome,email,cidade,musica);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The progress layout is swapped for alert_view in the same dialog. The reply is
            // loaded as UTF-8 HTML with no base URL.
            View view = dialog.getLayoutInflater().inflate(R.layout.alert_view,null);
            dialog.setContentView(view);
            dialog.setTitle("Pedir Musica");
            WebView webView = view.findViewById(R.id.webViewAlert);
            webView.loadDataWithBaseURL(null,resposta,"text/html","UTF-8",null);
            dialog.show();
            super.onPostExecute(aVoid);
        }
    }

}
