/*
 * Shows the radio's chat page in a WebView, built from the Radio passed in the fragment arguments
 * as the chat URL plus "/" plus the site id. A WebViewClient handles every navigation itself. A
 * "/fecharface" link asks whether to log out and then reloads the chat. A "#cb" return to the chat
 * URL gets the site id put in, and any other link loads as it is. Confirming the dialog runs
 * SairFace, which clears storage, cookies and the WebView's caches.
 */
package com.uc.App108;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

public class ChatFragment extends Fragment {

    private Radio radio;
    private Bundle bundle;
    private ProgressDialog progressDialog;
    // Wipes the WebView session data when the user confirms logging out
    DialogInterface.OnClickListener SairFace = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
               // Both buttons share this listener, but only the positive one is handled, so "no"
               // just closes the dialog.
               switch (i){
                   case DialogInterface.BUTTON_POSITIVE:
                       WebStorage.getInstance().deleteAllData();
                       CookieManager.getInstance().removeAllCookies(null);
                       CookieManager.getInstance().flush();
                       // webView is set in onCreateView, and this listener is only reached from a
                       // dialog opened by that WebView's client, so it is set by the time this
                       // runs.
                       webView.clearCache(true);
                       webView.clearFormData();
                       webView.clearHistory();
                       webView.clearSslPreferences();
               }
        }
    };

    private WebView webView;
    private View view;

    public ChatFragment(){}

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    bundle = this.getArguments();
    // The arguments must hold a "Radio" entry; with no arguments bundle is null and this line
    // throws.
    radio = (Radio) bundle.getSerializable("Radio");
    view = inflater.inflate(R.layout.chat_fragment,container,false);
    webView = view.findViewById(R.id.webViewChat);
    // " WVAppRadio" is appended to the device's own agent string, so every request from this
    // WebView carries that marker.
    String userAgentNew = webView.getSettings().getUserAgentString() + " WVAppRadio";
    webView.getSettings().setUserAgentString(userAgentNew);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request.getUrl().toString().contains("/fecharface")) {

                AlertDialog.Builder alerta = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                alerta.setMessage(R.string.sairface);
                alerta.setPositiveButton(R.string.yes,SairFace);
                alerta.setNegativeButton(R.string.no,SairFace);
                alerta.show();

                // show() does not wait for an answer, so the chat page reloads at once, before the
                // user picks either button.
                view.loadUrl(radio.getUrlChat() + "/" + radio.getIdsite());

            } else if (request.getUrl().toString().contains(radio.getUrlChat()+"#cb")) {

                // Example: with chat URL U and site id N, a link to U + "#cb" becomes U + "/" + N
                // + "#cb"; every occurrence of U in the link is replaced.
                view.loadUrl(request.getUrl().toString().replace(radio.getUrlChat(), radio.getUrlChat() + "/" + radio.getIdsite()));

            } else {
                view.loadUrl(request.getUrl().toString());
            }
            // Returning true stops the WebView's own load, so each branch above has to call
            // loadUrl itself.
            return true;
        }
    });
    webView.loadUrl(radio.getUrlChat()+"/"+radio.getIdsite());
    return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Points the WebView at the bare chat URL, without the site id, as the view is torn down.
        webView.loadUrl(radio.getUrlChat());
        super.onDestroyView();

    }
}
