/*
 * Pairs a catalog entry name with an integer photon amount, as a plain getter-and-setter holder.
 */
package com.zalvotro.photon.model;

public class PriceCatalogBean {
    private String name;
    private int photon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPhoton() {
        return photon;
    }

    public void setPhoton(int photon) {
        this.photon = photon;
    }
}
