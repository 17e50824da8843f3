/*
 * A news item held as plain fields: title, photo, date and two links. It is Serializable so it can
 * travel as an Intent extra, which is how the news screens receive it under the key "Noticia".
 */
package com.uc.App108;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Noticia implements Serializable {
    private String titulo;
    // Bitmap is not Serializable; the photo stays behind when the item travels as an Intent extra.
    private transient Bitmap foto;
    /**
     * The date is kept as text, such as "12/12/2026", and is never parsed here.
     */
    private String data;
    private String link;
    private String linkNoticia;

    public String getTitulo() {
        return titulo;
    }
    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }
    public Bitmap getFoto() {
        return foto;
    }
    public void setFoto(Bitmap foto) {
        this.foto = foto;
    }
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }
    public String getLink() {
        return link;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public String getLinkNoticia() {
        return linkNoticia;
    }
    public void setLinkNoticia(String linkNoticia) {
        this.linkNoticia = linkNoticia;
    }
}
