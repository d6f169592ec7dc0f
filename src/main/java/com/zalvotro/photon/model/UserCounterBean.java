package com.zalvotro.photon.model;

/**
 * The user's photon balance.
 */
public class UserCounterBean {
    private int photon;

    public int getPhoton() {
        return photon;
    }
}
