/*
 * Shows one news item, received as a serialized Noticia extra, in a WebView with JavaScript on and
 * caching off, plus a progress bar tied to page loading. The toolbar menu can reload the page or
 * share the title and item link as plain text. It can also download the page through
 * DownloadManager into the public Downloads folder.
 */
package com.uc.App108;

import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Noticias extends AppCompatActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private Noticia noticia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate and must be present, because its link is loaded
        // at the end of onCreate.
        noticia = (Noticia) getIntent().getSerializableExtra("Noticia");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noticias);
        Toolbar toolbar = findViewById(R.id.toolbar2);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBarWeb);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_noticias);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the WebView shows no
                // selection or link menu.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden at exactly 100 and shown again while a reload progresses.
                if (newProgress == 100){
                    progressBar.setVisibility(View.GONE);
                } else progressBar.setVisibility(View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.loadUrl(noticia.getLink());

    }

    /**
     * Public with a single View parameter, the signature a layout click handler needs. It only
     * closes the activity.
     */
    public void sair(View view){
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_refresh){
            webView.reload();
        }else if (item.getItemId() == R.id.item_share){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the title and getLinkNoticia joined by one space.
            intent.putExtra(Intent.EXTRA_TEXT,noticia.getTitulo()+" "+noticia.getLinkNoticia());
            startActivity(Intent.createChooser(intent, "Compartilhar Noticia"));

        }else if (item.getItemId() == R.id.item_download){

            // Downloads the item's page; the listener below also takes the downloads that the page
            // itself starts.
            String url = noticia.getLink();

            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            request.setTitle(noticia.getTitulo());
            request.setDescription("Downloading");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // Saved as the title plus ".html" in the public Downloads directory, with a
            // notification visible while the download runs.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, noticia.getTitulo()+".html");
            manager.enqueue(request);

            // The listener is registered only once the download item has been chosen. Each later
            // page download is enqueued with a file name guessed from the URL, Content-Disposition
            // and MIME type, and the toast shows the id that enqueue returns.
            webView.setDownloadListener((url1, userAgent, contentDisposition, mimetype, contentLength) -> {
                DownloadManager.Request requ = new DownloadManager.Request(Uri.parse(url1));
                DownloadManager manage = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                requ.setTitle("My File");
                requ.setDescription("Downloading");
                requ.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                requ.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url1, contentDisposition, mimetype));
                Toast.makeText(this, String.valueOf(manage.enqueue(requ)), Toast.LENGTH_SHORT).show();
            });
        }
        // Every item falls through to the superclass, whose return value is what the menu
        // receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
