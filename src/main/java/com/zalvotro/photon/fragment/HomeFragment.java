/*
 * Shows the home dashboard: a greeting and avatar for the logged-in user, score and point
 * statistics, and two sections listing what the user is studying and what is recommended. Each row
 * opens a paper, module or wiki screen. initView binds the views and draws the empty state.
 * initData fetches a DashboardBean on an IO thread and receives it on the main thread, where it is
 * stored in mDashboardBean and drawn by refreshView. refreshView, showWhereAbout, showRecommand
 * and onClick all read that shared bean, and any returned activity result starts a new fetch.
 */
package com.zalvotro.photon.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.ErrorBookContentActivity;
import com.zalvotro.photon.acitivity.ExaminationFragmentActivity;
import com.zalvotro.photon.acitivity.WikiActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.DashboardBean;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.fragment.base.BaseFragment;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;

import hugo.weaving.DebugLog;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@DebugLog
public class HomeFragment extends BaseFragment {
    private View mRootView;

    /**
     * Read again from LoginAction on every showState call.
     */
    private UserInfoBean mUserInfo;

    /**
     * Null until the first dashboard response arrives. While it is null, refreshView hides both
     * list sections.
     */
    private DashboardBean mDashboardBean;
    /**
     * These fields are protected, not private, because HomeFragment$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.tv_dashboard_averageScore)
    protected TextView mTvaverageScore;
    @Bind(R.id.tv_dashboard_averageScore_changed)
    protected TextView mTvaverageScoreChanged;
    @Bind(R.id.tv_dashboard_guangzi)
    protected TextView mTvguangzi;
    @Bind(R.id.tv_dashboard_guangzi_changed)
    protected TextView mTvguangziChanged;
    @Bind(R.id.tv_dashboard_lastScore)
    protected TextView mTvlastScore;
    @Bind(R.id.tv_dashboard_practices)
    protected TextView mTvpractices;
    @Bind(R.id.tv_dashboard_practices_changed)
    protected TextView mTvpracticesChanged;
    @Bind(R.id.tv_dashboard_recommand_itemlog)
    protected TextView mTvrecommand_itemlog;
    @Bind(R.id.tv_dashboard_recommand_paper)
    protected TextView mTvrecommand_paper;
    @Bind(R.id.tv_dashboard_recommand_wiki)
    protected TextView mTvrecommand_wiki;
    @Bind(R.id.tv_dashboard_study_itemlog)
    protected TextView mTvStudy_itemlog;
    @Bind(R.id.tv_dashboard_study_paper)
    protected TextView mTvStudy_paper;
    @Bind(R.id.tv_dashboard_study_wiki)
    protected TextView mTvStudy_wiki;
    @Bind(R.id.tv_dashboard_welcome)
    protected TextView mTvwelcome;

    @Bind(R.id.iv_dashborad_head)
    protected ImageView mIvHead;

    /**
     * Hidden when the bean or its whereabouts is null.
     */
    @Bind(R.id.ll_dashboard_study)
    protected LinearLayout mLLStudy;
    /**
     * Hidden when the bean or its recommendations are null.
     */
    @Bind(R.id.ll_dashboard_recommand)
    protected LinearLayout mLLRecommand;


    @Override
    protected View initView(LayoutInflater inflater) {
        // Stays null when no activity is attached, in which case nothing is inflated or bound.
        View view = null;
        if (getActivity() != null) {
            mRootView = inflater.inflate(R.layout.activity_home, null);
            // Binding has to happen before refreshView, which writes to the bound fields.
            ButterKnife.bind(this, mRootView);
            // With no bean yet, this draws the greeting and hides both sections.
            refreshView();
            view = mRootView;
        }
        return view;
    }

    @Override
    protected void initData() {
        // The greeting is drawn before the request goes out, so a changed login shows at once.
        showState();
        // 获取 Home dashboard
        PhotonApplication.getRetrofit().create(Services.UserService.class)
                .getDashboard(LoginAction.userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<DashboardBean>() {
                    // The request runs on an IO thread through subscribeOn, while observeOn moves
                    // delivery to the main thread, so views can be changed here.
                    @Override
                    public void onNext(DashboardBean dashboardBean) {
                        super.onNext(dashboardBean);
                        //请求成功
                        mDashboardBean = dashboardBean;
                        refreshView();
                    }
                });
    }

