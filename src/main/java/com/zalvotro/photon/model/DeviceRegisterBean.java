package com.zalvotro.photon.model;

/**
 * A device registration: the device id and secret used later for auto login, and the user it
 * belongs to.
 */
public class DeviceRegisterBean {
    private String _id;
    private String uid;
    private String device_id;
    private String secret;

    public String get_id() {
        return _id;
    }

    public String getUid() {
        return uid;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getSecret() {
        return secret;
    }
}
