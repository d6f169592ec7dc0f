/*
 * Holds one InputMethodManager, looked up from the application context when the class loads, and
 * uses it to hide or show the soft keyboard for a given view.
 */
package com.zalvotro.photon.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalvotro.photon.PhotonApplication;

public class InputManagerUtil {

    /**
     * The application context must exist before this class is first used.
     */
    private static InputMethodManager mInputMgr = (InputMethodManager)
            PhotonApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    public static InputMethodManager getManager() {
        return mInputMgr;
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(View editView) {
        mInputMgr.hideSoftInputFromWindow(editView.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view, int flag) {
        mInputMgr.showSoftInput(view, flag);
    }


}
