/*
 * Display states a screen can be in: loading, error or normal.
 */
package com.zalvotro.photon.acitivity;

/**
 * 界面状态
 */
public enum ViewState {
    LOADING,
    ERROR,
    NORMAL

}
