/*
 * Two kinds of list to fetch; these constants carry no wire value.
 */
package com.zalvotro.photon.presenter.http.enmus;

public enum GETTYPE {
    REPORTS,ERRORBOOKS;
}
