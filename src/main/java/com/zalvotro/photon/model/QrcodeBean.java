/*
 * A single key and value pair held in public string fields.
 */
package com.zalvotro.photon.model;

public class QrcodeBean {
    public String key;
    public String value;
}
