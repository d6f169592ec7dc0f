/*
 * Base class for a dialog with a text field, a code field and confirm, cancel and get-code
 * buttons; subclasses supply onConfirm and onCancel. The class itself receives every click:
 * confirm and cancel call the matching callback and then dismiss, and get-code starts a countdown
 * on its button. The EMAIL or PHONE type is kept but does not change behavior yet.
 */
package com.zalvotro.photon.view.customerview.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvotro.photon.R;
import com.zalvotro.photon.global.TimeCount;

public abstract class AuthCodeDialog implements View.OnClickListener {
    public enum Type {
        EMAIL, PHONE
    }
    private Button mBtConfirm;
    private Button mBtCancel;
    private Button mBtAutoCode;

    private EditText mEt;
    private EditText mEtAutoCode;
    private Type mCodeType;
    /**
     * A platform dialog, unlike the support dialogs in this package.
     */
    android.app.AlertDialog mDialog;

    protected AuthCodeDialog(final Context context, final Type type) {
        mCodeType = type;
        View view = View.inflate(context, R.layout.layout_dialog_autocode, null);
        mEt = (EditText) view.findViewById(R.id.et_string);
        mBtConfirm = (Button) view.findViewById(R.id.bt_confirm);
        mBtCancel = (Button) view.findViewById(R.id.bt_cancel);
        mBtAutoCode = (Button) view.findViewById(R.id.bt_autocode);
        mEtAutoCode = (EditText) view.findViewById(R.id.et_autocode);
        mBtConfirm.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);
        mEtAutoCode.setOnClickListener(this);
        mBtAutoCode.setOnClickListener(this);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setView(view);
        mDialog = builder.create();
    }

    /**
     * Runs before the dialog is dismissed.
     */
    public abstract void onCancel();

    /**
     * input receives the text typed in mEt; match is always passed as true by onClick.
     */
    public abstract void onConfirm(String input, final boolean match);

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.bt_confirm: {
                // The callback runs first, and the dialog closes after it returns.
                onConfirm(mEt.getText().toString(), true);
                mDialog.dismiss();
                break;
            }
            case R.id.bt_cancel: {
                onCancel();
                mDialog.dismiss();
                break;
            }
            case R.id.bt_autocode: {
                // Each click creates and starts a new TimeCount of 60000 ms with 1000 ms ticks,
                // given the button.
                new TimeCount(60000, 1000, mBtAutoCode).start();
                switch (mCodeType) {
                    case EMAIL: {
                        break;
                    }
                    case PHONE: {
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns this so it can be chained with show.
     */
    public AuthCodeDialog setHint(final String hint) {
        mEt.setHint(hint);
        return this;
    }

    public AuthCodeDialog show() {
        mDialog.show();
        return this;
    }

    public boolean match(){
        return true;
    }
}
