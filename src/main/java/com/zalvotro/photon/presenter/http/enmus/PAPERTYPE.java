/*
 * Paper kinds whose numeric codes are stored as strings; for example, USER.value() gives "10".
 */
package com.zalvotro.photon.presenter.http.enmus;

public enum PAPERTYPE {
    EXAMINATION(1), SIMULATE(2), SYNCHRONIZE(3), USER(10);

    private String mValue;

    PAPERTYPE(int value) {
        this.mValue = String.valueOf(value);
    }

    public String value() {
        return mValue;
    }
}
