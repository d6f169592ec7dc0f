/*
 * Shows one answered question. The item log id from the intent is fetched, its item id is used to
 * fetch the item content, and that content is loaded into a web view whose page-finished callback
 * ends the loading state and reveals the answer.
 */
package com.zalvotro.photon.acitivity;

import android.os.Bundle;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseLoadingActivity;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.ItemInfoBean;
import com.zalvotro.photon.domain.TestBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.BaseWebView;
import com.zalvotro.photon.view.ItemWebView;

import retrofit.Retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 题目页
 */
public class ItemActivity extends BaseLoadingActivity {

    private ItemWebView mItemContainer;
    /**
     * Set inside flatMap before the item request, so onNext can read its paper name.
     */
    private TestBean.ItemLog mItemLog;
    private TextView mPaperName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        setBackIconVisible(true);
        mItemContainer = (ItemWebView) findViewById(R.id.wv_item);
        mItemContainer.setOnPageFinishedListener(new BaseWebView.OnPageFinishedListener() {
            @Override
            public void loadPageFinished() {
                // Loading ends only when the page has rendered, not when the data arrives, and the
                // answer is revealed after that.
                setState(ViewState.NORMAL);
                mItemContainer.showAnswer();
            }
        });
        mPaperName = (TextView) findViewById(R.id.tv_item_name);
        String item_log = getIntent().getStringExtra("item_log");
        getItemLogFromServer(item_log);
    }


    private void getItemLogFromServer(String item_log) {
        // On error this state is not changed here; a toast reports the failure.
        setState(ViewState.LOADING);
        final Retrofit RETROFIT = PhotonApplication.getRetrofit();
        RETROFIT.create(Services.ItemLogService.class).getItemLog(item_log)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<TestBean.ItemLog, Observable<ItemInfoBean>>() {
                    @Override
                    public Observable<ItemInfoBean> call(TestBean.ItemLog itemLog) {
                        mItemLog = itemLog;
                        return RETROFIT.create(Services.ItemService.class).getItemData(itemLog.getItem_id());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ItemInfoBean>() {
                    @Override
                    public void onNext(ItemInfoBean itemInfoBean) {
                        super.onNext(itemInfoBean);
                        mItemContainer.load(itemInfoBean);
                        mPaperName.setText(mItemLog.getPaper_name());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showToast("加载失败");
                    }
                });
    }
}
