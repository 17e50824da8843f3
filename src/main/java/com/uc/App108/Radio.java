/*
 * Holds one set of settings as plain string fields plus one int. Each field is read and written
 * only through its own getter and setter pair, with no checks or conversion between them. Because
 * the class implements Serializable, an instance can be written out and read back whole through
 * Java serialization, carrying every field.
 */
package com.uc.App108;

import java.io.Serializable;

public class Radio implements Serializable {
    /**
     * Unset string fields stay null. Nothing here supplies a default or rejects empty text, so
     * callers must handle null themselves.
     */
    private String msgRolando;
    private String urlStream;
    private String urlStreamVideo;
    /**
     * Each Alt field is stored separately from its plain counterpart. The class never falls back
     * from one to the other, so both must be set on their own.
     */
    private String urlFaceAlt;
    private String urlInstaAlt;
    private String urlWhatsAlt;
    private String urlMessenger;
    private String urlMessengerAlt;
    private String telefone;
    private String location;
    private String urlFace;
    private String urlTwitter;
    private String urlWhats;
    private String urlInsta;
    private String urlSite;
    private String urlContato;
    private String urlPedirMusica;
    private String urlChat;
    private String tituloNoticia;
    /**
     * The only non-string field. As a primitive int it reads 0 until setIdsite runs, so a stored 0
     * can't be told apart from an unset value.
     */
    private int idsite;

    public String getUrlFace() {
        return urlFace;
    }

    /**
     * Setters overwrite the field with the argument as given. Null, empty or malformed text is
     * kept unchanged, and the getter later returns exactly that value.
     */
    public void setUrlFace(String urlFace) {
        this.urlFace = urlFace;
    }

    public String getUrlTwitter() {
        return urlTwitter;
    }

    public void setUrlTwitter(String urlTwitter) {
        this.urlTwitter = urlTwitter;
    }

    public String getUrlWhats() {
        return urlWhats;
    }

    public void setUrlWhats(String urlWhats) {
        this.urlWhats = urlWhats;
    }

    public String getUrlInsta() {
        return urlInsta;
    }

    public void setUrlInsta(String urlInsta) {
        this.urlInsta = urlInsta;
    }

    public String getUrlSite() {
        return urlSite;
    }

    public void setUrlSite(String urlSite) {
        this.urlSite = urlSite;
    }

    public String getUrlContato() {
        return urlContato;
    }

    public void setUrlContato(String urlContato) {
        this.urlContato = urlContato;
    }

    public String getMsgRolando() {
        return msgRolando;
    }

    public void setMsgRolando(String msgRolando) {
        this.msgRolando = msgRolando;
    }

    /**
     * urlStream and urlStreamVideo are independent fields, so setting one leaves the other as it
     * was.
     */
    public String getUrlStream() {
        return urlStream;
    }

    public void setUrlStream(String urlStream) {
        this.urlStream = urlStream;
    }

    public String getUrlStreamVideo() {
        return urlStreamVideo;
    }

    public void setUrlStreamVideo(String urlStreamVideo) {
        this.urlStreamVideo = urlStreamVideo;
    }

    public String getUrlFaceAlt() {
        return urlFaceAlt;
    }

    public void setUrlFaceAlt(String urlFaceAlt) {
        this.urlFaceAlt = urlFaceAlt;
    }

    public String getUrlInstaAlt() {
        return urlInstaAlt;
    }

    public void setUrlInstaAlt(String urlInstaAlt) {
        this.urlInstaAlt = urlInstaAlt;
    }

    public String getUrlWhatsAlt() {
        return urlWhatsAlt;
    }

    public void setUrlWhatsAlt(String urlWhatsAlt) {
        this.urlWhatsAlt = urlWhatsAlt;
    }

    public String getUrlMessenger() {
        return urlMessenger;
    }

    public void setUrlMessenger(String urlMessenger) {
        this.urlMessenger = urlMessenger;
    }

    public String getUrlMessengerAlt() {
        return urlMessengerAlt;
    }

    public void setUrlMessengerAlt(String urlMessengerAlt) {
        this.urlMessengerAlt = urlMessengerAlt;
    }

    public String getTelefone() {
        return telefone;
    }

    public void setTelefone(String telefone) {
        this.telefone = telefone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTituloNoticia() {
        return tituloNoticia;
    }

    public void setTituloNoticia(String tituloNoticia) {
        this.tituloNoticia = tituloNoticia;
    }

    public String getUrlPedirMusica() {
        return urlPedirMusica;
    }

    public void setUrlPedirMusica(String urlPedirMusica) {
        this.urlPedirMusica = urlPedirMusica;
    }

    public String getUrlChat() {
        return urlChat;
    }

    public void setUrlChat(String urlChat) {
        this.urlChat = urlChat;
    }

    /**
     * Any int is accepted, including 0 and negative numbers. No range is enforced here.
     */
    public void setIdsite(int idsite) {
        this.idsite = idsite;
    }

    public int getIdsite() {
        return idsite;
    }
}
