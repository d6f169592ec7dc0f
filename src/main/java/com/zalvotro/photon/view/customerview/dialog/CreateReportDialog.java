/*
 * Confirmation dialog shown before making a report: it lists the current photon balance and the
 * cost. The constructor fills both texts and makes the negative button dismiss. The caller adds
 * the positive action and any message with the setters before calling show.
 */
package com.zalvotro.photon.view.customerview.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;

/**
 * Description:
 * 生成报告的确认对话框
 */
public class CreateReportDialog {
    @Bind(R.id.bt_create_report_nagetive)
    protected Button mNagetive;
    @Bind(R.id.bt_create_report_positive)
    protected Button mPositive;
    android.support.v7.app.AlertDialog mDialog;

    private View mView;
    @Bind(R.id.tv_create_report_msg)
    protected TextView mReportMsg;
    @Bind(R.id.tv_create_report_balance)
    protected TextView mBalannce;
    @Bind(R.id.tv_create_report_hint)
    protected TextView mTvHint;

    /**
     * photon is the balance shown and price the cost shown in the hint, both as plain numbers.
     */
    public CreateReportDialog(final Context context, int photon,int price) {
        mView = View.inflate(context, R.layout.alert_create_report_dialog, null);
        // Binding must happen before the button and text views are used below.
        ButterKnife.bind(this, mView);
        mDialog = new android.support.v7.app.AlertDialog.Builder(context).setView(mView).create();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Touching outside does not close it; the negative button does.
        mDialog.setCanceledOnTouchOutside(false);
        mNagetive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });
        mBalannce.setText("您目前光子数: " + photon);
        mTvHint.setText("温馨提示:将消耗" + price + "光子点数");
    }

    /**
     * Replaces the price hint written by the constructor.
     */
    public void setHint(final String hintMsg) {
        mTvHint.setText(hintMsg);
    }

    public void setReportMsg(final String msg) {
        mReportMsg.setText(msg);
    }

    /**
     * The listener is used as given; it does not dismiss the dialog on its own.
     */
    public void setPositiveButton(final String text, View.OnClickListener onClickListener) {
        mPositive.setText(text);
        mPositive.setOnClickListener(onClickListener);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

}
