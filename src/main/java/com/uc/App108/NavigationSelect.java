/*
 * Routes navigation-drawer selections to external links, an in-app contact dialog, a share
 * chooser, the about screen or the player's exit. Most link items go through chamaIntent. It opens
 * the primary URI through a chooser when some activity can view it. Otherwise it opens the
 * alternate URI, pinned to a known app package when one of three literal names matches and that
 * package is installed. The constructor sets both the Context and PlayerActivity fields to the
 * same activity. The Radio supplies every URL except the policy pair, which comes from string
 * resources.
 */
package com.uc.App108;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.List;

public class NavigationSelect {
    private Context ctx;
    private PlayerActivity playerActivity;
    private Radio radio;

    public NavigationSelect(PlayerActivity ctx, Radio radio){
        playerActivity = ctx;
        this.ctx = ctx;
        this.radio = radio;
    }

    /**
     * Compares the item id against each drawer id in turn, and an id that matches none of them
     * does nothing. The sair and policy branches use the activity passed in as a parameter, not
     * the one held in the field.
     */
    public void verificaMenuSelected(MenuItem item, PlayerActivity playerActivity){

        if (item.getItemId() == R.id.nav_item_site) {
            // The site has no alternate address, so the same URL serves as both primary and
            // fallback.
            chamaIntent(radio.getUrlSite(),radio.getUrlSite(),ctx.getString(R.string.app_name));

        } else if (item.getItemId() == R.id.nav_item_face) {
            chamaIntent(radio.getUrlFace(),radio.getUrlFaceAlt(),ctx.getString(R.string.face));

        } else if (item.getItemId() == R.id.nav_item_twitter) {
            chamaIntent(radio.getUrlTwitter(),radio.getUrlTwitter(),ctx.getString(R.string.twitter));

        } else if (item.getItemId() == R.id.nav_item_insta) {
            chamaIntent(radio.getUrlInsta(),radio.getUrlInstaAlt(),ctx.getString(R.string.insta));

        } else if (item.getItemId() == R.id.nav_item_messenger) {
            chamaIntent(radio.getUrlMessenger(),radio.getUrlMessengerAlt(),ctx.getString(R.string.messenger));

        } else if (item.getItemId() == R.id.nav_item_tel) {
            // Phone and location pass an empty alternate, so if the primary URI has no handler the
            // fallback view intent targets an empty URI, which nothing opens.
            chamaIntent(radio.getTelefone(),"",ctx.getString(R.string.phone));

        } else if (item.getItemId() == R.id.nav_item_mail) {
          contato();


        } else if (item.getItemId() == R.id.nav_item_maps) {
            chamaIntent(radio.getLocation(),"",ctx.getString(R.string.location));

        } else if (item.getItemId() == R.id.nav_item_share) {
            // Builds a plain-text share from two string resources and the app name, joined with "
            // - ". The second part is concatenated directly to this package name.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT,ctx.getString(R.string.compartilhar_part1) + " - " + ctx.getString(R.string.app_name) +
                    " - " + ctx.getString(R.string.compartilhar_part2) + ctx.getPackageName() );
            ctx.startActivity(Intent.createChooser(intent, ctx.getString(R.string.compartilhar)));

        } else if (item.getItemId() == R.id.nav_item_sobre_app) {
           // The Radio is passed to the about screen as a Serializable extra under the key
           // "Radio".
           ctx.startActivity(new Intent(ctx,SobreActivity.class).putExtra("Radio",radio));

        } else if (item.getItemId() == R.id.nav_item_sair) {
           playerActivity.sair();

        } else if (item.getItemId() == R.id.nav_item_policy_app) {
            chamaIntent(playerActivity.getString(R.string.url_policy),playerActivity.getString(R.string.url_policy_alt),"policy");
        }

    }


    //chamando intetnt
    protected void chamaIntent(String urlTop, String urlAlt, String name) {


        // The toast shows before anything is resolved, so it appears even when nothing ends up
        // opening.
        Toast.makeText(ctx, "aguarde... redirecionando...", Toast.LENGTH_LONG).show();

        Uri urltop = Uri.parse(urlTop);
        Uri urlAlternativa = Uri.parse(urlAlt);

        Intent intent = new Intent(Intent.ACTION_VIEW, urltop);
        Intent intentAlt = new Intent(Intent.ACTION_VIEW, urlAlternativa);

        PackageManager pm = ctx.getPackageManager();
        // With flag 0, queryIntentActivities lists the activities able to view the primary URI. A
        // non-empty list selects the chooser path.
        List<ResolveInfo> appF = pm.queryIntentActivities(intent, 0);

        boolean isIntentActivity = appF.size() > 0;

        List<ResolveInfo> app = pm.queryIntentActivities(intentAlt, 0);

        String packageNameF = null;
        String packageNameMiniF = null;

        // When the primary URI resolves, a chooser titled with name opens it and the alternate URI
        // is not used.
        if (isIntentActivity) {
            Intent chooser = Intent.createChooser(intent, name);
            ctx.startActivity(chooser);
        } else {

            // Only the exact literal names below pick a main and a lite package. For any other
            // name both stay null.
            if ("Facebook".equals(name)) {
                packageNameF = "com.facebook.katana";
                packageNameMiniF = "com.facebook.lite";
            }
            if ("Twitter".equals(name)) {
                packageNameF = "com.twitter.android";
                packageNameMiniF = "com.twitter.android.lite";
            }

            if ("Whatsapp".equals(name)) {
                packageNameF = "com.whatsapp";
                packageNameMiniF = "com.whatsapp.w4b";
            }

            // The main package is tried before the lite one, and setPackage restricts intentAlt to
            // that app.
            if (checaPackage(packageNameF)) {
                intentAlt.setPackage(packageNameF);
                ctx.startActivity(intentAlt);
            } else if (checaPackage(packageNameMiniF)) {

                intentAlt.setPackage(packageNameMiniF);
                ctx.startActivity(intentAlt);

            } else {
                // With no matching installed app, the alternate URI opens through a plain view
                // intent. If nothing handles it, ActivityNotFoundException is caught and only
                // logged, so the user sees just the toast.
                try {
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, urlAlternativa));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Looks the package up in the PackageManager. A found package yields true. A missing one logs
     * NameNotFoundException and yields false.
     */
    private boolean checaPackage(String packageName) {
        String version = null;
        try {
            version = String.valueOf(ctx.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            return false;
        }
        return version != packageName;
    }

    /**
     * Shows a full-screen dialog in DialogStyle whose WebView, with JavaScript enabled, loads the
     * radio's contact URL. The plain WebViewClient keeps link navigation inside the WebView, and
     * setInitialScale(1) requests the smallest initial zoom.
     */
    private void contato(){
        final Dialog dialog = new Dialog(playerActivity,R.style.DialogStyle);
        View view = playerActivity.getLayoutInflater().inflate(R.layout.contato,null);
        WebView webView = view.findViewById(R.id.webViewContato);
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(radio.getUrlContato());
        dialog.addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
}
