/*
 * Shows the account page: the user's avatar and name, a line of text with two tappable snippets
 * that copy to the clipboard, and entries for profile, deposit, about and logout. initView
 * inflates and binds the views and builds the snippet text. initData reads the current user from
 * LoginAction, refreshView paints it, and onResume repeats initData so the page picks up changes
 * made elsewhere. onClick lets about and logout through for everyone. Profile and deposit go
 * through clickByLogined only when the login state is not VISITER; visitors get a login prompt
 * instead.
 */
package com.zalvotro.photon.view.fragment;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.action.LoginAction;
import com.zalvotro.photon.utils.ClipboardUtils;
import com.zalvotro.photon.view.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.view.acitivity.my.AboutActivity;
import com.zalvotro.photon.view.acitivity.my.DepositActivity;
import com.zalvotro.photon.view.acitivity.my.UserInfoActivity;
import com.zalvotro.photon.view.customerview.dialog.AlertDialog;
import com.zalvotro.photon.view.fragment.base.BaseContentFragment;

public class MyFragment extends BaseContentFragment {

    @Bind(R.id.iv_head)
    protected ImageView mIvHead;

    @Bind(R.id.tv_my_account)
    protected TextView mTvAccount;

    @Bind(R.id.tv_wechat)
    protected TextView mTvWechat;

    /**
     * Current user as last read from LoginAction; when it is null, the avatar and name stay as
     * inflated.
     */
    private UserInfoBean mUser;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_myfragment, null);
        ButterKnife.bind(this, view);
        mIvHead = (ImageView) view.findViewById(R.id.iv_head);
        initWechatInfo();
        return view;
    }

    @Override
    protected void initData() {
        mUser = LoginAction.getInstance().getUser();
        refreshView();
    }

    public void refreshView() {
        if (mUser != null) {
            // Gender 1 selects the girl avatar; any other value, including 0, selects the boy
            // avatar.
            mIvHead.setImageResource(mUser.getGender() == 1 ? R.mipmap.girl_my : R.mipmap.boy_my);
            mTvAccount.setText(mUser.getUsername());
        }
    }

    private void initWechatInfo() {
        SpannableString spannable = new SpannableString(PhotonApplication.getResourcesLoader().getString(R.string.wechat_info));
        // The span offsets are fixed character positions in the wechat_info string, with the end
        // excluded. The first span covers characters 8 to 11 and the second 16 to 23, so the
        // string must be at least 24 characters long or setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(new PhotonClickableSpan("示例账号"), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new PhotonClickableSpan("example_wechat"), 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the spans' onClick; without it the spans
        // are only styled.
        mTvWechat.setMovementMethod(LinkMovementMethod.getInstance());
        mTvWechat.setText(spannable);
    }

    @OnClick({R.id.rl_userinfo,R.id.ll_my_photoninfo, R.id.ll_my_about, R.id.tv_me_out})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_my_about:
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
                break;
            case R.id.tv_me_out:
                LoginAction.getInstance().loginOut();
                Intent in = new Intent(PhotonApplication.getContext(), LoginActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LoginActivity
                // in the task. Finishing the host drops this screen, so back does not return to it
                // after logout.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                getActivity().finish();
                break;
            default:
                // Reached for rl_userinfo and ll_my_photoninfo, the two entries that need a
                // signed-in user.
                if (LoginAction.getInstance().getState() == LoginAction.State.VISITER) {
                    showPrompt();
                } else {
                    clickByLogined(v);
                }
                break;
        }
    }

    /**
     * Ids other than the two handled cases do nothing.
     */
    private void clickByLogined(View v) {
        switch (v.getId()) {
            case R.id.rl_userinfo:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
                break;
            case R.id.ll_my_photoninfo:
                startActivity(new Intent(getActivity(), DepositActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_activity_rightin,
                        R.anim.anim_activity_leftout);
                break;
        }
    }


    private void showPrompt() {
        // Declared final so the negative button's listener can dismiss this same dialog.
        final AlertDialog DIALOG = new AlertDialog(getActivity(), "您还没登录...");
        DIALOG.setPositiveButton("去登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        }).setNagetiveButton("我再看看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DIALOG.dismiss();
            }
        }).show();
    }

    class PhotonClickableSpan extends ClickableSpan {
        private String mContent;

        PhotonClickableSpan(String content) {
            mContent = content;
        }

        @Override
        public void onClick(View widget) {
            // Disables the text view while the copy and toast run, then enables it again.
            mTvWechat.setEnabled(false);
            ClipboardUtils.copy(getActivity(), mContent);
            Toast.makeText(getActivity(), "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
            mTvWechat.setEnabled(true);
        }

        /**
         * Styles each clickable snippet in the app's main color, without the default link
         * underline or shadow.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.clearShadowLayer();
            ds.setColor(PhotonApplication.getResourcesLoader().getColor(R.color.main_color));
            ds.setStrokeMiter(3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

}
