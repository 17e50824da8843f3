/*
 * Reads one XML file from the app cache directory and turns its tags into the model objects Radio,
 * Info, Noticia and Sobre, or into a single request URL. The file name is the last path segment of
 * the R.string.url resource, and the file must already be there before any method is called. Each
 * method builds a fresh DOM parser and re-parses the whole file, so every call sees the file's
 * current content. Image tags hold URLs, and getFoto resolves them to files of the same name in
 * the cache directory. The methods share only ctx and the radio field.
 */
package com.uc.App108;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RadioDAO {

    /**
     * Used to find the cache directory and to read the URL string resource; every method depends
     * on it.
     */
    Context ctx;
    /**
     * Overwritten by each pegadados call, which also returns it.
     */
    private Radio radio;

    public RadioDAO(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Takes the first element of each tag and sets the matching Radio field, or null if the tag is
     * absent. idchat becomes an int, or 0 if it is absent. Parse, I/O and configuration errors are
     * logged, and the still-empty Radio is returned. A null pointer or bad number is also logged;
     * because idchat is read last, every earlier field has already been set by then.
     */
    protected Radio pegadados() {
        radio = new Radio();

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Builds the cache path from the URL's last segment. For example, a URL ending in
            // /app/radio.xml gives "<cacheDir>/radio.xml". A URL with no path segment yields a
            // null segment, which the string concatenation turns into "null".
            Document document = builder.parse(new File(ctx.getCacheDir().getAbsolutePath() + File.separator +
                    Uri.parse(ctx.getString(R.string.url)).getLastPathSegment()));

            // getElementsByTagName searches the whole document at any depth. item(0) returns null
            // when no element matches, which is what the else branch handles.
            Node node = document.getElementsByTagName("site").item(0);
            if (node != null) {
                radio.setUrlSite(node.getTextContent());
            } else {
                radio.setUrlSite(null);
            }

            node = document.getElementsByTagName("facebook").item(0);
            if (node != null) {
                radio.setUrlFace(node.getTextContent());
            } else {
                radio.setUrlFace(null);
            }

            node = document.getElementsByTagName("facebookalt").item(0);
            if (node != null) {
                radio.setUrlFaceAlt(node.getTextContent());
            } else {
                radio.setUrlFaceAlt(null);
            }

            node = document.getElementsByTagName("twitter").item(0);
            if (node != null) {
                radio.setUrlTwitter(node.getTextContent());
            } else {
                radio.setUrlTwitter(null);
            }

            node = document.getElementsByTagName("instagram").item(0);
            if (node != null) {
                radio.setUrlInsta(node.getTextContent());
            } else {
                radio.setUrlInsta(null);
            }

            node = document.getElementsByTagName("instagramalt").item(0);
            if (node != null) {
                radio.setUrlInstaAlt(node.getTextContent());
            } else {
                radio.setUrlInstaAlt(null);
            }

            node = document.getElementsByTagName("whatsapp").item(0);
            if (node != null) {
                radio.setUrlWhats(node.getTextContent());
            } else {
                radio.setUrlWhats(null);
            }

            node = document.getElementsByTagName("whatsappalt").item(0);
            if (node != null) {
                radio.setUrlWhatsAlt(node.getTextContent());
            } else {
                radio.setUrlWhatsAlt(null);
            }

            node = document.getElementsByTagName("messenger").item(0);
            if (node != null) {
                radio.setUrlMessenger(node.getTextContent());
            } else {
                radio.setUrlMessenger(null);
            }

            node = document.getElementsByTagName("messengeralt").item(0);
            if (node != null) {
                radio.setUrlMessengerAlt(node.getTextContent());
            } else {
                radio.setUrlMessengerAlt(null);
            }

            node = document.getElementsByTagName("telefone").item(0);
            if (node != null) {
                radio.setTelefone(node.getTextContent());
            } else {
                radio.setTelefone(null);
            }

            node = document.getElementsByTagName("contato").item(0);
            if (node != null) {
                radio.setUrlContato(node.getTextContent());
            } else {
                radio.setUrlContato(null);
            }

            node = document.getElementsByTagName("location").item(0);
            if (node != null) {
                radio.setLocation(node.getTextContent());
            } else {
                radio.setLocation(null);
            }

            // The widget tag fills msgRolando. RadioFragment scrolls this text, and RadioService
            // uses it as the notification text.
            node = document.getElementsByTagName("widget").item(0);
            if (node != null) {
                radio.setMsgRolando(node.getTextContent());
            } else {
                radio.setMsgRolando(null);
            }

            node = document.getElementsByTagName("stream").item(0);
            if (node != null) {
                radio.setUrlStream(node.getTextContent());
            } else {
                radio.setUrlStream(null);
            }

            node = document.getElementsByTagName("streamvideo").item(0);
            if (node != null) {
                radio.setUrlStreamVideo(node.getTextContent());
            } else {
                radio.setUrlStreamVideo(null);
            }

            node = document.getElementsByTagName("pedirmusica").item(0);
            if (node != null) {
                radio.setUrlPedirMusica(node.getTextContent());
            } else {
                radio.setUrlPedirMusica(null);
            }

            // This matches the first titulo anywhere in document order. That can be one nested
            // inside a vernoticia element, which listarNoticias also reads.
            node = document.getElementsByTagName("titulo").item(0);
            if (node != null) {
                radio.setTituloNoticia(node.getTextContent());
            } else {
                radio.setTituloNoticia(null);
            }

            node = document.getElementsByTagName("chat").item(0);
            if (node != null) {
                radio.setUrlChat(node.getTextContent());
            } else {
                radio.setUrlChat(null);
            }

            node = document.getElementsByTagName("idchat").item(0);
            if (node != null) {
                // trim strips surrounding whitespace, so " 42\n" becomes 42. Non-numeric text
                // throws NumberFormatException, which is caught below, and setIdsite is then never
                // called.
                radio.setIdsite(Integer.parseInt(node.getTextContent().trim()));
            } else {
                radio.setIdsite(0);
            }

        } catch (ParserConfigurationException | IOException | SAXException e) {
            Log.i("LogDev", " 150 " + e.getMessage());
        } catch (NullPointerException | NumberFormatException e) {
            Log.i("LogDev", " 155 " + e.getMessage());
        }
        return radio;
    }

    /**
     * display falls back to "musica" when its tag is missing and again in the catch block. The
     * catch block can therefore overwrite a display value that was already read. Other fields are
     * set only when their tag exists; otherwise they keep Info's defaults. RadioUpdateReceiver
     * shows stream titles only when display equals "musica".
     */
    protected Info pegaInfo() {
        Info informacoes = new Info();

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new File(ctx.getCacheDir().getAbsolutePath() + File.separator +
                    Uri.parse(ctx.getString(R.string.url)).getLastPathSegment()));


            Node node = document.getElementsByTagName("display").item(0);

            if(null == node){
                informacoes.setDisplay("musica");
            }else {
                informacoes.setDisplay(node.getTextContent());
            }

            node = document.getElementsByTagName("musicaatual").item(0);
            if (node != null) {
                informacoes.setMusicaAtual(node.getTextContent());
            }

            node = document.getElementsByTagName("nomeprograma").item(0);
            if (node != null) {
                informacoes.setNomePrograma(node.getTextContent());
            }

            node = document.getElementsByTagName("nomelocutor").item(0);
            if (node != null) {
                informacoes.setNomeLocutor(node.getTextContent());
            }

            node = document.getElementsByTagName("fotolocutor").item(0);
            if (node != null) {
                // The tag holds an image URL. getFoto turns it into a Bitmap loaded from the
                // cache, which is null if that file is absent or cannot be decoded.
                informacoes.setFotoLocutor(getFoto(node.getTextContent()));
            }

            node = document.getElementsByTagName("nomedosite").item(0);
            if (node != null) {
                informacoes.setNomeSite(node.getTextContent());
            }

            node = document.getElementsByTagName("slogandosite").item(0);
            if (node != null) {
                informacoes.setSloganSite(node.getTextContent());
            }

        } catch (NullPointerException | ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();

            informacoes.setDisplay("musica");
        }

        return informacoes;
    }

    /**
     * Creates one Noticia per vernoticia element, in document order. A parse or I/O failure
     * happens before the loop, so the list comes back empty in that case. Runtime exceptions are
     * not caught here.
     */
    protected List<Noticia> listarNoticias() {
        List<Noticia> noticias = new ArrayList<>();

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new File(ctx.getCacheDir().getAbsolutePath() + File.separator +
                    Uri.parse(ctx.getString(R.string.url)).getLastPathSegment()));
            NodeList nodeList = document.getElementsByTagName("vernoticia");

            for (int i = 0; i < nodeList.getLength(); i++) {
                Noticia noticia = new Noticia();

                Node node = nodeList.item(i);
                // Only direct children are examined. Whitespace text nodes appear here named
                // "#text" and match no branch.
                NodeList childnodeList = node.getChildNodes();

                for (int j = 0; j < childnodeList.getLength(); j++) {

                    Node cNode = childnodeList.item(j);

                    // The checks are separate ifs, not else-if. If a child tag appears more than
                    // once, the last one wins, and a missing child leaves that field unset.
                    if (cNode.getNodeName().equals("titulo")) {
                        noticia.setTitulo(cNode.getTextContent());
                    }
                    if (cNode.getNodeName().equals("foto")) {
                        noticia.setFoto(getFoto(cNode.getTextContent()));
                    }
                    if (cNode.getNodeName().equals("data")) {
                        noticia.setData(cNode.getTextContent());
                    }
                    if (cNode.getNodeName().equals("link")) {
                        noticia.setLink(cNode.getTextContent());
                    }
                    if (cNode.getNodeName().equals("linknoticia")) {
                        noticia.setLinkNoticia(cNode.getTextContent());
                    }
                }

                noticias.add(noticia);
            }
        } catch (IOException | ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return noticias;
    }

    private Bitmap getFoto(String url) {
        Uri uri = Uri.parse(url);
        String nomeS = uri.getLastPathSegment();
        String uriCache = ctx.getCacheDir().getAbsolutePath() + File.separator + nomeS;
        return BitmapFactory.decodeFile(uriCache);
    }

    /**
     * Sets each field only when its tag exists. Unlike pegadados and pegaInfo, this method does
     * not catch NullPointerException.
     */
    protected Sobre pegaSobre() {
        Sobre sobre = new Sobre();

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new File(ctx.getCacheDir().getAbsolutePath() + File.separator +
                    Uri.parse(ctx.getString(R.string.url)).getLastPathSegment()));

            NodeList nodelist = document.getElementsByTagName("emaildev");
            Node node = nodelist.item(0);
            if (node != null) {
                sobre.setEmailDev(node.getTextContent());
            }

            nodelist = document.getElementsByTagName("sitedev");
            node = nodelist.item(0);
            if (node != null) {
                sobre.setSiteDev(node.getTextContent());
            }

            nodelist = document.getElementsByTagName("logodev");
            node = nodelist.item(0);
            if (node != null) {
                sobre.setLogoDev(getFoto(node.getTextContent()));
            }

        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }

        return sobre;
    }

    /**
     * Returns the text of the first urlpedir element. It returns null when the tag is missing or
     * the file cannot be parsed.
     */
    public String pegarUrlPedir() {
        String urlPedir = null;

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(new File(ctx.getCacheDir().getAbsolutePath() + File.separator +
                    Uri.parse(ctx.getString(R.string.url)).getLastPathSegment()));

            NodeList nodelist = document.getElementsByTagName("urlpedir");
            Node node = nodelist.item(0);
            if (node != null) {
                urlPedir = node.getTextContent();
            }

        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }

        return urlPedir;
    }

}
