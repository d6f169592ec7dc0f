/*
 * Shows the examination paper list grouped by province under pinned section headers, with a side
 * index bar that jumps to a group. getNetworkObservable fetches the papers, and refreshData stores
 * them and collects the distinct pinyin of their provinces. refreshView sorts the papers, turns
 * them into header and paper rows, hands those rows to the adapter and positions the list on the
 * user's province. The index bar handler, the row click handler and setSelectionByLetter all read
 * mListItems, so it must match what the adapter shows. onResume may offer a one-time dialog to a
 * user with no province, and onActivityResult re-sorts and rebuilds the rows afterwards.
 */
package com.zalvotro.photon.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.ExaminationFragmentActivity;
import com.zalvotro.photon.acitivity.SearchPaperActivity;
import com.zalvotro.photon.acitivity.my.UserInfoActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.adapter.PinnedPaperListAdapter;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.ListItem;
import com.zalvotro.photon.domain.PaperBean;
import com.zalvotro.photon.domain.PaperListBean;
import com.zalvotro.photon.domain.UserInfoBean;
import com.zalvotro.photon.fragment.base.LazyLoadingFragment;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.enmus.EDUTYPE;
import com.zalvotro.photon.http.enmus.PAPERTYPE;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.PinyinUtil;
import com.zalvotro.photon.view.AlertDialog;
import com.zalvotro.photon.view.PinnedSectionListView;
import com.zalvotro.photon.view.QuickIndexBar;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

@DebugLog
public class SearchFragment extends LazyLoadingFragment<PaperListBean>
{

    @Bind(R.id.quick_index_bar)
    protected QuickIndexBar mQuickIndex;

    @Bind(R.id.psl_searchfragment_list)
    protected PinnedSectionListView mListPapers;

    @Bind(R.id.srl_searchf)
    protected SwipeRefreshLayout mRefreshLayout;

    /**
     * Distinct province pinyin strings gathered in refreshData; entries are only ever added, so
     * letters from earlier loads stay.
     */
    private ArrayList<String> mIndexLetters = new ArrayList<>();
    /**
     * Flattened header and paper rows in list order; null until refreshView first runs.
     */
    private ArrayList<ListItem> mListItems;
    private PinnedPaperListAdapter mAdapter;
    private ArrayList<PaperBean> mPapers;
    private ArrayList<String> mLetters;

    @Override
    protected View initView(LayoutInflater pInflater)
    {
        View view = pInflater.inflate(R.layout.layout_search, null);
        ButterKnife.bind(this, view);

        mQuickIndex.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener()
        {
            @Override
            public void onLetterUpdate(String letter, float percent)
            {
                setSelectionByLetter(letter);
            }
        });

        // mListItems is still null here; the adapter gets its rows later through updateDataSet.
        mAdapter = new PinnedPaperListAdapter(getActivity(), mListItems);
        mListPapers.setAdapter(mAdapter);
        mListPapers.setShadowVisible(false);

