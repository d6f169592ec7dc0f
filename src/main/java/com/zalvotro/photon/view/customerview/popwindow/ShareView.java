/*
 * Presents a share popup whose radio buttons pick a platform. Picking the one handled button
 * shares to WeChat Moments through ShareSDK and closes the panel. Callers fill in the content with
 * the setters, then call create with an anchor view, which installs the selection listener and
 * shows the popup. The setter fields are read only when a button is picked, so changes made up to
 * that moment take effect. Completion is passed on to the OnShareListener when one is set.
 */
package com.zalvotro.photon.view.customerview.popwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalvotro.photon.R;
import com.zalvotro.photon.third.listener.PhotonShareListener;

import java.util.HashMap;

/**
 * 分享界面
 */
public class ShareView extends PopupWindow {
    private int mShareType;
    private String mTitle;
    private String mText;
    private Bitmap mBitmap;
    private String mUrl;
    private final RadioGroup mRadioGroup;
    private OnShareListener mListener;

    /**
     * Defaults to a web-page share with an empty title and text. The bitmap and URL start as null
     * and are left out of the share unless they are set.
     */
    public ShareView(Context context) {
        mShareType = Platform.SHARE_WEBPAGE;
        mTitle = "";
        mText = "";

        View view = View.inflate(context, R.layout.layout_share_view, null);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_share_group);
        TextView textView = (TextView) view.findViewById(R.id.tv_share_cancel);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The cancel label and this background view both dismiss, so tapping the background closes
        // the popup as well.
        view.findViewById(R.id.share_backgroud_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable and touchable outside, with a background drawable set below, lets an
        // outside touch or the back key close the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    public void create(View view) {

        // RadioGroup reports only changes, so picking the button that is already checked does not
        // share a second time.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Platform.ShareParams sp = new Platform.ShareParams();
                Platform platform = null;
                switch (i) {
                    case R.id.rb_share_wenxin_fellow_qznoe:
                        platform = shareToWechatMoments(sp);
                        break;
                }
                if (platform != null) {
                    platform.share(sp);
                    dismiss();
                }
            }
        });
        this.showAtLocation(view, Gravity.LEFT, 0, 0);
    }

    @NonNull
    private Platform shareToWechatMoments(Platform.ShareParams sp) {
        sp.setShareType(mShareType);
        sp.setTitle(mTitle);
        sp.setText(mText);
        if (mBitmap != null) {
            sp.setImageData(mBitmap);
        }
        if (mUrl != null) {
            sp.setUrl(mUrl);
        }
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        // A new listener is set on every share. It overrides only onComplete and passes the
        // platform on only if a listener has been registered.
        wechat.setPlatformActionListener(new PhotonShareListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (mListener != null) {
                    mListener.onComplete(platform);
                }
            }
        });
        return wechat;
    }

    public void setmShareType(int mShareType) {
        this.mShareType = mShareType;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public void setOnShareListener(OnShareListener listener) {
        mListener = listener;
    }

    public interface OnShareListener {
        void onComplete(Platform platform);
    }
}
