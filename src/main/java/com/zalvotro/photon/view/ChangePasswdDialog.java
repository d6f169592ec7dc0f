/*
 * Abstract change-password dialog with old, new and confirm fields. One onClick sends confirm to
 * onConfirm, passing whether the new password equals its confirmation, and cancel to onCancel. The
 * dialog is dismissed after every click it handles.
 */
package com.zalvotro.photon.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalvotro.photon.R;

public abstract class ChangePasswdDialog implements View.OnClickListener {
	android.app.AlertDialog mDialog;
	private EditText mEtOldPasswd;
	private EditText mEtNewPasswd;
	private EditText mEtNewPasswdConfirm;
	private Button mBtConfirm;
	private Button mBtCancel;

	protected ChangePasswdDialog(Context context) {
		View view = View.inflate(context, R.layout.layout_dialog_changepasswd, null);

		mEtOldPasswd = (EditText)view.findViewById(R.id.et_oldpw);
		mEtNewPasswd = (EditText)view.findViewById(R.id.et_newpw);
		mEtNewPasswdConfirm = (EditText)view.findViewById(R.id.et_newpw_confirm);
		mBtConfirm = (Button)view.findViewById(R.id.bt_confirm);
		mBtCancel = (Button)view.findViewById(R.id.bt_cancel);

		mBtConfirm.setOnClickListener(this);
		mBtCancel.setOnClickListener(this);

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		builder.setView(view);
		mDialog = builder.create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			// Only the two new-password fields are compared. For example "abc" and "abc" give
			// true, while "abc" and "abd" give false. The old password plays no part in the
			// result.
			onConfirm(mEtNewPasswd.getText().toString().equals(mEtNewPasswdConfirm.getText().toString()));
			mEtOldPasswd.getText();
			mEtNewPasswd.getText();
			mEtNewPasswdConfirm.getText();
			break;
		case R.id.bt_cancel:
			onCancel();
			break;
		default:
			break;
		}
		// Runs after each branch, so the dialog closes even when onConfirm got false.
		mDialog.dismiss();
	}

	public ChangePasswdDialog show() {
		mDialog.show();
		return this;
	}

	public abstract void onConfirm(boolean match);

	public abstract void onCancel();
}
