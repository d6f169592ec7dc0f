/*
 * Support-library dialog that asks to send a paper to the email given as msg, with positive and
 * negative buttons. The caller supplies the button listeners and calls show() and dismiss().
 */
package com.zalvotro.photon.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvotro.photon.R;

public class DownLoadPaperDiaLog {
    private final android.support.v7.app.AlertDialog mDialog;
    private final Button mPositive;
    private final Button mNagetive;

    public DownLoadPaperDiaLog(Context context, String msg) {
        View view = View.inflate(context, R.layout.dialog_downloadpaper, null);
        TextView content = (TextView) view.findViewById(R.id.tv_download_content);
        // A fixed prompt line about sending to the mailbox is put before msg.
        content.setText("将试卷发送到你的邮箱:\n" + msg);
        mPositive = (Button) view.findViewById(R.id.bt_download_positive);
        mNagetive = (Button) view.findViewById(R.id.bt_download_nagetive);

        mDialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setView(view)
                .create();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A null listener leaves any earlier listener in place; it does not clear it.
     */
    public DownLoadPaperDiaLog setPositiveButton(View.OnClickListener positiveListener) {
        if (positiveListener != null) {
            mPositive.setOnClickListener(positiveListener);
        }
        return this;
    }

    public DownLoadPaperDiaLog setNagetiveButton(View.OnClickListener nagetiveListener) {
        if (nagetiveListener != null) {
            mNagetive.setOnClickListener(nagetiveListener);
        }
        return this;
    }


    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Making the negative button visible restyles the positive one with the default selector and
     * white text. Hiding it again does not undo that styling.
     */
    public void setNagetiveVisiable(int visiable) {
        mNagetive.setVisibility(visiable);
        if(visiable == View.VISIBLE){
            mPositive.setBackgroundResource(R.drawable.default_button_selector);
            mPositive.setTextColor(Color.WHITE);
        }
    }
}