        mListPapers.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Row positions line up with mListItems because the adapter shows that list; a tap
                // on a section header does nothing.
                ListItem listItem = mListItems.get(position);
                if (listItem.getmType() == ListItem.ITEM)
                {
                    Intent intent = new Intent(PhotonApplication.getContext(), ExaminationFragmentActivity.class);
                    intent.putExtra("paper_id", listItem.getmBean().get_id());
                    getActivity().startActivity(intent);
                }
            }
        });

        // Turns off the pull-to-refresh gesture.
        mRefreshLayout.setEnabled(false);
        return view;
    }

    @OnClick(R.id.iv_searchfragemnt_search)
    public void goSearch()
    {
        Intent intent = new Intent(getContext(), SearchPaperActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    protected void refreshView()
    {
        // refreshData must already have filled mPapers; sorting before the rows are built is what
        // puts each province's papers next to each other.
        if (getActivity() != null)
        {
            // 排序总数据
            sort();
            // 得到经过排序的数据源
            mListItems = getListData(mPapers);
            mAdapter.updateDataSet(mListItems);
            // 按用户省份设置索引栏并定位列表
            setPositionByProvince();
        }
    }

    @Override
    protected void refreshData(PaperListBean paperListBean)
    {
        mPapers = paperListBean.getResults();
        // 第一次加载数据，设置拼音
        for (PaperBean paper : mPapers)
        {
            // A province whose pinyin comes back empty is tagged "#" and adds no index letter; any
            // other pinyin is stored on the paper and added to mIndexLetters at most once.
            String province = PinyinUtil.getPinyin(paper.getProvince());
            if (TextUtils.isEmpty(province))
            {
                paper.setPinyin("#");
            }
            else
            {
                paper.setPinyin(province);
                if (!mIndexLetters.contains(province))
                {
                    mIndexLetters.add(province);
                }
            }
        }
    }

    @Override
    protected boolean isDataInitialized()
    {
        // True only after a non-empty paper list has been stored.
        return mPapers != null && !mPapers.isEmpty();
    }

    @Override
    protected Observable<PaperListBean> getNetworkObservable()
    {
        return PhotonApplication.getRetrofit().create(Services.PaperService.class)
                .getPaperList(PAPERTYPE.EXAMINATION.value(), "", EDUTYPE.SENIOR.value());
    }

    /**
     * Adds a section header whenever a paper's province differs from the previous paper's, then
     * adds the paper itself. Example: provinces [A, A, B] give [header A, paper, paper, header B,
     * paper], and a paper with no province is labelled 全国. The input must already be grouped by
     * province, as sort does, or a province would get more than one header.
     */
    private ArrayList<ListItem> getListData(List<PaperBean> papers)
    {
        ArrayList<ListItem> items = new ArrayList<>();
        for (int i = 0; i < papers.size(); i++)
        {
            String province = papers.get(i).getProvince();
            if (TextUtils.isEmpty(province))
                province = "全国";
            // 如果是当前省第一个,需要插入一个头部staff
            if (i == 0)
            {
                ListItem groupItem = new ListItem(ListItem.SECTION, province, null);
                items.add(groupItem);
            }
            else
            // 不是当前省的第一个,判断上一个省份与当前省份是否相同,相同的话就不需要添加头部了,如果不同了也需要添加一个头部
            {
                if (!TextUtils.equals(papers.get(i).getProvince(), papers.get(i - 1).getProvince()))
                {
                    ListItem groupItem = new ListItem(ListItem.SECTION, province, null);
                    items.add(groupItem);
                }
            }
            // 无论是不是,都需要添加一个当前省份数据
            ListItem item = new ListItem(ListItem.ITEM, province, papers.get(i));
            items.add(item);
        }
        return items;
    }

    private void sort()
    {
        // The user update runs before the sort, and onActivityResult repeats the same pair after
        // the user info screen returns.
        PaperBean.updateUser();
        Collections.sort(mPapers);
    }

    private void setPositionByProvince()
    {
        String userProvince = getUserProvince();
        // The index bar letters are built from the user's province and the collected letters, and
        // then the list jumps to the user's group.
        mLetters = MathUtil.getQuickIndexString(userProvince, mIndexLetters);
        mQuickIndex.setLetters(mLetters);
        
        if (TextUtils.isEmpty(userProvince))
        {
            // With no province the list is placed on the 全国 group, the label getListData gives
            // papers that have no province.
            userProvince = "全国";
        }
        setSelectionByLetter(userProvince);
    }
    
    /***
     * 得到用户的省份
     */
    @NonNull
    private String getUserProvince()
    {
        // Never null: a missing user or province yields the empty string.
        String userProvince = "";
        UserInfoBean userInfoBean = LoginAction.getInstance().getUser();
        if (userInfoBean != null && userInfoBean.getProvince() != null)
            userProvince = userInfoBean.getProvince();
        return userProvince;
    }

    /***
     * 引导用户添加登录成功后的用户信息,主要是省份
     */
    private void guideUserAddInfo()
    {
        AppStub appStub = new AppStub(Constants.FIRST_OPEN);
        // The dialog appears only when the fragment is attached, isFirst returns true for the key,
        // a user is logged in and that user's province is empty.
        if (getActivity() != null &&
                appStub.isFirst("photon.entry.paper.list") &&
                LoginAction.getInstance().getUser() != null &&
                TextUtils.isEmpty(LoginAction.getInstance().getUser().getProvince()))
        {
            // The key is saved before the dialog is shown, so it is recorded even if the user
            // closes the screen without choosing.
            appStub.saveBooleanStub("photon.entry.paper.list");
            final AlertDialog DIALOG = new AlertDialog(getActivity(), getString(R.string.guide_user_add_info));
            DIALOG.setCanceledOnTouchOutside(false);
            DIALOG.setPositiveButton("现在去完善", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Request code 1 is not checked on return; onActivityResult rebuilds the list
                    // for any result.
                    startActivityForResult(new Intent(getActivity(), UserInfoActivity.class), 1);
                    DIALOG.dismiss();
                }
            }).setNagetiveButton("朕知道了", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DIALOG.dismiss();
                }
            }).show();
        }
    }

    /***
     * 侧边sort作用函数，通过每个字母分组中第一个item查找出它所在的列表中的position
     */
    private void setSelectionByLetter(String letter)
    {
        if (mListItems != null)
        {
            for (int i = 0; i < mListItems.size(); i++)
            {
                String letter2 = null;
                ListItem listItem = mListItems.get(i);
                // A one-character letter, such as "G", is matched against the first character of a
                // group name's pinyin. A longer string, such as the 全国 label, must equal the group
                // name exactly.
                if(letter.length() == 1)
                    letter2 = PinyinUtil.getPinyin(listItem.getmGroupName()).charAt(0) + "";
                else
                    letter2 = listItem.getmGroupName();

                if (TextUtils.equals(letter2, letter))
                {
                    // Stops at the first match, which is a section header because each group's
                    // header comes before its papers.
                    mListPapers.setSelection(i);
                    break;
                }
            }
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, so the isFirst check inside guideUserAddInfo is what keeps the
        // dialog from appearing again.
        guideUserAddInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        PaperBean.updateUser();
        // Repeats refreshView's steps in the same order. Before the papers load there is nothing to
        // rebuild; refreshView sorts them with the updated user when they arrive.
        if (mPapers == null)
            return;
        Collections.sort(mPapers);
        mListItems = getListData(mPapers);
        mAdapter.updateDataSet(mListItems);
        setPositionByProvince();
    }
}
