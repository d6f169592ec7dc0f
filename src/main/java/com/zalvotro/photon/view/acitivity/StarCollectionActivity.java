/*
 * Shows the user's starred items one per page in a ViewPager, loading them from the item service
 * in batches of 10 and fetching the next batch when the last loaded page is selected. Loaded items
 * live in mStarItems, with a parallel id list mStarItemIds that keeps items returned again by
 * later batches from being added twice. The adapter is created on the first non-empty batch and is
 * only notified after that. The header shows the position, the total and the current item's name
 * and time. Tapping the star unmarks the current item on the server, drops it locally and lowers
 * the shown total; the entry button opens TargetExerciseActivity for the current item.
 */
package com.zalvotro.photon.view.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.dagger.module.activity.StarCollectionActivityModule;
import com.zalvotro.photon.domain.StarCollectionBean;
import com.zalvotro.photon.model.TestBean;
import com.zalvotro.photon.presenter.adapter.StarItemAdapter;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StarCollectionActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; each id must exist in activity_star_collection.
     */
    @Bind(R.id.tv_collection_item_name)
    protected TextView mName;
    @Bind(R.id.tv_collection_item_ctime)
    protected TextView mCtime;
    @Bind(R.id.tv_collection_item_index)
    protected TextView mIndex;
    @Bind(R.id.tv_collection_item_total)
    protected TextView mItemTotal;
    @Bind(R.id.iv_collection_item_star)
    protected ImageView mItemCollectionStar;
    @Bind(R.id.starred_item_title)
    protected RelativeLayout mStarredItemTitle;
    @Bind(R.id.without_starred_item)
    protected RelativeLayout mRLNoData;
    @Bind(R.id.vp_collection_items)
    protected ViewPager mItems;
    /**
     * Null until the first non-empty batch arrives, and several branches use that as the "nothing
     * loaded yet" test.
     */
    private StarItemAdapter mAdapter;
    /**
     * Last non-empty response; its page_no is used for the next request when the last page is
     * selected.
     */
    private StarCollectionBean mCollectionBean;
    /**
     * Items in display order. The list is handed to StarItemAdapter on first load, and each later
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<StarCollectionBean.StarBean> mStarItems;
    /**
     * Ids of mStarItems in the same order, used for the duplicate check; items are added to and
     * removed from both lists together.
     */
    private ArrayList<String> mStarItemIds;
    @Inject
    User muser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackIconVisible(true);
        setContentView(R.layout.activity_star_collection);
        ButterKnife.bind(this);
        final PhotonApplication application = PhotonApplication.get(this);
        // Injection must finish before getStarItems(0) at the end of onCreate, because every
        // request reads muser.
        application.getUserComponent()
                .plus(new StarCollectionActivityModule(this))
                .inject(StarCollectionActivity.this);
        // Created before the listener is set and the first request is made, since onPageSelected
        // and onNext both read them.
        mStarItems = new ArrayList<>();
        mStarItemIds = new ArrayList<>();
        mItems.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0 but the label starts at 1, so position 0 shows "1".
                mIndex.setText(String.valueOf(position + 1));
                StarCollectionBean.StarBean starBean = mStarItems.get(position);
                updateNameUI(starBean);
                // With 10 items loaded, selecting position 9 requests page_no + 1. mCollectionBean
                // is set here, because pages exist only after a non-empty batch.
                if (position == mStarItems.size() - 1) {
                    getStarItems(mCollectionBean.getPage_no() + 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        getStarItems(0);
    }

    public void getStarItems(int skip) {
        final Services.ItemService service = PhotonApplication.getRetrofit().create(Services.ItemService.class);
        // Asks for the user's starred items with the given skip and a count of 10; the request
        // runs on the io scheduler and the callbacks run on the main thread.
        Subscription subscribe = service.getStarItems(muser.getInfo().get_id(), true, skip, 10)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<StarCollectionBean>() {
                    @Override
                    public void onNext(StarCollectionBean starCollectionBean) {
                        super.onNext(starCollectionBean);
                        // An empty or null batch only shows the empty hint on first load; after
                        // that, the pages already shown stay as they are.
                        if (starCollectionBean.getResults() == null || starCollectionBean.getResults().size() < 1) {
                            if (mAdapter == null) { //没有数据了
                                showEmptyHintView();
                            }
                            return;
                        }
                        // Only non-empty responses replace mCollectionBean, so page_no comes from
                        // the last batch that had data.
                        mCollectionBean = starCollectionBean;
                        List<StarCollectionBean.StarBean> results = starCollectionBean.getResults();
                        //处理去重
                        for (StarCollectionBean.StarBean result : results) {
                            String item_log_id = result.get_id();
                            if (!mStarItemIds.contains(item_log_id)) {
                                mStarItemIds.add(item_log_id);
                                mStarItems.add(result);
                            }
                        }
                        StarCollectionBean.StarBean star = null;
                        // On first load the header comes from this batch's first item. Later
                        // batches only refresh the header for the current page, since the data set
                        // changed.
                        if (mAdapter == null) {
                            star = starCollectionBean.getResults()
                                    .get(0);
                            // The total is shown with a leading "/", which removeStar strips again
                            // when it parses the number.
                            mItemTotal.setText("/" + starCollectionBean.getTotal());
                            mIndex.setText("1");
                            updateNameUI(star);
                            mAdapter = new StarItemAdapter(StarCollectionActivity.this, mStarItems);
                            mItems.setAdapter(mAdapter);
                        } else {
                            mAdapter.notifyDataSetChanged();
                            star = mStarItems.get(mItems.getCurrentItem());
                            updateNameUI(star);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // An error after the first load leaves the loaded pages in place.
                        if(mAdapter==null){//如果第一次加载就发生错误，就直接退出页面。
                            finish();
                        }
                    }
                });
        // Registered in mSubscription, inherited from BaseActivity.
        mSubscription.add(subscribe);
    }

    /**
     * Swaps the title and star button for the no-data layout.
     */
    private void showEmptyHintView() {
        mRLNoData.setVisibility(View.VISIBLE);
        mStarredItemTitle.setVisibility(View.GONE);
        mItemCollectionStar.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_collection_item_star)
    protected void removeStar() {
        // Nothing to remove before the first page has loaded.
        if (mStarItems.isEmpty()) {
            return;
        }
        // The bean is captured as final, so onNext removes this exact object even if the user has
        // paged away in the meantime.
        int currentItem = mItems.getCurrentItem();
        final StarCollectionBean.StarBean starBean = mStarItems.get(currentItem);
        // The request body is {"update": {"starred": false}}.
        Map itemInside = new HashMap();
        Map item = new HashMap();
        itemInside.put("starred", false);
        item.put("update", itemInside);
        Services.ItemLogService itemLogService = PhotonApplication.getRetrofit().create(Services.ItemLogService.class);
        Subscription subscribe = itemLogService.updateItemLog(starBean.get_id(), item)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<TestBean.ItemLog>() {
                    @Override
                    public void onNext(TestBean.ItemLog itemLog) {
                        super.onNext(itemLog);
                        // Removes the item by object from one list and by id from the other, so
                        // both lists stay in step.
                        mStarItems.remove(starBean);
                        mStarItemIds.remove(starBean.get_id());
                        mAdapter.notifyDataSetChanged();
                        if (mStarItems.size() <= 0) {
                            showEmptyHintView();
                        }
                        // The label is parsed back: "/25" becomes "25", then the new label is
                        // "/24".
                        String total = mItemTotal.getText().toString();
                        total = total.substring(1);
                        mItemTotal.setText("/" + String.valueOf((Integer.valueOf(total) - 1)));
                        // Reloads from the current position divided by 10; for example, position
                        // 23 passes 2. Items that come back are merged through the duplicate
                        // check.
                        getStarItems(mItems.getCurrentItem() / 10);
                    }
                });
        mSubscription.add(subscribe);
    }

    private void updateNameUI(StarCollectionBean.StarBean starBean) {
        // item_index counts from 0 but is shown from 1. starred_time is multiplied by 1000.0
        // before MathUtil.formatDate, so 1500 becomes 1500000.0.
        int index = starBean.getItem_index() + 1;
        mName.setText(starBean.getPaper_name() + " 第" + index + "题");
        mCtime.setText(MathUtil.formatDate(starBean.getStarred_time() * 1000.0));
    }

    /**
     * 进入练习页面
     */
    @OnClick(R.id.bt_collection_entry_target)
    protected void entryTarget() {
        // An empty collection, or one not loaded yet, has no item to practise.
        if (mItems != null && !mStarItems.isEmpty()) {
            // The item id goes under the "item_log" extra, which TargetExerciseActivity checks
            // before the catalog extra.
            Intent intent = new Intent(this, TargetExerciseActivity.class);
            StarCollectionBean.StarBean starBean = mStarItems.get(mItems.getCurrentItem());
            intent.putExtra("item_log", starBean.get_id());
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list reference once the activity is destroyed.
        mStarItems = null;
    }
}
