/*
 * Pages through a list of item logs, each shown as a web page loaded from the server with its
 * answer visible. The list can be narrowed to starred logs and widened again. mAllItemLogs keeps
 * the full list and mItemLogs is what the pager shows; both refer to the same list until starred
 * mode is entered. Toggling a star updates the log locally, sends the change to the server and, in
 * starred mode, drops the page at once. Subclasses learn of mode and position changes through the
 * empty onUpdate hook.
 */
package com.zalvotro.photon.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalvotro.photon.R;
import com.zalvotro.photon.action.UserJournalAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.ItemInfoBean;
import com.zalvotro.photon.domain.TestBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.BaseWebView;
import com.zalvotro.photon.view.ItemWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ErrorBookContentAdapter extends PagerAdapter {

    private ArrayList<TestBean.ItemLog> mItemLogs;
    /**
     * The full list passed in; starred filtering builds new lists from it and never removes from
     * it.
     */
    private ArrayList<TestBean.ItemLog> mAllItemLogs;
    private boolean mIsOnlyStarred;

    private Context mContext;
    private ViewPager mViewPager;

    public ErrorBookContentAdapter(Context context, ArrayList<TestBean.ItemLog> itemLogs, ViewPager pager) {
        mContext = context;
        mViewPager = pager;
        mItemLogs = itemLogs;
        mAllItemLogs = itemLogs;
    }

    /**
     * 获取全部加星题
     *
     * @return List<ItemLog>
     */
    public ArrayList<TestBean.ItemLog> getStarredItemLog() {
        ArrayList<TestBean.ItemLog> itemList = new ArrayList<>();
        for (TestBean.ItemLog item : mAllItemLogs) {
            if (item.isStarred()) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages, which the
        // list swaps and removals here rely on.
        return POSITION_NONE;
    }

    public TestBean.ItemLog getItemlogByPosition(int pos) {
        return mItemLogs.get(pos);
    }

    /**
     * 获取当前item对应的ItemLog对象
     *
     * @return ItemLog对象
     */
    public TestBean.ItemLog getCurrentItemlog() {
        return getItemlogByPosition(getCurrentPosition());
    }

    /**
     * 设置是否只查看加星题
     *
     * @param isOnlyStarred
     * @return 如果切换成功返回true,失败返回false
     */
    public boolean setOnlyStarred(boolean isOnlyStarred) {
        // Returns false and changes nothing when no log is starred. Otherwise it swaps the list,
        // redraws, jumps to the first page and calls onUpdate(0, mode).
        if (isOnlyStarred) {
            //只看加星题
            ArrayList<TestBean.ItemLog> logList = getStarredItemLog();
            if (logList.size() == 0) {
                //没有加星题
                return false;
            }
            mItemLogs = logList;
        } else {
            //显示全部
            mItemLogs = mAllItemLogs;
        }
        this.mIsOnlyStarred = isOnlyStarred;
        notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        onUpdate(0, isOnlyStarred);
        return true;
    }

    /**
     * 更新加星状态
     */
    public void updateStarred() {
        // The star is flipped locally before the request is sent and the server reply is not used,
        // so the page shows the new value at once.
        TestBean.ItemLog item = getCurrentItemlog();
        String itemLogId = item.get_id();
        boolean starred = item.isStarred();
        item.setStarred(!starred);
        Map<String, Object> updateMap = new HashMap<>();
        Map<String, Object> paramsMap = new HashMap<>();

        updateMap.put("starred", !starred);
        paramsMap.put("update", updateMap);
        //上传更新到服务器
        PhotonApplication
                .getRetrofit()
                .create(Services.ItemLogService.class)
                .updateItemLog(itemLogId, paramsMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<TestBean.ItemLog>() {
                    @Override
                    public void onNext(TestBean.ItemLog itemLog) {
                        super.onNext(itemLog);
                    }
                });

        // In starred mode every shown log is starred, so this toggle always unstars it and its
        // page is removed. For example, with three starred logs, unstarring one leaves two;
        // unstarring the last leaves none, and the adapter falls back to the full list at page 0.
        if (mIsOnlyStarred) {
            //已经加星的时候移除
            mViewPager.removeView(mViewPager.findViewWithTag(item));
            mItemLogs.remove(item);
            if (mItemLogs.size() == 0) {
                //只剩这一个，现在取消了，剩下零个，说明没有加星的了
                setOnlyStarred(false);
                return;
            }
            notifyDataSetChanged();
        }
        onUpdate(getCurrentPosition());
    }

    @Override
    public int getCount() {
        return mItemLogs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.layout_error_book_content, null);
        final ItemWebView item = (ItemWebView) view.findViewById(R.id.wv_error_book);
        final View loading = view.findViewById(R.id.loading_item_log);
        TestBean.ItemLog itemlog = getItemlogByPosition(position);
        // Lets updateStarred find this page's view; the pager's child order is not page order.
        view.setTag(itemlog);
        // A visit record is sent each time a page is created, so a page rebuilt after
        // notifyDataSetChanged, or swiped back into range, is reported again.
        UserJournalAction.send("item_log", itemlog.get_id());
        getItem(itemlog, item, loading);
        container.addView(view);
        return view;
    }

    private void getItem(TestBean.ItemLog itemlog, final ItemWebView item, final View loading) {
        PhotonApplication
                .getRetrofit()
                .create(Services.ItemService.class)
                .getItemData(itemlog.getItem_id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<ItemInfoBean>() {
                    @Override
                    public void onNext(ItemInfoBean itemInfoBean) {
                        super.onNext(itemInfoBean);
                        // The answer is shown and the loading view hidden only after the page
                        // finishes loading.
                        if (itemInfoBean != null) {
                            item.load(itemInfoBean);
                            item.setOnPageFinishedListener(new BaseWebView.OnPageFinishedListener() {
                                @Override
                                public void loadPageFinished() {
                                    item.showAnswer();
                                    loading.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    }
                });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Empty hook for subclasses, called after a mode switch and after each star toggle.
     */
    public void onUpdate(int currentPosition, boolean isOnlyStarred) {
    }

    public void onUpdate(int currentPosition) {
        onUpdate(currentPosition, mIsOnlyStarred);
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }
}
