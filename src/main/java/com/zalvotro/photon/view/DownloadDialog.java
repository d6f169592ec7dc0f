/*
 * Dialog that asks for an email address, prefilled from the USER_CONFIG preferences. A text
 * watcher enables confirm only when the text contains "@" and shows a clear icon when the field is
 * not empty. setPositiveButton wires confirm to a stricter StringUtils.isEmail check. A valid
 * address is saved back to preferences and handed to the listener. An invalid one shows the error
 * tip and disables confirm. Cancel dismisses the dialog.
 */
package com.zalvotro.photon.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.utils.StringUtils;

public class DownloadDialog {
    android.support.v7.app.AlertDialog mDialog;
    private final TextView mDownloadNormalTip;
    private final TextView mDownloadErrorTip;
    private EditText mEt;
    private Button mBtConfirm;
    private Button mBtCancel;
    private ImageView mIvDeleteEmail;
    /**
     * Holds the last confirmed email under the "email" key.
     */
    private final SharedPreferences mSp;

    public DownloadDialog(Context context) {
        View view = View.inflate(context, R.layout.layout_dialog_edittext, null);

        mEt = (EditText) view.findViewById(R.id.et_string);
        mBtConfirm = (Button) view.findViewById(R.id.bt_confirm);
        mBtCancel = (Button) view.findViewById(R.id.bt_cancel);
        mIvDeleteEmail = (ImageView) view.findViewById(R.id.iv_download_email_delete);
        mDownloadNormalTip = (TextView) view.findViewById(R.id.tv_download_normal_tip);
        mDownloadErrorTip = (TextView) view.findViewById(R.id.tv_download_error_tip);

        mIvDeleteEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEt.setText("");
            }
        });
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is hidden for empty text and shown otherwise.
                mIvDeleteEmail.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                // This is only a rough check: "a@" enables confirm even though isEmail may still
                // reject it on click.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().contains("@")) {
                    mBtConfirm.setEnabled(true);
                } else {
                    mBtConfirm.setEnabled(false);
                }
            }
        });
        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mDialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setView(view)
                .create();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The saved email is filled in after the watcher is attached, so the watcher sets the
        // initial icon and button state. An empty saved value leaves confirm disabled and the icon
        // invisible.
        mSp = PhotonApplication.getContext().getSharedPreferences(Constants.USER_CONFIG, Context.MODE_PRIVATE);
        String email = mSp.getString("email", "");
        mEt.setText(email);
    }

    public DownloadDialog setHint(String hint) {
        mEt.setHint(hint);
        return this;
    }

    /**
     * With a null listener, confirm gets no click handler, so the dialog can only be closed with
     * cancel.
     */
    public void setPositiveButton(final OnDownloadClickListener listener) {
        if (listener != null) {
            mBtConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String email = mEt.getText().toString();
                    // Valid input hides the error tip and saves the email with commit, which
                    // writes synchronously, before the listener is called. The dialog is not
                    // dismissed here.
                    if (StringUtils.isEmail(email)) {
                        setEmailErrorUi(false);
                        SharedPreferences.Editor edit = mSp.edit();
                        edit.putString("email", email);
                        edit.commit();
                        listener.checkEmailSuccess(email);
                    } else {
                        // Confirm stays disabled until the next text change; the watcher then
                        // enables it again if the text contains "@".
                        setEmailErrorUi(true);
                        mBtConfirm.setEnabled(false);
                    }
                }
            });

        }
    }

    public DownloadDialog show() {
        mDialog.show();
        return this;
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Shows exactly one of the two tips: true shows the error tip, false shows the normal tip.
     */
    public void setEmailErrorUi(boolean bool) {
        mDownloadNormalTip.setVisibility(bool ? View.GONE : View.VISIBLE);
        mDownloadErrorTip.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    public interface OnDownloadClickListener {
        void checkEmailSuccess(String email);
    }
}
