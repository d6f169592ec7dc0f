/*
 * Tracks the marking of scanned items bound with bindItems, which must come before the other calls
 * that read the list. onCheck marks an item locally, counts it once in checkNum and sends its
 * qscores to the item-log service. When a response arrives, the view is sent to the report the
 * first time every item has been counted. If instead the response is for the last item and some
 * items remain, the view is shown the overview. getCheckState turns the local flags into the
 * fragment's CHECK_ constants.
 */
package com.zalvotro.photon.presenter.fragments;

import com.zalvotro.photon.model.TestBean;
import com.zalvotro.photon.model.exam.ScanItem;
import com.zalvotro.photon.presenter.BasePresenter;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.fragment.examinationpager.ExaminationFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExaminationFragmentPresenter extends BasePresenter<ExaminationFragment> {
    private List<ScanItem> mItems;
    /**
     * Number of distinct items marked; it equals mItems.size() once marking is complete.
     */
    private int checkNum;
    /**
     * Limits entryReportActivity to a single call for this presenter; clearState does not reset
     * it.
     */
    private boolean isFirstTime = true;

    public void bindItems(List<ScanItem> items) {
        mItems = items;
    }

    /**
     * 获取题目链接列表
     */
    public ArrayList<String> getItemList() {
        checkBind(mItems);
        ArrayList<String> itemUrls = new ArrayList<>();
        for (ScanItem item : mItems) {
            itemUrls.add(item.getUrl());
        }
        return itemUrls;
    }

    /**
     * 标记题目批改结果
     *
     * @param position 确认的题目位置
     * @param value    判断的结果
     */
    public void onCheck(final int position, boolean value) {
        checkBind(mT, mRetrofit, mItems);
        ScanItem submitInfo = mItems.get(position);
        // Marking an item again only changes its result; for example, marking items 0, 1, 1, 2 of
        // three gives checkNum 3.
        if (!submitInfo.isChecked()) {/*本地没标记过,需要标记*/
            submitInfo.setChecked(true);
            checkNum++;
        }
        submitInfo.setState(value);/*更新本地状态*/
        /*拼凑网络请求参数*/
        Map map = new HashMap();
        Map body = new HashMap();
        map.put("qscores", submitInfo.getQScoreList());
        // The request body has the form {"update": {"qscores": ...}}.
        body.put("update", map);

        Subscription subscription = mRetrofit.create(Services.ItemLogService.class)
                .updateItemLog(submitInfo.getItem_log_id(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TestBean.ItemLog>() {
                    @Override
                    public void onNext(TestBean.ItemLog itemLog) {
                        super.onNext(itemLog);
                        // Evaluated when the response arrives, so it also counts marks made after
                        // this request was sent.
                        if (isCheckFinish() && isFirstTime) {
                            //全部标记则跳取报告页面
                            mT.entryReportActivity();
                            isFirstTime = false;
                        }
                        if (!isCheckFinish() && position == mItems.size() - 1) {
                            //还没全部标记完
                            mT.showOverView();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 判断是否全部批改完
     */
    public boolean isCheckFinish() {
        return checkNum == mItems.size();
    }

    public int getCheckState(int position) {
        checkBind(mItems);
        int state = ExaminationFragment.CHECK_NONE;
        ScanItem itemInfo = mItems.get(position);
        if (itemInfo.isChecked()) {
            state = itemInfo.getState() ? ExaminationFragment.CHECK_RIGHT : ExaminationFragment.CHECK_FALSE;
        }
        return state;
    }

    /**
     * 清除标记计数
     */
    public void clearState() {
        // Only the counter is reset; the items' checked flags are left as they are.
        checkNum = 0;
    }
}
