/*
 * Drives the home dashboard screen: a welcome name and avatar, a last score, a count taken from
 * Photon, and two panels (study whereabouts and recommendations), each with item-log, paper and
 * wiki rows. initView injects dependencies from MainActivity's component, binds the presenter and
 * views, and then initData shows the stored user info and asks the presenter to load the dashboard
 * for the user's id. refreshView and the show methods fill the panels from a DashboardBean, hiding
 * rows whose data is null or empty. Tapping a row opens an activity for result, and any result
 * reruns initData to reload. onDestroy releases the presenter.
 */
package com.zalvotro.photon.view.fragment;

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
import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.model.DashboardBean;
import com.zalvotro.photon.model.UserInfoBean;
import com.zalvotro.photon.presenter.fragments.HomeFragmentPresenter;
import com.zalvotro.photon.view.acitivity.ErrorBookContentActivity;
import com.zalvotro.photon.view.acitivity.ExaminationActivity;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.QrCodeActivity;
import com.zalvotro.photon.view.acitivity.WikiActivity;
import com.zalvotro.photon.view.fragment.base.BaseContentFragment;

import hugo.weaving.DebugLog;

import javax.inject.Inject;

@DebugLog
public class HomeFragment extends BaseContentFragment {

    private View mRootView;
    /**
     * The three injected fields are null until initView runs the component injection.
     */
    @Inject User mUser;
    @Inject HomeFragmentPresenter mPresenter;
    @Inject Photon mPhoton;

