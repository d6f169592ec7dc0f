/*
 * Builds the app's common dialogs: a loading dialog from a fixed layout, and a modal one-button
 * alert for plain messages or server errors.
 */
package com.zalvotro.photon.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.model.ErrorBean;

public class DialogFactory {

    //普通的加载
    public static Dialog creatRequestDialog(Context context, String title) {

        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.layout_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 60% of the screen, e.g. 1080 px gives 648 px.
        lp.width = (int) (0.6 * ScreenUtils.getScreenWidth(context));
        TextView titleTxtv = (TextView) dialog.findViewById(R.id.tvLoad);
        // A null or empty title falls back to the default request text.
        if (title != null && title.length() != 0) {
            titleTxtv.setText(title);
        } else {
            titleTxtv.setText("正在发送请求");
        }
        return dialog;
    }

    public static void toastDialog(Context context, String msg) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("确定", null)
                .create().show();
    }

    public static void toastDialog(Context context, ErrorBean errorBean) {
        // A null bean shows nothing; an empty message gets the generic unknown-error text.
        if (errorBean != null) {
            String msg = errorBean.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                toastDialog(context, msg);
            } else {
                toastDialog(context, "未知错误,请稍后尝试!");
            }
        }
    }
}
