package com.zalvotro.photon.view.acitivity;

/**
 * Description: fragment 的 视图状态
 */
public enum ViewState {
    LOADING,ERROR,
    NORMAL
}
