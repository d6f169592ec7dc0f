/*
 * Wraps a support-library alert dialog around the alert_dialog layout, showing a message, an
 * optional hint line and up to two buttons. Setters return this so they can be chained before
 * show(). Each button only becomes visible when its setter is called; otherwise it keeps whatever
 * visibility the layout gives it.
 */
package com.zalvotro.photon.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvotro.photon.R;

public class AlertDialog {

    private final TextView mMsgHint;
    /**
     * Built once in the constructor; show() and dismiss() act on this same instance.
     */
    android.support.v7.app.AlertDialog mDialog;
    private Button mBtnPositive;
    private TextView mTv;
    private View mView;
    private Button mBtnNagetive;

    public AlertDialog(Context context, String msg) {
        mView = View.inflate(context, R.layout.alert_dialog, null);
        mTv = (TextView) mView.findViewById(R.id.tv_alert_msg);
        mTv.setText(msg);

        mMsgHint = (TextView) mView.findViewById(R.id.tv_alert_hint);

        mBtnNagetive = (Button) mView.findViewById(R.id.bt_alert_nagetive);
        mBtnPositive = (Button) mView.findViewById(R.id.bt_alert_positive);

        mDialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setView(mView)
                .create();
        // Clears the window background so only the inflated layout's own background is drawn.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    /**
     * With a null listener the negative button falls back to just dismissing the dialog, so
     * calling setNagetiveButton("Cancel", null) still gives a working close button.
     */
    public AlertDialog setNagetiveButton(CharSequence text, View.OnClickListener nagetiveListener) {
        mBtnNagetive.setVisibility(View.VISIBLE);
        mBtnNagetive.setText(text);
        if (nagetiveListener != null) {
            mBtnNagetive.setOnClickListener(nagetiveListener);
        } else {
            mBtnNagetive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }
        return this;
    }

    /**
     * Unlike the negative button, a null listener leaves the positive button with no click handler
     * of its own.
     */
    public AlertDialog setPositiveButton(CharSequence text, View.OnClickListener positiveListener) {
        mBtnPositive.setVisibility(View.VISIBLE);
        mBtnPositive.setText(text);
        if (positiveListener != null) {
            mBtnPositive.setOnClickListener(positiveListener);
        }
        return this;
    }

    public AlertDialog setCanceledOnTouchOutside(boolean b) {
        mDialog.setCanceledOnTouchOutside(b);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Not chainable, so call it separately from the builder-style setters.
     */
    public void setMsgHint(String hint) {
        mMsgHint.setText(hint);
    }
}