    @Override
    protected View initView(LayoutInflater inflater) {
        // The cast on the next line requires the host to be MainActivity. Injection must come
        // before mPresenter.bind, because mPresenter is null until then.
        assert getActivity() instanceof MainActivity;
        ((MainActivity) getActivity()).getComponent().inject(this);
        mPresenter.bind(this);

        // Inflated with a null parent, so the layout_* attributes on the root are not resolved
        // against any container.
        mRootView = inflater.inflate(R.layout.activity_home, null);
        // Binding fills the @Bind fields and click handlers; initData reads those fields, so this
        // must happen before it.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * 初始化
     */
    @Override
    protected void initData() {
        // set basic info
        setUserInfo(mUser.getInfo());
        // set dashboard
        mPresenter.init(mUser.getInfo().get_id());
    }

    @OnClick({R.id.ll_dashboard_study_itemlog, R.id.ll_dashboard_study_paper, R.id.ll_dashboard_study_wiki, R.id.ll_dashboard_recommand_itemlog, R.id.ll_dashboard_recommand_paper, R.id.ll_dashboard_recommand_wiki})
    public void onClick(View view) {
        // Without an activity there is no context for the Intent, so a late click is dropped.
        if (getActivity() == null) {
            return;
        }
        // Uses the presenter's most recently loaded dashboard; each case reads one nested value,
        // such as recommendations.paper._id.
        DashboardBean info = mPresenter.getDashboardInfo();
        switch (view.getId()) {
            // Recommendation and study rows open the same three activities with the same extras;
            // only the source (recommendations or whereabouts) differs.
            case R.id.ll_dashboard_recommand_paper:
                Intent recommandPaperIntent = new Intent(getActivity(), ExaminationActivity.class);
                recommandPaperIntent.putExtra("paper_id", info.recommendations.paper._id);
                // Every row uses request code 1, and onActivityResult reloads regardless of the
                // code or result.
                startActivityForResult(recommandPaperIntent, 1);
                break;
            case R.id.ll_dashboard_recommand_itemlog:
                Intent recommandItemLogIntent = new Intent(getActivity(), ErrorBookContentActivity.class);
                recommandItemLogIntent.putExtra("paper_name", info.recommendations.item_log.paper_name);
                recommandItemLogIntent.putExtra("test_id", info.recommendations.item_log.test_id);
                startActivityForResult(recommandItemLogIntent, 1);
                break;
            case R.id.ll_dashboard_recommand_wiki:
                Intent recommandWikiIntent = new Intent(getActivity(), WikiActivity.class);
                recommandWikiIntent.putExtra("wiki", info.recommendations.wiki.name);
                startActivityForResult(recommandWikiIntent, 1);
                break;
            case R.id.ll_dashboard_study_paper:
                Intent studyPaperIntent = new Intent(getActivity(), ExaminationActivity.class);
                studyPaperIntent.putExtra("paper_id", info.whereabouts.paper._id);
                startActivityForResult(studyPaperIntent, 1);
                break;
            case R.id.ll_dashboard_study_itemlog:
                Intent studyItemLogIntent = new Intent(getActivity(), ErrorBookContentActivity.class);
                studyItemLogIntent.putExtra("paper_name", info.whereabouts.item_log.paper_name);
                studyItemLogIntent.putExtra("test_id", info.whereabouts.item_log.test_id);
                startActivityForResult(studyItemLogIntent, 1);
                break;
            case R.id.ll_dashboard_study_wiki:
                Intent studyWikiIntent = new Intent(getActivity(), WikiActivity.class);
                studyWikiIntent.putExtra("wiki", info.whereabouts.wiki.name);
                startActivityForResult(studyWikiIntent, 1);
                break;
        }
    }

    /**
     * A null dashboard hides both panels and leaves the score and count text as they were.
     */
    public void refreshView(DashboardBean dashboard) {
        if (getActivity() == null) {
            return;
        }
        if (dashboard == null) {
            mLLRecommand.setVisibility(View.GONE);
            mLLStudy.setVisibility(View.GONE);
            return;
        }

        // stats
        DashboardBean.Stats stats = dashboard.stats;
        // One decimal place in the default locale, e.g. 92 gives "92.0" and 87.26 gives "87.3".
        mTvlastScore.setText(String.format("%.1f", stats.last_test_score));
        // This count comes from the injected Photon object, not from the dashboard stats.
        mTvguangzi.setText(mPhoton.toString());
        // whereabout
        showWhereAbout(dashboard.whereabouts);
        // recommand
        showRecommand(dashboard.recommendations);
    }

    public void setUserInfo(UserInfoBean info) {
        if (getActivity() == null || info == null) {
            return;
        }
        // Only a null username falls back to the mobile number, so an empty username shows a blank
        // greeting.
        String name = info.getUsername() == null ? info.getMobile() : info.getUsername();
        mTvwelcome.setText(name);
        // Gender code 1 selects the girl image, and every other value, including 0, selects the
        // boy image.
        mIvHead.setImageResource(info.getGender() == 1 ? R.mipmap.girl : R.mipmap.boy);
    }

    /**
     * Like showWhereAbout, a null argument hides the panel, so no row of an earlier load stays
     * tappable.
     */
    public void showRecommand(DashboardBean.Details recommendations) {

        if (recommendations != null) {
            // The panel is shown first, and then each row sets its own visibility.
            mLLRecommand.setVisibility(View.VISIBLE);
            // item_log is not a String, so the Object overload runs. It only hides the row on null
            // and never shows it; the String call on the next line restores visibility and sets
            // the text.
            if (setValueOrGone(mTvrecommand_itemlog, recommendations.item_log)) {
                setValueOrGone(mTvrecommand_itemlog, recommendations.item_log.paper_name);
            }

            if (setValueOrGone(mTvrecommand_paper, recommendations.paper)) {
                setValueOrGone(mTvrecommand_paper, recommendations.paper.name);
            }
            // Unlike the other rows, the wiki row is never hidden. It stays visible with blank
            // text, and its parent is disabled so that it cannot be tapped.
            if (recommendations.wiki == null || recommendations.wiki.title == null) {
                mTvrecommand_wiki.setText("");
                ((View) mTvrecommand_wiki.getParent()).setEnabled(false);
            } else {
                mTvrecommand_wiki.setText(recommendations.wiki.title);
                ((View) mTvrecommand_wiki.getParent()).setEnabled(true);
            }
        } else {
            mLLRecommand.setVisibility(View.GONE);
        }
    }

    /**
     * Here the wiki row follows the same two-step hide-or-show as the other rows, so a missing
     * wiki or empty title hides it.
     */
    public void showWhereAbout(DashboardBean.Details whereabouts) {
        if (whereabouts == null) {
            mLLStudy.setVisibility(View.GONE);
        } else {
            mLLStudy.setVisibility(View.VISIBLE);
            if (setValueOrGone(mTvStudy_itemlog, whereabouts.item_log)) {
                setValueOrGone(mTvStudy_itemlog, whereabouts.item_log.paper_name);
            }

            if (setValueOrGone(mTvStudy_paper, whereabouts.paper)) {
                setValueOrGone(mTvStudy_paper, whereabouts.paper.name);
            }
            if (setValueOrGone(mTvStudy_wiki, whereabouts.wiki)) {
                setValueOrGone(mTvStudy_wiki, whereabouts.wiki.title);
            }

        }
    }

    /**
     * Chosen by overload resolution for any argument whose static type is not String. It hides the
     * row's parent on null and otherwise leaves visibility untouched, so a row hidden by an
     * earlier load stays hidden until the String overload shows it.
     */
    public boolean setValueOrGone(TextView tv, Object value) {
        if (value == null) {
            ((View) tv.getParent()).setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Both null and "" hide the row, e.g. an item_log whose paper_name is "" leaves its row gone.
     * Both overloads assume the TextView sits directly inside a row View.
     */
    public boolean setValueOrGone(TextView tv, String value) {
        if (TextUtils.isEmpty(value)) {
            ((View) tv.getParent()).setVisibility(View.GONE);
            return false;
        } else {
            ((View) tv.getParent()).setVisibility(View.VISIBLE);
            tv.setText(value);
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return, including a cancel, reloads both the user info and the dashboard.
        super.onActivityResult(requestCode, resultCode, data);
        initData();
    }

    /**
     * These fields are not private so that HomeFragment$$ViewBinder in the same package can assign
     * and clear them.
     */
    @Bind(R.id.tv_dashboard_guangzi) protected TextView mTvguangzi;
    @Bind(R.id.tv_dashboard_lastScore) protected TextView mTvlastScore;
    @Bind(R.id.tv_dashboard_recommand_itemlog) protected TextView mTvrecommand_itemlog;
    @Bind(R.id.tv_dashboard_recommand_paper) protected TextView mTvrecommand_paper;
    @Bind(R.id.tv_dashboard_recommand_wiki) protected TextView mTvrecommand_wiki;

    @Bind(R.id.tv_dashboard_study_itemlog) protected TextView mTvStudy_itemlog;
    @Bind(R.id.tv_dashboard_study_paper) protected TextView mTvStudy_paper;
    @Bind(R.id.tv_dashboard_study_wiki) protected TextView mTvStudy_wiki;

    @Bind(R.id.tv_dashboard_welcome) protected TextView mTvwelcome;
    @Bind(R.id.iv_dashborad_head) protected ImageView mIvHead;
    @Bind(R.id.btn_home_qrcode) protected ImageView mIvQr;
    @Bind(R.id.ll_dashboard_study) protected LinearLayout mLLStudy;
    @Bind(R.id.ll_dashboard_recommand) protected LinearLayout mLLRecommand;

    /**
     * startActivity is used without a result, so coming back from the QR screen does not trigger
     * the reload in onActivityResult.
     */
    @OnClick(R.id.btn_home_qrcode)
    public void go_qrcode() {
        Intent intent = new Intent(getActivity(), QrCodeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter was bound to this fragment in initView and is released only here.
        mPresenter.release();
    }
}
