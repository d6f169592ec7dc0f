/*
 * Shows the "my" page: the user's avatar and name, a text line whose link part copies a fixed
 * string to the clipboard, and four tappable rows. initView inflates and binds the views and sets
 * up the link. initData reads the current user from LoginAction and refreshView paints it;
 * onResume repeats that pair so changes made on other screens show on return. onClick handles the
 * about and logout rows directly. The user info and photon info rows go to clickByLogined unless
 * the login state is VISITER, in which case a login prompt appears.
 */
package com.zalvotro.photon.fragment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.loginregister.LoginActivity;
import com.zalvotro.photon.acitivity.my.AboutActivity;
import com.zalvotro.photon.acitivity.my.MyPhotonInfoActivity;
import com.zalvotro.photon.acitivity.my.UserInfoActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.fragment.base.BaseFragment;
import com.zalvotro.photon.utils.ClipboardUtils;
import com.zalvotro.photon.view.AlertDialog;

public class MyFragment extends BaseFragment
{
    @Bind(R.id.iv_head)
    protected ImageView     mIvHead;

    @Bind(R.id.tv_my_account)
    protected TextView      mTvAccount;

    @Bind(R.id.tv_wechat)
    protected TextView      mTvWechat;

    private UserInfoBean    mUser;

    @Override
    protected View initView(LayoutInflater pInflater)
    {
        View view = pInflater.inflate(R.layout.layout_myfragment, null);
        // Binding must come before initWechatInfo, which writes to mTvWechat.
        ButterKnife.bind(this, view);
        mIvHead = (ImageView) view.findViewById(R.id.iv_head);

        initWechatInfo();
        return view;
    }
    
    @Override
    protected void initData()
    {
        // Load user info
        mUser = LoginAction.getInstance().getUser();
        refreshView();
    }

    public void refreshView()
    {
        // With no user, the avatar and name keep whatever they showed before.
        if (mUser != null)
        {
            // A gender of 1 picks the girl image; any other value, including 0, picks the boy
            // image.
            mIvHead.setImageResource(mUser.getGender() == 1 ? R.mipmap.girl : R.mipmap.boy);
            mTvAccount.setText(mUser.getUsername());
        }
    }

    private void initWechatInfo()
    {
        ClickableSpan click = new ClickableSpan()
        {
            @Override
            public void onClick(View widget)
            {
                mTvWechat.setEnabled(false);
                ClipboardUtils.copy(getActivity(), "示例公众号");
                Toast.makeText(getActivity(), "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
                mTvWechat.setEnabled(true);
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                ds.setUnderlineText(false); // 去掉下划线
                // The link text also loses any shadow and is painted in the main color instead of
                // the default link color.
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(R.color.main_color));
                ds.setStrokeMiter(3);
            }
        };

        SpannableString spannable = new SpannableString(getActivity().getResources().getString(R.string.wechat_info));
        // The span covers characters 8 to 11 because the end index is exclusive, so the
        // wechat_info string must be at least 12 characters long or setSpan throws
        // IndexOutOfBoundsException.
        spannable.setSpan(click, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        mTvWechat.setMovementMethod(LinkMovementMethod.getInstance());
        mTvWechat.setText(spannable);
    }

    @OnClick({R.id.rl_userinfo, R.id.ll_my_photoninfo,R.id.ll_my_about,R.id.tv_me_out}) 
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ll_my_about:
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
                break;
            case R.id.tv_me_out:
                // Login state is cleared before the login screen starts, and the host activity is
                // finished so it is not left behind the login screen.
                LoginAction.getInstance().loginOut();

                startActivity(new Intent(PhotonApplication.getContext(), LoginActivity.class));
                getActivity().finish();
                break;
            default:
            {
                // Visitors get the login prompt instead of the user info or photon info screen.
                if (LoginAction.getInstance().getState() == LoginAction.State.VISITER)
                    showPrompt();
                else
                    clickByLogined(v);
            }
            break;
        }
    }

    private void clickByLogined(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_userinfo:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
                break;
            case R.id.ll_my_photoninfo:
                startActivity(new Intent(getActivity(), MyPhotonInfoActivity.class));
                getActivity().overridePendingTransition(R.anim.anim_activity_rightin, R.anim.anim_activity_leftout);
                break;
            // Only the two rows routed from onClick's default branch reach this switch; any other
            // id is ignored.
            default:
                break;
        }
    }
    
    private void showPrompt()
    {
        final AlertDialog DIALOG = new AlertDialog(getActivity(), "您还没登录...");
        DIALOG.setPositiveButton("去登录", new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Like logout, this finishes the host activity after starting the login screen.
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
    /**
     * Reloading the user here makes changes from UserInfoActivity appear when this fragment
     * resumes.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        initData();
    }
}
