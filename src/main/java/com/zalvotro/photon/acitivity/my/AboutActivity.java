/*
 * Shows the About screen: a fixed version label, plus rows that open this app's market listing,
 * open the feedback screen, or start a manual update check through the Umeng update agent.
 * onCreate binds the views, routes every clickable row to the shared onClick, and registers an
 * update listener. That listener's status code decides between showing an update dialog, writing a
 * message into the page, or showing a toast. onClick only starts the check, so the listener
 * registered here is what reports the result.
 */
package com.zalvotro.photon.acitivity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.AdviceActivity;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.utils.ToastUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_about_rank)
    protected TextView mTvRank;

    @Bind(R.id.tv_about_advice)
    protected TextView mTvAdvice;

    @Bind(R.id.tv_about_updateret)
    protected TextView mTvUpdateResult;

    @Bind(R.id.tv_about_version_name)
    protected TextView mVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setBackIconVisible(true);
        // Binding must come after setContentView because it looks views up in the inflated layout,
        // and the click wiring below dereferences the bound fields.
        ButterKnife.bind(this);
        mTvRank.setOnClickListener(this);
        mTvAdvice.setOnClickListener(this);
        // Both the text views and their enclosing rows are registered, so a tap on either one
        // reaches the same case in onClick.
        findViewById(R.id.rl_about_advice).setOnClickListener(this);
        findViewById(R.id.rl_about_rank).setOnClickListener(this);
        findViewById(R.id.rl_about_checkupdate).setOnClickListener(this);
        mVersionName.setText("光子学习V1.0.1");
        // The listener is set on the update agent itself rather than passed with each call, so it
        // receives the outcome of the check started from onClick.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Status values other than 0 to 3 match no case and give the user no feedback.
                switch (updateStatus) {
                    case 0: // has update
                        UmengUpdateAgent.showUpdateDialog(AboutActivity.this, updateInfo);
                        break;
                    case 1: // no update
                        // post queues the setText onto the view's UI thread, whichever thread
                        // delivers the callback.
                        mTvUpdateResult.post(new Runnable() {
                            @Override
                            public void run() {
                                mTvUpdateResult.setText("已经是最新了");
                            }
                        });
                        break;
                    case 2: // no wifi
                        ToastUtil.showToast("请打开wifi");
                        break;
                    case 3: // timeout
                        ToastUtil.showToast("连接超时");
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_about_checkupdate:
                UmengUpdateAgent.update(this);
                break;
            case R.id.tv_about_rank:
            case R.id.rl_about_rank:
                // The market: URI targets this app's own listing by package name. resolveActivity
                // returns null when no installed app handles that URI; in that case a toast is
                // shown instead of calling startActivity, which would throw
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "您的系统中没有安装应用市场", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_about_advice:
            case R.id.rl_about_advice:
                Intent mIntent = new Intent(this, AdviceActivity.class);
                startActivity(mIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide-out transition after the default back handling has finished the
        // activity.
        overridePendingTransition(R.anim.anim_activity_leftin, R.anim.anim_activity_rightout);
    }
}
