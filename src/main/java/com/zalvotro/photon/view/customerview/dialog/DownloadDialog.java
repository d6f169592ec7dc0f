/*
 * Shows a modal dialog that asks for an email address and displays the user's photon balance and
 * the cost. The constructor inflates the layout, binds the widgets, fills in the last saved email
 * and attaches a watcher; callers then set the confirm action and call show. checkEmailSuccess
 * either saves a valid address and returns it, or switches to the error state and returns an empty
 * string. Any later edit clears that error state through the watcher.
 */
package com.zalvotro.photon.view.customerview.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.utils.StringUtils;

/**
 * 弹出的发送请求的Dialog
 */
public class DownloadDialog {
    AlertDialog mDialog;

    @Bind(R.id.et_download_email)
    protected EditText mEt;
    @Bind(R.id.bt_confirm)
    protected Button mBtConfirm;
    @Bind(R.id.bt_cancel)
    protected Button mBtCancel;
    @Bind(R.id.iv_download_email_delete)
    protected ImageView mIvDeleteEmail;
    @Bind(R.id.tv_download_normal_tip)
    protected TextView mDownloadNormalTip;
    @Bind(R.id.tv_download_error_tip)
    protected TextView mDownloadErrorTip;
    @Bind(R.id.tv_download_balance)
    protected TextView mBalance;
    private final EmailTextWatcher mEmailTextWatcher;
    private AppStub mAppStub;

    /**
     * userPhoton and price only feed the two labels; for example, 30 and 5 give a balance label
     * ending in 30 and a tip that names 5 photons.
     */
    public DownloadDialog(Context context, int userPhoton, int price) {
        View view = View.inflate(context, R.layout.layout_dialog_edittext, null);
        // Binding must happen before any widget field is used below, because the fields stay null
        // until then.
        ButterKnife.bind(this, view);
        mDialog = new AlertDialog.Builder(context)
            .setView(view)
            .create();
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mDialog.setCanceledOnTouchOutside(false);

        mIvDeleteEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the watcher, which hides any error tip and
                // re-enables confirm.
                mEt.setText("");
            }
        });

        mBtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mAppStub = new AppStub("user_config");
        // The saved address is filled in before the watcher is added, so this prefill does not run
        // afterTextChanged.
        mEt.setText(mAppStub.getString("email"));

        mEmailTextWatcher = new EmailTextWatcher();
        mEt.addTextChangedListener(mEmailTextWatcher);

        mBalance.setText("光子余额: " + userPhoton);
        mDownloadNormalTip.setText("温馨提示:将扣除" + price + "个光子");
    }

    /**
     * Replaces the price tip built in the constructor and returns this for chaining.
     */
    public DownloadDialog setNormalTip(String txt) {
        mDownloadNormalTip.setText(txt);
        return this;
    }

    /**
     * With a null listener only the label changes, and the button keeps whatever click listener it
     * already has.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        mBtConfirm.setText(text);
        if (listener != null) {
            mBtConfirm.setOnClickListener(listener);
        }
    }

    public DownloadDialog show() {
        mDialog.show();
        return this;
    }

    /**
     * The watcher is detached before closing, so edits made after dismissal no longer reset the
     * error state.
     */
    public void dismiss() {
        mEt.removeTextChangedListener(mEmailTextWatcher);
        mDialog.dismiss();
    }

    /**
     * true hides the normal tip, shows the error tip and disables confirm; false reverses all
     * three.
     */
    public void setEmailErrorUi(boolean isShowErrorUi) {
        mDownloadNormalTip.setVisibility(isShowErrorUi ? View.GONE : View.VISIBLE);
        mDownloadErrorTip.setVisibility(isShowErrorUi ? View.VISIBLE : View.GONE);
        mBtConfirm.setEnabled(!isShowErrorUi);
    }

    /**
     * 检测邮箱地址是否合法
     */
    public String checkEmailSuccess() {
        // Checks the current field text. A valid address is stored under the "email" key that the
        // constructor reads the next time. An invalid one returns an empty string and leaves
        // confirm disabled until the next edit.
        String string = mEt.getText().toString();
        if (StringUtils.isEmail(string)) {
            setEmailErrorUi(false);
            mAppStub.saveStringStub("email", string);
        } else {
            setEmailErrorUi(true);
            string = "";
        }
        return string;
    }

    class EmailTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any text change, including clearing, returns the dialog to its normal state;
            // validation is not run again here.
            setEmailErrorUi(false);
        }
    }
}
