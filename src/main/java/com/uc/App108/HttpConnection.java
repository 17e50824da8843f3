/*
 * Fills the app's cache directory from the network and sends song requests. baixarXmls stores the
 * XML named by R.string.url under its last path segment. baixarImagens then parses that cached
 * copy and downloads the "fotolocutor" photo, each "foto" image and the "logodev" logo into the
 * cache, so it must run after baixarXmls. Every download gets its file name from arquivoCache and
 * is written by salvar. pedirMusica stands apart: it posts a form and returns the reply text.
 */
package com.uc.App108;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class HttpConnection {

    private Context ctx;

    protected HttpConnection(Context ctx) {
        this.ctx = ctx;
    }

    protected void baixarXmls() {
        try {

            HttpURLConnection con = (HttpURLConnection) new URL(ctx.getString(R.string.url)).openConnection();
            File xml = new File(ctx.getCacheDir(), Uri.parse(ctx.getString(R.string.url)).getLastPathSegment());
            // An IOException here is dropped, so a failed download leaves any earlier cached XML
            // in place for baixarImagens to read.
            salvar(con, xml);

        } catch (IOException ignored) {
        }
    }

    protected void baixarImagens() {
        try {

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // The same path baixarXmls wrote to: the cache directory plus the URL's last path
            // segment.
            File fXml = new File(ctx.getCacheDir().getAbsolutePath() + File.separator + Uri.parse(ctx.getString(R.string.url)).getLastPathSegment());
            Document document = documentBuilder.parse(fXml);

            // If the XML has no "fotolocutor" element, item(0) is null and the
            // NullPointerException caught below ends the whole method, skipping every image after
            // it.
            Node node = document.getElementsByTagName("fotolocutor").item(0);
            // An empty element means no photo, so nothing is fetched for it.
            if (!node.getTextContent().isEmpty()) {
                HttpURLConnection con = (HttpURLConnection) new URL(node.getTextContent()).openConnection();
                File foto = arquivoCache(node.getTextContent());
                salvar(con, foto);
            }

            NodeList nodeList = document.getElementsByTagName("foto");

            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node1 = nodeList.item(i);
                // The URL comes from each foto element's first child node, not from the element's
                // full text.
                Node node2 = node1.getChildNodes().item(0);
                HttpURLConnection con = (HttpURLConnection) new URL(node2.getTextContent()).openConnection();
                File foto = arquivoCache(node2.getTextContent());
                salvar(con, foto);

                // This sits inside the loop, so the logo is downloaded once per foto element and
                // not at all when there are none.
                Node source = document.getElementsByTagName("logodev").item(0);
                HttpURLConnection connection = (HttpURLConnection) new URL(source.getTextContent()).openConnection();
                File logo = arquivoCache(source.getTextContent());
                salvar(connection, logo);
            }

        } catch (NullPointerException | ParserConfigurationException | IOException | SAXException e) {
            // Any failure stops the remaining downloads; files already saved stay in the cache.
            e.printStackTrace();
        }

    }

    // The answer goes to a new file that then takes the cached one's place: the player's readers,
    // on other threads, never see it half written, and a failed download leaves it as it was.
    private void salvar(HttpURLConnection con, File file) throws IOException {
        File part = new File(file.getPath() + ".part");
        try (InputStream answer = con.getInputStream(); FileOutputStream download = new FileOutputStream(part)) {
            IOUtils.copy(answer, download);
            download.flush();
        }
        if (!part.renameTo(file)) {
            throw new IOException("Could not replace " + file);
        }
    }

    /**
     * Maps a URL to a cache file by its last path segment, so two URLs ending in the same name
     * share one file and the later download replaces the earlier one. The canonical-path check
     * rejects names that resolve outside the cache directory; a segment of ".." would point at its
     * parent and throws.
     */
    private File arquivoCache(String url) throws IOException {
        File dir = ctx.getCacheDir();
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid file name: " + url);
        }
        return file;
    }

    protected String pedirMusica(String urlpedido, String nome, String email, String cidade, String musica) {
        try {

            HttpURLConnection conn = (HttpURLConnection) new URL(urlpedido).openConnection();
            // Both timeouts are 15000 ms, that is 15 seconds for connecting and for each read.
            conn.setReadTimeout(15000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            OutputStream outputStream = conn.getOutputStream();

            // The four values are percent-encoded and joined as
            // nome1=…&email1=…&cidade1=…&musica1=…, which becomes the POST body.
            Uri uri = (new Uri.Builder()).appendQueryParameter("nome1", nome).appendQueryParameter("email1",
                    email).appendQueryParameter("cidade1", cidade).appendQueryParameter("musica1", musica).build();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));

            writer.write(uri.getEncodedQuery());
            writer.flush();
            writer.close();
            outputStream.close();
            InputStream inputStream = conn.getInputStream();
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte byteToRead[] = new byte[2048];
            int read;
            // Reads the reply in 2048-byte chunks until read returns -1 at the end of the stream,
            // then decodes the collected bytes as UTF-8.
            while ((read = inputStream.read(byteToRead)) != -1) {
                content.write(byteToRead, 0, read);
            }
            inputStream.close();
            return content.toString("UTF-8");

        } catch (IOException ignored) {
        }
        // Reached only after an IOException, so null means the request or its reply failed.
        return null;
    }
}
