/*
 * Groups six text values and one Bitmap into a single object, with a getter and setter for each of
 * the seven fields. Nothing is checked or copied: each setter stores the reference it is given,
 * and every field stays null until it is set.
 */
package com.uc.App108;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Info implements Serializable {
    private String nomePrograma;
    private String nomeLocutor;
    private String musicaAtual;
    /**
     * The only field that is not text; the Bitmap is kept by reference, so changes made to it
     * elsewhere show up here too.
     */
    private Bitmap fotoLocutor;
    private String nomeSite;
    private String sloganSite;
    private String display;

    public String getDisplay() {
        return display;
    }
    public void setDisplay(String display) {
        this.display = display;
    }
    public String getMusicaAtual() {
        return musicaAtual;
    }
    public void setMusicaAtual(String musicaAtual) {
        this.musicaAtual = musicaAtual;
    }
    public String getNomePrograma() {
        return nomePrograma;
    }
    public void setNomePrograma(String nomePrograma) {
        this.nomePrograma = nomePrograma;
    }
    public String getNomeLocutor() {
        return nomeLocutor;
    }
    public void setNomeLocutor(String nomeLocutor) {
        this.nomeLocutor = nomeLocutor;
    }
    public Bitmap getFotoLocutor() {
        return fotoLocutor;
    }
    public void setFotoLocutor(Bitmap fotoLocutor) {
        this.fotoLocutor = fotoLocutor;
    }
    public String getNomeSite() {
        return nomeSite;
    }
    public void setNomeSite(String nomeSite) {
        this.nomeSite = nomeSite;
    }
    public String getSloganSite() {
        return sloganSite;
    }
    public void setSloganSite(String sloganSite) {
        this.sloganSite = sloganSite;
    }

}
