/*
 * Education levels whose numeric codes are kept as strings, so JUNIOR.value() gives "3".
 */
package com.zalvotro.photon.presenter.http.enmus;

public enum EDUTYPE {
    JUNIOR(3), SENIOR(4);

    private String mValue;

    EDUTYPE(int value) {
        this.mValue = String.valueOf(value);
    }

    public String value() {
        return mValue;
    }
}
