/*
 * Wraps a support AlertDialog built from a custom layout with a message, a hint line and two
 * buttons. The setters are meant to be chained before show.
 */
package com.zalvotro.photon.view.customerview.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvotro.photon.R;

public class AlertDialog {
    private final TextView mMsgHint;
    android.support.v7.app.AlertDialog mDialog;

    private View mView;
    private TextView mTv;
    private Button mBtnNagetive;
    private Button mBtnPositive;

    public AlertDialog(final Context context, final String msg) {
        mView = View.inflate(context, R.layout.alert_dialog, null);
        mTv = (TextView) mView.findViewById(R.id.tv_alert_msg);
        mTv.setText(msg);
        mMsgHint = (TextView) mView.findViewById(R.id.tv_alert_hint);
        mBtnNagetive = (Button) mView.findViewById(R.id.bt_alert_nagetive);
        mBtnPositive = (Button) mView.findViewById(R.id.bt_alert_positive);
        mDialog = new android.support.v7.app.AlertDialog.Builder(context).setView(mView).create();
        // Transparent window background so the custom layout's own shape shows.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Makes the button visible; a null listener falls back to one that just dismisses the dialog.
     */
    public AlertDialog setNagetiveButton(final CharSequence text, final View.OnClickListener nagetiveListener) {
        mBtnNagetive.setVisibility(View.VISIBLE);
        mBtnNagetive.setText(text);
        if (nagetiveListener != null) {
            mBtnNagetive.setOnClickListener(nagetiveListener);
        } else {
            mBtnNagetive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mDialog.dismiss();
                }
            });
        }
        return this;
    }

    public AlertDialog setPositiveButton(final CharSequence text, final View.OnClickListener positiveListener) {
        mBtnPositive.setVisibility(View.VISIBLE);
        mBtnPositive.setText(text);
        // With a null listener any earlier listener stays, and nothing dismisses the dialog by
        // default.
        if (positiveListener != null) {
            mBtnPositive.setOnClickListener(positiveListener);
        }
        return this;
    }

    /**
     * Returns this so the call can be chained with the button setters.
     */
    public AlertDialog setCanceledOnTouchOutside(final boolean cancleable) {
        mDialog.setCanceledOnTouchOutside(cancleable);
        return this;
    }


    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * 设置提示文字
     */
    public void setMsgHint(final String hintMsg) {
        // Writes into the hint view found in the constructor.
        mMsgHint.setText(hintMsg);
    }
}
