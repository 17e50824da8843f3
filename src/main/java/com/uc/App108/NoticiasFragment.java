/*
 * Lists news items and opens Noticias for the one tapped. On creation it locks the activity to
 * portrait and starts a background task that shows a progress dialog. The task refreshes the XML
 * and image data over HTTP when a network is available, then reads the news list from the local
 * database and binds it to the ListView. Without a network the stored list is still shown.
 */
package com.uc.App108;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.List;

public class NoticiasFragment extends Fragment {

    private List<Noticia> noticiaList;
    private Radio radio;
    private Bundle bundle;
    private ListView listNoticias;
    private View view;
    private AlertDialog.Builder progressDialog;
    private AlertDialog alertDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bundle = getArguments();
        // getArguments must not be null here, and it is expected to hold a "Radio" entry.
        radio = (Radio)bundle.getSerializable("Radio");
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        view = inflater.inflate(R.layout.noticias_fragment,container,false);
        listNoticias = view.findViewById(R.id.lvNoticia);
        // Taps index noticiaList, which is set only once the task's background step has finished.
        listNoticias.setOnItemClickListener((parent,view1,position,id)-> {

            Noticia noticia = noticiaList.get(position);
            Intent intent = new Intent(getContext(),Noticias.class);
            intent.putExtra("Noticia", noticia);
            startActivity(intent);


        });
       // The task starts on every onCreateView, so recreating the view repeats the download and
       // the database read.
       new TaskNoticias().execute();
        return view;
    }

    private class TaskNoticias extends AsyncTask<Void,Void,Void> {

        // Taken while the fragment is attached: after it is detached getContext returns null.
        private Context context;

        @Override
        protected void onPreExecute() {
            context = getContext();
            progressDialog = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            progressDialog.setView(inflater.inflate(R.layout.layout_dialog_progress,null));
            alertDialog = progressDialog.create();
            alertDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Downloads run only with connectivity, while the database is read either way.
            NetManager netManager = new NetManager(context);
           if ( netManager.hasConnectivity()){
               HttpConnection connection = new HttpConnection(context);
               connection.baixarXmls();
               connection.baixarImagens();
           }

            RadioDAO radioDAO = new RadioDAO(context);
            noticiaList = radioDAO.listarNoticias();

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after doInBackground, so noticiaList is set by then.
            listNoticias.setAdapter(new NoticiasAdpter(context, noticiaList));
            // The progress dialog created in onPreExecute is dismissed only here.
            alertDialog.dismiss();
            super.onPostExecute(aVoid);

        }
    }
}
