package com.zalvotro.photon.model;

/**
 * The session id returned by login.
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
