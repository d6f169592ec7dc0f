/*
 * Three load states for a page, with no attached values.
 */
package com.zalvotro.photon.presenter.http.enmus;

public enum PAGESTATUS {
    LOADING,SUCCESS,ERROR;
}
