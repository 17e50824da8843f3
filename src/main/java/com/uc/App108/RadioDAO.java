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

    Context ctx;
    private Radio radio;

    public RadioDAO(Context ctx) {
        this.ctx = ctx;
    }

    protected Radio pegadados() {
        radio = new Radio();
        DocumentBuilder builder = null;
        Document document = null;

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();
            document = builder.parse(new File(ctx.getCacheDir().getAbsolutePath() + File.separator +
                    Uri.parse(ctx.getString(R.string.url)).getLastPathSegment()));

            Node node = document.getElementsByTagName("site").item(0);
            if (node != null) {
                String site = node.getTextContent();
                radio.setUrlSite(site);
            } else {
                radio.setUrlSite(null);
            }

            node = document.getElementsByTagName("facebook").item(0);
            if (node != null) {
                String face = node.getTextContent();
                radio.setUrlFace(face);
            } else {
                radio.setUrlFace(null);
            }

            node = document.getElementsByTagName("facebookalt").item(0);
            if (node != null) {
                String faceAlt = node.getTextContent();
                radio.setUrlFaceAlt(faceAlt);
            } else {
                radio.setUrlFaceAlt(null);
            }

            node = document.getElementsByTagName("twitter").item(0);
            if (node != null) {
                String twitter = node.getTextContent();
                radio.setUrlTwitter(twitter);
            } else {
                radio.setUrlTwitter(null);
            }

            node = document.getElementsByTagName("instagram").item(0);
            if (node != null) {
                String insta = node.getTextContent();
                radio.setUrlInsta(insta);
            } else {
                radio.setUrlInsta(null);
            }

            node = document.getElementsByTagName("instagramalt").item(0);
            if (node != null) {
                String instaAlt = node.getTextContent();
                radio.setUrlInstaAlt(instaAlt);
            } else {
                radio.setUrlInstaAlt(null);
            }

            node = document.getElementsByTagName("whatsapp").item(0);
            if (node != null) {
                String whats = node.getTextContent();
                radio.setUrlWhats(whats);
            } else {
                radio.setUrlWhats(null);
            }

            node = document.getElementsByTagName("whatsappalt").item(0);
            if (node != null) {
                String whatsAlt = node.getTextContent();
                radio.setUrlWhatsAlt(whatsAlt);
            } else {
                radio.setUrlWhatsAlt(null);
            }

            node = document.getElementsByTagName("messenger").item(0);
            if (node != null) {
                String m3 = node.getTextContent();
                radio.setUrlMessenger(m3);
            } else {
                radio.setUrlMessenger(null);
            }

            node = document.getElementsByTagName("messengeralt").item(0);
            if (node != null) {
                String m3Alt = node.getTextContent();
                radio.setUrlMessengerAlt(m3Alt);
            } else {
                radio.setUrlMessengerAlt(null);
            }

            node = document.getElementsByTagName("telefone").item(0);
            if (node != null) {
                String telefone = node.getTextContent();
                radio.setTelefone(telefone);
            } else {
                radio.setTelefone(null);
            }

            node = document.getElementsByTagName("contato").item(0);
            if (node != null) {
                String contato = node.getTextContent();
                radio.setUrlContato(contato);
            } else {
                radio.setUrlContato(null);
            }

            node = document.getElementsByTagName("location").item(0);
            if (node != null) {
                String location = node.getTextContent();
                radio.setLocation(location);
            } else {
                radio.setLocation(null);
            }

            node = document.getElementsByTagName("widget").item(0);
            if (node != null) {
                String widget = node.getTextContent();
                radio.setMsgRolando(widget);
            } else {
                radio.setMsgRolando(null);
            }

            node = document.getElementsByTagName("stream").item(0);
            if (node != null) {
                String stream = node.getTextContent();
                radio.setUrlStream(stream);
            } else {
                radio.setUrlStream(null);
            }

            node = document.getElementsByTagName("streamvideo").item(0);
            if (node != null) {
                String streamvideo = node.getTextContent();
                radio.setUrlStreamVideo(streamvideo);
            } else {
                radio.setUrlStreamVideo(null);
            }

            node = document.getElementsByTagName("pedirmusica").item(0);
            if (node != null) {
                String pedirM = node.getTextContent();
                radio.setUrlPedirMusica(pedirM);
            } else {
                radio.setUrlPedirMusica(null);
            }

            node = document.getElementsByTagName("titulo").item(0);
            if (node != null) {
                String titulo = node.getTextContent();
                radio.setTituloNoticia(titulo);
            } else {
                radio.setTituloNoticia(null);
            }

            node = document.getElementsByTagName("chat").item(0);
            if (node != null) {
                String chat = node.getTextContent();
                radio.setUrlChat(chat);
            } else {
                radio.setUrlChat(null);
            }

            node = document.getElementsByTagName("idchat").item(0);
            if (node != null) {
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

    protected Info pegaInfo() {
        Info informacoes = new Info();
        DocumentBuilder builder = null;
        Document document = null;

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();
            document = builder.parse(new File(ctx.getCacheDir().getAbsolutePath() + File.separator +
                    Uri.parse(ctx.getString(R.string.url)).getLastPathSegment()));


            Node node = document.getElementsByTagName("display").item(0);

            if(null == node){
                informacoes.setDisplay("musica");
            }else {
                informacoes.setDisplay(node.getTextContent());
            }

            node = document.getElementsByTagName("musicaatual").item(0);
            if (node != null) {
                String musica = node.getTextContent();
                informacoes.setMusicaAtual(musica);
            }

            node = document.getElementsByTagName("nomeprograma").item(0);
            if (node != null) {
                String nomeP = node.getTextContent();
                informacoes.setNomePrograma(nomeP);
            }

            node = document.getElementsByTagName("nomelocutor").item(0);
            if (node != null) {
                String nomeL = node.getTextContent();
                informacoes.setNomeLocutor(nomeL);
            }

            node = document.getElementsByTagName("fotolocutor").item(0);
            if (node != null) {
                String urlFotoL = node.getTextContent();
                informacoes.setFotoLocutor(getFoto(urlFotoL));
            }

            node = document.getElementsByTagName("nomedosite").item(0);
            if (node != null) {
                String nomeSite = node.getTextContent();
                informacoes.setNomeSite(nomeSite);
            }

            node = document.getElementsByTagName("slogandosite").item(0);
            if (node != null) {
                String sloganS = node.getTextContent();
                informacoes.setSloganSite(sloganS);
            }

        } catch (NullPointerException | ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();

            informacoes.setDisplay("musica");
        }

        return informacoes;
    }

    protected List<Noticia> listarNoticias() {
        List<Noticia> noticias = new ArrayList<>();
        DocumentBuilder builder = null;
        Document document = null;

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();
            document = builder.parse(new File(ctx.getCacheDir().getAbsolutePath() + File.separator +
                    Uri.parse(ctx.getString(R.string.url)).getLastPathSegment()));
            NodeList nodeList = document.getElementsByTagName("vernoticia");

            for (int i = 0; i < nodeList.getLength(); i++) {
                Noticia noticia = new Noticia();

                Node node = nodeList.item(i);
                NodeList childnodeList = node.getChildNodes();

                for (int j = 0; j < childnodeList.getLength(); j++) {

                    Node cNode = childnodeList.item(j);

                    if (cNode.getNodeName().equals("titulo")) {
                        String titulo = cNode.getTextContent();
                        noticia.setTitulo(titulo);
                    }
                    if (cNode.getNodeName().equals("foto")) {
                        String urlFoto = cNode.getTextContent();
                        Bitmap foto = getFoto(urlFoto);
                        noticia.setFoto(foto);
                    }
                    if (cNode.getNodeName().equals("data")) {
                        String data = cNode.getTextContent();
                        noticia.setData(data);
                    }
                    if (cNode.getNodeName().equals("link")) {
                        String link = cNode.getTextContent();
                        noticia.setLink(link);
                    }
                    if (cNode.getNodeName().equals("linknoticia")) {
                        String linkn = cNode.getTextContent();
                        noticia.setLinkNoticia(linkn);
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
        Bitmap im = BitmapFactory.decodeFile(uriCache);
        return im;
    }

    protected Sobre pegaSobre() {
        Sobre sobre = new Sobre();
        DocumentBuilder builder = null;
        Document document = null;

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();
            document = builder.parse(new File(ctx.getCacheDir().getAbsolutePath() + File.separator +
                    Uri.parse(ctx.getString(R.string.url)).getLastPathSegment()));

            NodeList nodelist = document.getElementsByTagName("emaildev");
            Node node = nodelist.item(0);
            if (node != null) {
                String email = node.getTextContent();
                sobre.setEmailDev(email);
            }

            nodelist = document.getElementsByTagName("sitedev");
            node = nodelist.item(0);
            if (node != null) {
                String site = node.getTextContent();
                sobre.setSiteDev(site);
            }

            nodelist = document.getElementsByTagName("logodev");
            node = nodelist.item(0);
            if (node != null) {
                String urlLogo = node.getTextContent();
                Bitmap logo = getFoto(urlLogo);
                sobre.setLogoDev(logo);
            }

        } catch (ParserConfigurationException | IOException | SAXException e) {
            e.printStackTrace();
        }

        return sobre;
    }

    public String pegarUrlPedir() {
        DocumentBuilder builder = null;
        Document document = null;
        String urlPedir = null;

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            builder = factory.newDocumentBuilder();
            document = builder.parse(new File(ctx.getCacheDir().getAbsolutePath() + File.separator +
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
