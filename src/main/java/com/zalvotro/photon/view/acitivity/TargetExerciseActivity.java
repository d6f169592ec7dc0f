/*
 * Loads exercise items from the item service and shows them in a ViewPager, one per page. The
 * query comes from the launching Intent: an "item_log" extra, as sent by StarCollectionActivity,
 * is used before EXTRA_CATALOG, and an Intent with neither makes onCreate throw. On success the
 * results become a new TargetTestAdapter. checkAnswer then tells the adapter to show answers and
 * hides its own button. Any load error closes the activity.
 */
package com.zalvotro.photon.view.acitivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.domain.ResultBean;
import com.zalvotro.photon.domain.TargetTestBean;
import com.zalvotro.photon.presenter.adapter.TargetTestAdapter;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TargetExerciseActivity extends BaseActivity {

    public static final String EXTRA_CATALOG = "catalog";

    public static final String KEY_ITEM = "ref_test";

    @Bind(R.id.bt_target_checkanswer)
    protected Button mCheckAnswer;
    @Bind(R.id.vp_target_itemContainer)
    protected ViewPager mItemsContainer;
    private TargetTestAdapter mTargetTestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_exercise);
        setBackIconVisible(true);
        ButterKnife.bind(this);
        getItemFormServer();
    }


    @OnClick(R.id.bt_target_checkanswer)
    protected void checkAnswer() {
        // Before the response arrives there is no adapter, so a tap does nothing and the button
        // stays visible.
        if (mTargetTestAdapter != null) {
            mTargetTestAdapter.updateAnswerStater(true);
            mCheckAnswer.setVisibility(View.GONE);
        }
    }


    //------------------------------private methods------------------------------//

    private void getItemFormServer() {
        String item_id = getIntent().getStringExtra("item_log");
        String catalog = getIntent().getStringExtra(EXTRA_CATALOG);
        String query_field = null;
        String query = null;
        // An "item_log" value of "abc" gives field "item_log" and query "abc"; with only a
        // catalog, the field is "catalog" and the query is its value.
        if (item_id != null) {
            query_field = "item_log";
            query = item_id;
        } else if (catalog != null) {
            query_field = EXTRA_CATALOG;
            query = catalog;
        } else {
            // Thrown from onCreate via getItemFormServer, so the activity cannot start without one
            // of the two extras.
            throw new IllegalArgumentException("Intent must has extra infomation ITEMLOG or EXTRA_CATALOG");

        }
        Services.ItemService itemService = PhotonApplication.getRetrofit().create(Services.ItemService.class);
        // The first argument is the same literal as KEY_ITEM.
        Subscription subscribe = itemService.getItem("ref_test", query_field, query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultBean<TargetTestBean>>() {
                    @Override
                    public void onNext(ResultBean<TargetTestBean> targetTestBeanResultBean) {
                        super.onNext(targetTestBeanResultBean);
                        List<TargetTestBean> items = targetTestBeanResultBean.getResults();
                        // The result list goes straight to the adapter; an empty result is not
                        // checked for here.
                        mTargetTestAdapter = new TargetTestAdapter(TargetExerciseActivity.this, items);
                        mItemsContainer.setAdapter(mTargetTestAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failed load closes the screen instead of leaving an empty pager.
                        finish();
                    }
                });
        mSubscription.add(subscribe);
    }


}
