/*
 * Holds the developer email, site and logo that RadioDAO.pegaSobre fills from the cached XML; a
 * field stays null when its tag is missing.
 */
package com.uc.App108;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Sobre implements Serializable {
    private String emailDev;
    private String siteDev;
    /**
     * Decoded from the cache by RadioDAO.getFoto; it stays null when that image file is absent.
     */
    private Bitmap logoDev;

    public String getEmailDev() {
        return emailDev;
    }

    public void setEmailDev(String emailDev) {
        this.emailDev = emailDev;
    }

    public String getSiteDev() {
        return siteDev;
    }

    public void setSiteDev(String siteDev) {
        this.siteDev = siteDev;
    }

    public Bitmap getLogoDev() {
        return logoDev;
    }

    public void setLogoDev(Bitmap logoDev) {
        this.logoDev = logoDev;
    }

}