    /**
     * Each row starts an activity with request code 1, and onActivityResult then fetches the
     * dashboard again.
     */
    @OnClick({R.id.ll_dashboard_recommand_itemlog, R.id.ll_dashboard_recommand_paper, R.id.ll_dashboard_study_paper, R.id.ll_dashboard_study_itemlog, R.id.ll_dashboard_recommand_wiki, R.id.ll_dashboard_study_wiki})
    public void onClick(View view) {
        // Clicks are ignored while detached, since each Intent needs the activity as its context.
        if (getActivity() != null) {
            switch (view.getId()) {
                case R.id.ll_dashboard_study_paper: // 正在学习的试卷
                    Intent studyPaper = new Intent(getActivity(), ExaminationFragmentActivity.class);
                    // The extra key must match the name the started activity reads, so renaming it
                    // on one side breaks the hand-off.
                    studyPaper.putExtra("paper_id", mDashboardBean.whereabouts.paper._id);
                    startActivityForResult(studyPaper, 1);
                    break;
                case R.id.ll_dashboard_study_itemlog: // 正在学习的模块
                    Intent studyItemLog = new Intent(getActivity(), ErrorBookContentActivity.class);
                    // Module rows send both the paper name and the test id.
                    studyItemLog.putExtra("name", mDashboardBean.whereabouts.item_log.paper_name);
                    studyItemLog.putExtra("test_id", mDashboardBean.whereabouts.item_log.test_id);
                    startActivityForResult(studyItemLog, 1);
                    break;

                case R.id.ll_dashboard_study_wiki:// 正在学习的百科
                    Intent studyWiki = new Intent(getActivity(), WikiActivity.class);
                    // Wiki rows pass wiki.name, while the row text shows wiki.title.
                    studyWiki.putExtra("wiki", mDashboardBean.whereabouts.wiki.name);
                    startActivityForResult(studyWiki, 1);
                    break;


                case R.id.ll_dashboard_recommand_paper: // 推荐学习的试卷
                    Intent recommendPaper = new Intent(getActivity(), ExaminationFragmentActivity.class);
                    recommendPaper.putExtra("paper_id", mDashboardBean.recommendations.paper._id);
                    startActivityForResult(recommendPaper, 1);
                    break;
                case R.id.ll_dashboard_recommand_itemlog: // 推荐学习的模块
                    Intent recommendItemLog = new Intent(getActivity(), ErrorBookContentActivity.class);
                    recommendItemLog.putExtra("name", mDashboardBean.recommendations.item_log.paper_name);
                    recommendItemLog.putExtra("test_id", mDashboardBean.recommendations.item_log.test_id);
                    startActivityForResult(recommendItemLog, 1);
                    break;

                case R.id.ll_dashboard_recommand_wiki: // 推荐学习的百科
                    Intent recommendWiki = new Intent(getActivity(), WikiActivity.class);
                    recommendWiki.putExtra("wiki", mDashboardBean.recommendations.wiki.name);
                    startActivityForResult(recommendWiki, 1);
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * 更新View
     */
    public void refreshView() {
        // Views are only touched while the fragment is attached to an activity.
        if (getActivity() != null) {
            showState();
            if (mDashboardBean == null) {
                mLLRecommand.setVisibility(View.GONE);
                mLLStudy.setVisibility(View.GONE);
            } else {
                // For example, a last_test_score of 85.5 with a last_test_total_score of 100 shows
                // "85.5 / 100". The format needs a floating-point score and an integer total, or
                // String.format throws.
                DashboardBean.Stats stats = mDashboardBean.stats;

                //初始化
                mTvlastScore.setText(String.format("%.1f / %d", stats.last_test_score, stats.last_test_total_score));
                mTvaverageScore.setText(String.format("%.1f", stats.avg_score));
                // The "+" flag always prints a sign: 2.34 gives "+2.3", -1.2 gives "-1.2" and 0
                // gives "+0.0".
                mTvaverageScoreChanged.setText(String.format("%+.1f", stats.avg_score_delta));
                // A delta of zero counts as a gain and gets the main color.
                if (stats.avg_score_delta >= 0) {
                    mTvaverageScoreChanged.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    mTvaverageScoreChanged.setTextColor(getResources().getColor(R.color.red_normal));
                }
                mTvpractices.setText(String.format("%d", stats.item_log_count));
                // A delta of 3 gives "+3", 0 gives "+0" and -2 gives "-2".
                mTvpracticesChanged.setText(String.format("%+d", stats.item_log_delta));
                // 设置值
                mTvguangzi.setText(String.valueOf(stats.photon_point));
                // A negative value already carries its minus sign from String.valueOf. Any other
                // value gets "+" in front, so 0 shows "+0", the same as the %+d fields.
                if (stats.photon_point_delta < 0) {
                    mTvguangziChanged.setText(String.valueOf(stats.photon_point_delta));
                } else {
                    mTvguangziChanged.setText("+" + stats.photon_point_delta);
                }
                // Both methods read mDashboardBean without checking it for null, and this branch
                // guarantees it is non-null.
                showWhereAbout();
                showRecommand();
            }
        }
    }


    /**
     * 显示基本状态
     */
    public void showState() {
        //获取用户信息
        mUserInfo = LoginAction.getInstance().getUser();

        // Without an activity or a logged-in user, the text and image from the last call stay in
        // place.
        if (getActivity() != null && mUserInfo != null) {
            // 如果用户名存在显示用户名否则显示手机号
            String name = mUserInfo.getUsername() == null ? mUserInfo.getMobile() : mUserInfo.getUsername();
            // Only a null username falls back to the mobile number; an empty username gives a
            // greeting with no name. After that, gender 1 picks the girl image and any other value
            // the boy image.
            mTvwelcome.setText(name + " , 欢迎回来");
            //显示图像
            mIvHead.setImageResource(mUserInfo.getGender() == 1 ? R.mipmap.girl : R.mipmap.boy);

        }
    }

    /**
     * Must only be called while mDashboardBean is non-null.
     */
    public void showRecommand() {
        if (mDashboardBean.recommendations == null) {
            mLLRecommand.setVisibility(View.GONE);
        } else {
            // Each row is checked in two steps. The Object overload hides the row and returns
            // false for a null entry, which skips the second call that would dereference it. The
            // String overload then hides the row for a null or empty name, or shows the row with
            // that text.
            mLLRecommand.setVisibility(View.VISIBLE);

            //检测json是否为空
            if (setValueOrGone(mTvrecommand_itemlog, mDashboardBean.recommendations.item_log))
                //设置txet
                setValueOrGone(mTvrecommand_itemlog, mDashboardBean.recommendations.item_log.paper_name);

            if (setValueOrGone(mTvrecommand_paper, mDashboardBean.recommendations.paper))
                setValueOrGone(mTvrecommand_paper, mDashboardBean.recommendations.paper.name);

            // The wiki row displays the title, not the name that onClick passes on.
            if (setValueOrGone(mTvrecommand_wiki, mDashboardBean.recommendations.wiki))
                setValueOrGone(mTvrecommand_wiki, mDashboardBean.recommendations.wiki.title);
        }
    }

    public void showWhereAbout() {
        // The studying rows use the same two-step check as showRecommand.
        DashboardBean.Details details = mDashboardBean.whereabouts;
        if (details == null) {
            mLLStudy.setVisibility(View.GONE);
        } else {
            mLLStudy.setVisibility(View.VISIBLE);

            if (setValueOrGone(mTvStudy_itemlog, details.item_log))
                setValueOrGone(mTvStudy_itemlog, details.item_log.paper_name);

            if (setValueOrGone(mTvStudy_paper, details.paper))
                setValueOrGone(mTvStudy_paper, details.paper.name);

            if (setValueOrGone(mTvStudy_wiki, details.wiki))
                setValueOrGone(mTvStudy_wiki, details.wiki.title);
        }
    }


    /**
     * This only ever hides a row. A row hidden after one response becomes visible again only
     * through the String overload with a non-empty value.
     */
    public boolean setValueOrGone(TextView tv, Object o) {
        // The row is the text view's parent, so the label and its siblings disappear together. The
        // parent must be a View.
        if (o == null) {
            ((View) tv.getParent()).setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" the same, so both hide the row.
     */
    public boolean setValueOrGone(TextView tv, String content) {
        if (TextUtils.isEmpty(content)) {
            ((View) tv.getParent()).setVisibility(View.GONE);
            return false;
        } else {
            ((View) tv.getParent()).setVisibility(View.VISIBLE);
            // The parent is made visible first, which undoes a hide from an earlier response.
            tv.setText(content);
            return true;
        }
    }

    /**
     * requestCode, resultCode and data are all ignored, so any returned activity triggers a new
     * dashboard fetch and redraw.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }

}
