/*
 * Shows a sectioned list of exam papers with a letter bar for jumping between sections and a
 * search button. initView binds views, injects the presenter and user through MainActivity's
 * component, and wires the list and letter bar. initData either asks PapersPresenter to fetch
 * papers or, when papers are cached from an earlier load, hands them back to it and redraws. The
 * presenter answers through refreshView or refreshError, and the presenter supplies the sectioned
 * list, the letter index and the letter-to-position mapping. onResume may show a one-time prompt
 * asking the user to fill in their province.
 */
package com.zalvotro.photon.view.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.model.ListItem;
import com.zalvotro.photon.model.PaperBean;
import com.zalvotro.photon.presenter.PapersPresenter;
import com.zalvotro.photon.presenter.adapter.PinnedPaperListAdapter;
import com.zalvotro.photon.presenter.http.enmus.EDUTYPE;
import com.zalvotro.photon.presenter.http.enmus.PAPERTYPE;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.view.acitivity.ExaminationActivity;
import com.zalvotro.photon.view.acitivity.MainActivity;
import com.zalvotro.photon.view.acitivity.SearchPaperActivity;
import com.zalvotro.photon.view.acitivity.ViewState;
import com.zalvotro.photon.view.acitivity.my.UserInfoActivity;
import com.zalvotro.photon.view.customerview.PinnedSectionListView;
import com.zalvotro.photon.view.customerview.QuickIndexBar;
import com.zalvotro.photon.view.customerview.dialog.AlertDialog;
import com.zalvotro.photon.view.fragment.base.BaseLoadingFragment;

import hugo.weaving.DebugLog;

import java.util.List;

import javax.inject.Inject;

/**
 * 试卷列表
 */
@DebugLog
public class SearchFragment extends BaseLoadingFragment implements PapersPresenter.PaperInterface {

    @Bind(R.id.srl_searchf)
    protected SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.quick_index_bar)
    protected QuickIndexBar mQuickIndex;

    @Bind(R.id.psl_searchfragment_list)
    protected PinnedSectionListView mListPapers;

    @Inject
    PapersPresenter mPresenter;

    @Inject
    User mUser;

    private PinnedPaperListAdapter mAdapter;

    /**
     * Papers from the last successful load; while this is null, initData fetches instead of
     * reusing.
     */
    private List<PaperBean> mPapers;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_search, null);
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).getComponent().inject(this);
        mPresenter.bind(this);
        mQuickIndex.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter, float height) {
                setSelectionByLetter(letter);
            }
        });
        // Starts with no data; refreshView fills it from the presenter's list.
        mAdapter = new PinnedPaperListAdapter(getActivity(), null);
        mListPapers.setAdapter(mAdapter);
        mListPapers.setShadowVisible(false);
        mListPapers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItem listItem = mAdapter.getItem(position);
                // Only ITEM rows carry a paper and open it. Other row types ignore taps.
                if (listItem.getmType() == ListItem.ITEM) {
                    Intent intent = new Intent(getActivity(), ExaminationActivity.class);
                    intent.putExtra("paper_id", listItem.getmBean().get_id());
                    startActivity(intent);
                }
            }
        });
        // Disabled, so a pull gesture on the list does not start a refresh.
        mRefreshLayout.setEnabled(false);
        return view;
    }

    @Override
    protected void initData() {
        if (mPapers == null) {
            setState(ViewState.LOADING);
            // Fetches examination papers for the senior education type with an empty second
            // argument; the answer arrives later through refreshView or refreshError.
            mPresenter.fetchPapers(PAPERTYPE.EXAMINATION.value(), "", EDUTYPE.SENIOR.value());
        } else {
            mPresenter.bindPapers(mPapers);
            refreshView(mPapers);
        }
    }

    @OnClick(R.id.iv_searchfragemnt_search)
    public void goSearch() {
        Intent intent = new Intent(getContext(), SearchPaperActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public void refreshView(List<PaperBean> papers) {
        if (getActivity() != null) {
            this.mPapers = papers;
            setState(ViewState.NORMAL);
            // The adapter gets the presenter's prepared list, not the raw papers, so bindPapers or
            // a fetch must already have run on the presenter.
            mAdapter.updateDataSet(mPresenter.getPaperList());
            mQuickIndex.setLetters(mPresenter.getSortedCharIndex());
            // Scrolls to the section for the user's province, using the position from the
            // presenter's getIndex.
            setSelectionByLetter(mUser.getInfo().getProvince());
        }
    }

    @Override
    public void refreshError(Throwable t) {
        setState(ViewState.ERROR);
    }

    private void guideUserAddInfo() {
        AppStub appStub = new AppStub("first_stub");
        // Prompts only while AppStub reports this key as first-time and the province is empty. The
        // key is saved before the dialog appears, so it is not shown again whichever button is
        // pressed.
        if (getActivity() != null && appStub.isFirst("photon.entry.paper.list") &&
                TextUtils.isEmpty(mUser.getInfo().getProvince())) {
            appStub.saveBooleanStub("photon.entry.paper.list");
            final AlertDialog DIALOG = new AlertDialog(getActivity(), getString(R.string.guide_user_add_info));
            DIALOG.setCanceledOnTouchOutside(false);
            DIALOG.setPositiveButton("现在去完善", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1 identifies this launch of UserInfoActivity.
                    startActivityForResult(new Intent(PhotonApplication.getContext(), UserInfoActivity.class), 1);
                    DIALOG.dismiss();
                }
            }).setNagetiveButton("朕知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DIALOG.dismiss();
                }
            }).show();
        }
    }

    /**
     * Moves the list so the row at the presenter's index for this letter is at the top.
     */
    private void setSelectionByLetter(String letter) {
        mListPapers.setSelection(mPresenter.getIndex(letter));
    }

    @Override
    public void onResume() {
        super.onResume();
        guideUserAddInfo();
    }
}
