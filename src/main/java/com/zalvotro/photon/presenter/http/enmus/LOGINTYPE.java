/*
 * Login modes, each holding an integer code that value() returns, such as 2 for AUTO.
 */
package com.zalvotro.photon.presenter.http.enmus;

public enum LOGINTYPE {
    PASSWORD(1), AUTO(2), VISITOR(3);

    private int mValue;

    LOGINTYPE(int value) {
        this.mValue = value;
    }

    public int value() {
        return mValue;
    }
}
