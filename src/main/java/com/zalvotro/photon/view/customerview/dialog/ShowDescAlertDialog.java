/*
 * Wraps an AlertDialog that shows one message and a single button over a transparent window
 * background. The button dismisses the dialog by default. setPositiveButton and
 * setCanceledOnTouchOutside return this, so they can be chained before show.
 */
package com.zalvotro.photon.view.customerview.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvotro.photon.R;

public class ShowDescAlertDialog {

    private View mView;
    private TextView mTv;


    private Button mBtnPositive;
    AlertDialog mDialog;

    public ShowDescAlertDialog(Context context, String msg) {
        mView = View.inflate(context, R.layout.alert_show_dialog, null);
        mTv = (TextView) mView.findViewById(R.id.tv_show_msg);
        mTv.setText(msg);
        mBtnPositive = (Button) mView.findViewById(R.id.bt_show_positive);
        mDialog = new AlertDialog.Builder(context)
            .setView(mView)
            .create();

        // ColorDrawable(0) is fully transparent, so only the inflated layout's own drawing shows.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        mBtnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * A non-null listener replaces the default dismiss handler, so a click then leaves the dialog
     * open unless that listener closes it. A null listener only changes the label.
     */
    public ShowDescAlertDialog setPositiveButton(
        CharSequence text, final View.OnClickListener positiveListener) {
        mBtnPositive.setText(text);
        if (positiveListener != null) {
            mBtnPositive.setOnClickListener(positiveListener);
        }
        return this;
    }

    public ShowDescAlertDialog setCanceledOnTouchOutside(boolean isOut) {
        mDialog.setCanceledOnTouchOutside(isOut);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
