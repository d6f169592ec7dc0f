/*
 * Base class for a change-password dialog with old, new and confirm fields; subclasses supply
 * onConfirm and onCancel. The class handles both button clicks itself, calls the matching callback
 * and always dismisses afterward. Confirm passes only a flag, so the password text stays inside
 * this class.
 */
package com.zalvotro.photon.view.customerview.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvotro.photon.R;

public abstract class ChangePasswdDialog implements View.OnClickListener {
    private Button mBtConfirm;
    private Button mBtCancel;
    private EditText mEtOldPasswd, mEtNewPasswd, mEtNewPasswdConfirm;

    android.app.AlertDialog mDialog;

    protected ChangePasswdDialog(final Context context) {
        View inflate = View.inflate(context, R.layout.layout_dialog_changepasswd, null);
        mEtOldPasswd = (EditText) inflate.findViewById(R.id.et_oldpw);
        mEtNewPasswd = (EditText) inflate.findViewById(R.id.et_newpw);
        mEtNewPasswdConfirm = (EditText) inflate.findViewById(R.id.et_newpw_confirm);
        mBtConfirm = (Button) inflate.findViewById(R.id.bt_confirm);
        mBtCancel = (Button) inflate.findViewById(R.id.bt_cancel);
        mBtConfirm.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setView(inflate);
        mDialog = builder.create();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.bt_confirm: {
                // The flag is always true here, whatever the fields contain.
                onConfirm(true);
                mEtOldPasswd.getText();
                mEtNewPasswd.getText();
                mEtNewPasswdConfirm.getText();
                break;
            }
            case R.id.bt_cancel: {
                onCancel();
                break;
            }
        }
        // Outside the switch, so the dialog closes after either button, after its callback.
        mDialog.dismiss();
    }

    public abstract void  onConfirm(boolean isRight);
    public abstract void  onCancel();

    public ChangePasswdDialog show(){
        mDialog.show();
        return this;
    }
}
