/*
 * Abstract dialog with a text field, a code field, confirm, cancel and a get-code button. One
 * onClick handles all the buttons by view id. Confirm and cancel call the subclass callbacks and
 * then dismiss the dialog. The get-code button starts a countdown on itself, and the Type passed
 * to the constructor picks the kind of code.
 */
package com.zalvotro.photon.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvotro.photon.R;
import com.zalvotro.photon.global.TimeCount;

public abstract class AuthCodeDialog implements View.OnClickListener {

    /**
     * Created in the constructor; show() only displays it.
     */
    android.app.AlertDialog mDialog;
    private Button mBtAutoCode;
    private EditText mEt;
    private Button mBtConfirm;
    private Button mBtCancel;
    private Type mCodeType;
    private EditText mEtAutoCode;

    protected AuthCodeDialog(Context context, Type type) {
        mCodeType = type;
        View view = View.inflate(context, R.layout.layout_dialog_autocode, null);

        mEt = (EditText)view.findViewById(R.id.et_string);
        mBtConfirm = (Button)view.findViewById(R.id.bt_confirm);
        mBtCancel = (Button)view.findViewById(R.id.bt_cancel);
        mBtAutoCode=(Button)view.findViewById(R.id.bt_autocode);
        mEtAutoCode = (EditText) view.findViewById(R.id.et_autocode);

        mBtConfirm.setOnClickListener(this);
        mBtCancel.setOnClickListener(this);
        mEtAutoCode.setOnClickListener(this);
        mBtAutoCode.setOnClickListener(this);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setView(view);
        mDialog = builder.create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_confirm:
                // The text field's contents go out with match fixed to true; match() is not
                // consulted here.
                onConfirm(mEt.getText().toString(), true);
                // The subclass callback runs before the dialog closes, so it still sees the
                // dialog's views intact.
                mDialog.dismiss();
                break;
            case R.id.bt_cancel:
                onCancel();
                mDialog.dismiss();
                break;
            case R.id.bt_autocode:
                // Starts a countdown of 60000 ms with 1000 ms ticks, so 60 ticks, bound to the
                // get-code button itself. A new TimeCount is made on every click.
                new TimeCount(60000, 1000,mBtAutoCode).start();
                switch (mCodeType){
                    case EMAIL:
                        break;
                    case PHONE:

                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    public AuthCodeDialog setHint(String hint) {
        mEt.setHint(hint);
        return this;
    }

    public AuthCodeDialog show() {
        mDialog.show();
        return this;
    }

    public abstract void onConfirm(String content,boolean match);
    public abstract void onCancel();
    /**
     * Returns true in this class; subclasses may override it.
     */
    public boolean match() {
        return true;
    }

    public static enum Type {
        EMAIL, PHONE
    }
}
