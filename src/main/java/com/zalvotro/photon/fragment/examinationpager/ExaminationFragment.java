/*
 * Pages through a paper's items one at a time in a ViewPager and, when answers are shown, lets the
 * user mark the current item right or wrong. A mark sends that item's qscores to the server as an
 * update of its item log: the full list for right, or the same number of zeros for wrong. Only
 * after the server replies is the mark stored in mCheckItem and the pager moved to the next item.
 * mCheckItem is keyed by paper-wide item index and is handed live to CategoryFragment. When every
 * item has a mark, the activity is told to open the report, once only.
 */
package com.zalvotro.photon.fragment.examinationpager;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.ExaminationFragmentActivity;
import com.zalvotro.photon.adapter.ItemAdapter;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.PaperBean;
import com.zalvotro.photon.domain.PaperPartBean;
import com.zalvotro.photon.domain.TestBean;
import com.zalvotro.photon.fragment.base.BaseFragment;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExaminationFragment extends BaseFragment implements View.OnClickListener {

    private TextView mItemIndex;
    private TextView mItemCount;
    private ViewPager mContentViewPager;
    private ImageButton mTrueButton;
    private ImageButton mFalseButton;
    private LinearLayout mRightAndFalseView;
    private PaperBean mPaper;
    private ItemAdapter mItemAdapter;
    private int mCurrentItemIndex;
    private HashMap<Integer, Integer> mCheckItem;   //-1没选 0错 1对
    private boolean mIsFirstDialog = true;

    /**
     * Every index from 0 to item_count-1 starts at -1, so the map size equals the item count;
     * getmCheckNumber relies on this to detect a fully marked paper, e.g. 10 items give 10
     * entries.
     */
    public ExaminationFragment(PaperBean paperbean) {
        mPaper = paperbean;
        mCheckItem = new HashMap<>(mPaper.getItem_count());
        for (int i = 0; i < mPaper.getItem_count(); i++) {
            mCheckItem.put(i, -1);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_paper, null);
        TextView paperName = ((TextView) view.findViewById(R.id.tv_item_paper_name));
        paperName.setText(mPaper.getName());
        mItemCount = ((TextView) view.findViewById(R.id.tv_item_total));
        // The total is shown as "/N" beside the index label, e.g. "3" and "/10".
        mItemCount.setText("/" + mPaper.getItem_count());
        mItemIndex = ((TextView) view.findViewById(R.id.tv_item_index));
        mTrueButton = ((ImageButton) view.findViewById(R.id.bt_item_true));
        mTrueButton.setOnClickListener(this);
        mFalseButton = ((ImageButton) view.findViewById(R.id.bt_item_false));
        mFalseButton.setOnClickListener(this);
        mRightAndFalseView = ((LinearLayout) view.findViewById(R.id.ll_rightandfalse_button));
        mContentViewPager = ((ViewPager) view.findViewById(R.id.vp_item_content));
        mItemAdapter = new ItemAdapter(mPaper, false);
        // The load listener is attached only when the stub reports a first entry under this key;
        // after the first load it plays the guide animation, saves the flag and removes itself, so
        // it runs once.
        if (getActivity() != null
                && ((ExaminationFragmentActivity) getActivity()).getmAppStub().isFirst("photon.entry.paper")) {
            mItemAdapter.setOnItemLoadListener(new ItemAdapter.OnItemLoadListener() {
                @Override
                public void itemLoadFinish() {
                    //加载完成的事件监听,做引导动画
                    ExaminationFragmentActivity activity = (ExaminationFragmentActivity) getActivity();
                    activity.showNextPaperAnimator();
                    activity.getmAppStub().saveBooleanStub("photon.entry.paper");
                    mItemAdapter.setOnItemLoadListener(null);
                }
            });
        }
        mContentViewPager.setAdapter(mItemAdapter);
        mContentViewPager.addOnPageChangeListener(new ItemChangeListener());
        return view;
    }

    @Override
    protected void initData() {
        getItemQscoresList();
    }

    /**
     * Flattened in part order, then item order; getSaveResultToServer indexes this list and
     * item_logs by the same pager position.
     */
    private ArrayList<List<Integer>> mQscoresList;

    /**
     * 先从试卷里面取得每到题的 qscores
     */
    private void getItemQscoresList() {
        mQscoresList = new ArrayList<>();
        List<PaperPartBean> parts = mPaper.getParts();

        for (PaperPartBean partBean : parts) {
            List<PaperPartBean.ItemBean> items = partBean.getItems();
            for (PaperPartBean.ItemBean itemBean : items) {
                List<Integer> qscores = itemBean.getQscores();
                mQscoresList.add(qscores);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_item_false:
                // The button highlight changes at once, but mCheckItem is only updated when the
                // server reply arrives.
                getSaveResultToServer(false);
                mFalseButton.setBackgroundResource(R.color.white_btn_pressed);
                mTrueButton.setBackgroundResource(R.color.content_background);
                break;
            case R.id.bt_item_true:
                getSaveResultToServer(true);
                mTrueButton.setBackgroundResource(R.color.white_btn_pressed);
                mFalseButton.setBackgroundResource(R.color.content_background);
                break;
        }
    }

    private void getSaveResultToServer(final boolean result) {
        // Captured as a final value so the callback uses the index from the moment of the click,
        // even if the pager moves before the reply.
        final int CURRENTIDX = mContentViewPager.getCurrentItem();
        ExaminationFragmentActivity activity = (ExaminationFragmentActivity) getActivity();
        List<TestBean.ItemLog> item_logs = activity.getmTestBean().getItem_logs();
        // The wrong list has the same length as the item's qscores, e.g. [2, 3, 5] is sent as is
        // for right and as [0, 0, 0] for wrong.
        int size = mQscoresList.get(CURRENTIDX).size();
        List<Integer> qscore;
        if (result) {
            //正确 选择
            qscore = mQscoresList.get(CURRENTIDX);
        } else {
            //错误 选择
            qscore = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                qscore.add(0);
            }
        }
        TestBean.ItemLog itemLog = item_logs.get(CURRENTIDX);

        // The request body has the shape {"update": {"qscores": [...]}}.
        Map map = new HashMap<>();
        Map body = new HashMap<>();
        map.put("qscores", qscore);
        body.put("update", map);
        // The request runs on an io thread and the reply is delivered on the main thread, so
        // onNext can update views directly.
        PhotonApplication.getRetrofit().create(Services.ItemLogService.class)
                .updateItemLog(itemLog.get_id(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TestBean.ItemLog>() {
                    @Override
                    public void onNext(TestBean.ItemLog itemLog) {
                        super.onNext(itemLog);
                        // Only a successful reply records the mark.
                        mCheckItem.put(CURRENTIDX, !result ? 0 : 1);   //记录到缓存里
                        // ViewPager clamps the page number, so on the last item this stays on the
                        // last page.
                        mContentViewPager.setCurrentItem(CURRENTIDX + 1);
                        // mIsFirstDialog makes the report open only the first time all items are
                        // marked, even if marks change later.
                        if (getmCheckNumber() == mCheckItem.size() && mIsFirstDialog) {
                            mIsFirstDialog = false;
                            ((ExaminationFragmentActivity) getActivity()).entryReportActivity();
                        }
                    }
                });
    }

    //拿到最开始的 contentindex
    public void setContentIndex(int index) {
        // The caller passes a 1-based index, stored here 0-based, e.g. 3 becomes page 2; onResume
        // applies it.
        this.mCurrentItemIndex = index - 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // ItemChangeListener also writes mCurrentItemIndex, so a later resume returns to the last
        // page seen.
        mContentViewPager.setCurrentItem(mCurrentItemIndex);
    }

    public void setCurrentItem(int position) {
        mContentViewPager.setCurrentItem(position);
    }

    //是否显示答案
    public void setIsShowAnswer(boolean isShow) {
        mRightAndFalseView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mItemAdapter.setIsShowAnswer(isShow);
        // Switching the answer display always goes back to the first item.
        mContentViewPager.setCurrentItem(0);
    }

    public HashMap<Integer, Integer> getCheckItemMap() {
        // The live map is returned, so changes made here are seen by whoever holds it.
        return mCheckItem;
    }

    public int getmCheckNumber() {
        // Counts the entries that are not -1, e.g. {0:1, 1:-1, 2:0} gives 2.
        int count = 0;
        for (Map.Entry<Integer, Integer> entry : mCheckItem.entrySet()) {
            Integer value = entry.getValue();
            if (value != -1) {
                count++;
            }
        }
        return count;
    }

    public int getCurrentItemIndex() {
        return mContentViewPager.getCurrentItem();
    }

    class ItemChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // onPageScrolled fires repeatedly during a swipe, so the index label and buttons
            // follow the page the pager reports while it scrolls.
            mCurrentItemIndex = position;
            mItemIndex.setText(String.valueOf(position + 1));
            Integer integer = mCheckItem.get(position);
            // Both buttons are reset first, then the stored mark highlights one of them; a value
            // of -1 leaves both at the default.
            mTrueButton.setBackgroundResource(R.color.content_background);
            mFalseButton.setBackgroundResource(R.color.content_background);
            if (integer == 1) {
                mTrueButton.setBackgroundResource(R.color.white_btn_pressed);
            } else if (integer == 0) {
                mFalseButton.setBackgroundResource(R.color.white_btn_pressed);
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
