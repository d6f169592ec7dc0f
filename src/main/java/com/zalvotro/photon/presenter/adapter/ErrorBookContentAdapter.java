/*
 * Pages a ViewPager through error-book item logs, one web view per page, and can narrow the pages
 * to starred logs only. mAllItemLogs keeps the full list and mItemLogs is the list currently
 * shown; setOnlyStarred swaps between them. Because getItemPosition always answers POSITION_NONE,
 * each notifyDataSetChanged rebuilds every page. updateStarred flips the current log's starred
 * flag locally, sends the change to the server, and in starred-only mode drops that page at once.
 * Overriding onUpdate(int, boolean) lets a subclass learn the position and mode after each change.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.model.TestBean;
import com.zalvotro.photon.presenter.action.UserJournalAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.customerview.webview.ItemWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 他是一个viewpager管理者
 */
public class ErrorBookContentAdapter extends PagerAdapter {
    private Context mContext;
    private ViewPager mViewPager;
    private ArrayList<TestBean.ItemLog> mItemLogs;
    /**
     * The constructor points this and mItemLogs at the same list object, so in unfiltered mode the
     * two fields refer to one list.
     */
    private ArrayList<TestBean.ItemLog> mAllItemLogs;
    private boolean mIsOnlyStarred;

    public ErrorBookContentAdapter(Context context, ArrayList<TestBean.ItemLog> itemLogs, ViewPager viewPager) {
        mContext = context;
        this.mViewPager = viewPager;
        mItemLogs = itemLogs;
        mAllItemLogs = itemLogs;
    }

    /**
     * Builds a new list on each call, in the full list's order, so the list being shown is never
     * touched.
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
    public int getCount() {
        return mItemLogs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and re-instantiate all pages on
        // notifyDataSetChanged, which is needed because the shown list is swapped or shrunk rather
        // than edited in place.
        return POSITION_NONE;
    }

    /**
     * Reads the shown list, not the full one; a position outside it makes get throw
     * IndexOutOfBoundsException.
     */
    public TestBean.ItemLog getItemlogByPosition(int position) {
        return mItemLogs.get(position);
    }

    public TestBean.ItemLog getCurrentItemlog() {
        return getItemlogByPosition(getCurrentPosition());
    }

    /**
     * Returns false and changes nothing when starred-only is asked for but no log is starred;
     * otherwise it swaps the list, rebuilds pages, jumps to page 0 and calls onUpdate. Example: 5
     * logs with 2 starred leaves 2 pages, starting at the first starred log.
     */
    public boolean setOnlyStarred(boolean isOnlyStarred) {
        if (isOnlyStarred) {
            ArrayList<TestBean.ItemLog> itemList = getStarredItemLog();
            if (itemList.size() == 0) {
                return false;
            }
            mItemLogs = itemList;
        } else {
            mItemLogs = mAllItemLogs;
        }

        mIsOnlyStarred = isOnlyStarred;
        notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        onUpdate(0, isOnlyStarred);
        return true;
    }

    /**
     * The local flag flips before the request is sent, so the page reflects the change without
     * waiting; the server's reply only reaches BaseSubscriber.
     */
    public void updateStarred() {
        TestBean.ItemLog item = getCurrentItemlog();

        final String _id = item.get_id();
        boolean starred = item.isStarred();
        item.setStarred(!starred);

        Map<String, Object> updateMap = new HashMap<>();
        Map<String, Object> beanMap = new HashMap<>();

        // The request body is nested as {"update": {"starred": newValue}}.
        updateMap.put("starred", !starred);
        beanMap.put("update", updateMap);

        PhotonApplication.getRetrofit().create(Services.ItemLogService.class).updateItemLog(_id, beanMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<TestBean.ItemLog>() {
                    @Override
                    public void onNext(TestBean.ItemLog itemLog) {
                        super.onNext(itemLog);
                    }
                });
        // In starred-only mode an unstarred log no longer belongs, so its page is found by the tag
        // set in instantiateItem and removed, then the log leaves the filtered list; mAllItemLogs
        // still holds it.
        if (mIsOnlyStarred) {
            mViewPager.removeView(mViewPager.findViewWithTag(item));
            mItemLogs.remove(item);
            // When the last starred log goes, setOnlyStarred(false) restores the full list and
            // already calls onUpdate(0, false), so returning here avoids a second onUpdate.
            if (mItemLogs.size() == 0) {
                //如果已无收藏项，那么退出收藏模式
                setOnlyStarred(false);
                return;
            } else {
                notifyDataSetChanged();
            }
        }
        onUpdate(getCurrentPosition());
    }

    /**
     * Does nothing here. setOnlyStarred passes the new mode explicitly, and the one-argument form
     * passes the current mIsOnlyStarred.
     */
    public void onUpdate(int position, boolean onlyStar) {
    }

    public void onUpdate(int position) {
        onUpdate(position, mIsOnlyStarred);
    }

    public int getCurrentPosition() {
        return mViewPager.getCurrentItem();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Runs for every page creation, including the re-creations forced by POSITION_NONE, so the
        // page reloads and a journal event is sent each time.
        View itemContainer = View.inflate(mContext, R.layout.layout_error_book_content, null);

        ItemWebView pwItem = (ItemWebView) itemContainer.findViewById(R.id.wv_error_book);

        TestBean.ItemLog itemLog = getItemlogByPosition(position);
        // Lets updateStarred find this page's view; the pager's child order is not page order.
        itemContainer.setTag(itemLog);

        pwItem.loadUrl(Constants.getItemHtml(itemLog.getItem_id()) + "#showdifficulty=true");

        //错题本上报用户行为
        UserJournalAction.send("item_log",itemLog.get_id());

        // The inflated container itself is returned as the page key, which matches the identity
        // check in isViewFromObject.
        container.addView(itemContainer);
        return itemContainer;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
