/*
 * Shows a modal advert: an image loaded by URL with rounded corners and an optional title button.
 * The constructor inflates and binds the layout, builds the dialog and starts the image load, and
 * show and dismiss only work on the built dialog. The close button dismisses it. The title button
 * dismisses it and then opens mLinkUrl based on mOpenType.
 */
package com.zalvotro.photon.view.customerview.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalvotro.photon.R;
import com.zalvotro.photon.third.GlideRoundTransform;
import com.zalvotro.photon.view.acitivity.MessageInfoActivity;

/**
 * Description:
 * 广告Dialog
 */
public class AdAlertDialog {
    android.support.v7.app.AlertDialog mDialog;

    @Bind(R.id.ig_dialog_adimage)
    protected ImageView mAdimage;
    @Bind(R.id.bt_dialog_adtitle)
    protected Button mButtonTitle;
    private Context mContext;
    private String mLinkUrl;
    /**
     * 1 opens the link in MessageInfoActivity, 2 hands it to another app, and any other value only
     * logs.
     */
    private int mOpenType;

    public AdAlertDialog(final Context context, final String advUrl, final String btnTitle, final String linkUrl, final int openType) {
        mContext = context;
        mLinkUrl = linkUrl;
        mOpenType = openType;
        final View view = View.inflate(context, R.layout.dialog_ad, null);
        // Binding has to happen before mButtonTitle and mAdimage are used below.
        ButterKnife.bind(this, view);
        mDialog = new android.support.v7.app.AlertDialog.Builder(context).setView(view).create();
        // A transparent window background lets the layout's own shape show through.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // A null or empty title hides the button but, being INVISIBLE rather than GONE, keeps its
        // space.
        if (TextUtils.isEmpty(btnTitle)) {
            mButtonTitle.setVisibility(View.INVISIBLE);
        } else {
            mButtonTitle.setText(btnTitle);
        }
        // Glide loads the image in the background and shows it with a fade, rounded by
        // GlideRoundTransform.
        Glide.with(context)
                .load(Uri.parse(advUrl))
                .crossFade()
                .transform(new GlideRoundTransform(context))
                .into(mAdimage);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @OnClick(R.id.bt_dialog_ad_close)
    protected void onClick() {
        dismiss();
    }

    /**
     * 点击标题
     */
    @OnClick(R.id.bt_dialog_adtitle)
    protected void enTryMessageInfo() {
        // The dialog closes first, even when the open type turns out to be invalid.
        dismiss();
        Intent intent;
        //进入应用内的网页
        if (mOpenType == 1) {
            intent = new Intent(mContext, MessageInfoActivity.class);
            intent.putExtra("msg_url", mLinkUrl);
            //交给外部应用打开链接
        } else if (mOpenType == 2) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mLinkUrl));
        } else {
            Log.e("AdAlertDialog", "mOpentype is Illegal parameter");
            return;
        }
        mContext.startActivity(intent);
    }
}
