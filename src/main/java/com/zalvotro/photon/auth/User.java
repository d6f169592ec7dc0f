package com.zalvotro.photon.auth;

import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.action.LoginAction;

/**
 * The user the app runs for: the account info (null when nobody is logged in) and how they logged in.
 */
public class User {
    private final UserInfoBean mInfo;
    private final LoginAction.State mState;

    public User(UserInfoBean info, LoginAction.State state) {
        mInfo = info;
        mState = state;
    }

    public UserInfoBean getInfo() {
        return mInfo;
    }

    public boolean isVisitor() {
        return mState == LoginAction.State.VISITER;
    }
}
