/*
 * Shows the items of a paper as pages, each fetching its content from the server into a web view.
 * Pages that currently exist are tracked by position in mWebViewMap, so setIsShowAnswer can show
 * or hide answers on all of them at once. Pages created later read mShowAnswer when their content
 * finishes loading. An optional listener is told each time a page finishes loading.
 */
package com.zalvotro.photon.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvotro.photon.R;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.ItemInfoBean;
import com.zalvotro.photon.domain.PaperBean;
import com.zalvotro.photon.domain.PaperPartBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.view.BaseWebView;
import com.zalvotro.photon.view.ItemWebView;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 题目页面适配器
 */
public class ItemAdapter extends PagerAdapter {

    private PaperBean mPaper;
    private final ArrayList<PaperPartBean.ItemBean> mItemLists;
    private final LayoutInflater mInflater;
    private OnItemLoadListener mListener;
    /**
     * 存放view,key为item在试卷中的位置position
     */
    private Map<Integer, ItemWebView> mWebViewMap;

    private boolean mShowAnswer;

    public ItemAdapter(PaperBean paper, boolean showAnswer) {
        this.mShowAnswer = showAnswer;
        this.mPaper = paper;
        mItemLists = MathUtil.getItemsFormPaper(paper);
        mInflater = LayoutInflater.from(PhotonApplication.getContext());
        mWebViewMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        // The page count comes from the paper's item count, while instantiateItem indexes
        // mItemLists; the two must agree, or a position past the end of the list throws.
        return mPaper.getItem_count();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @DebugLog
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.layout_item_view, null);
        final ItemWebView webView = (ItemWebView) view.findViewById(R.id.web);
        final View loadView = view.findViewById(R.id.loading_item);
        // Registered at creation, so setIsShowAnswer reaches this page even while its content is
        // still loading.
        mWebViewMap.put(position, webView);
        // 得到题目
        PhotonApplication
                .getRetrofit()
                .create(Services.ItemService.class)
                .getItemData(mItemLists.get(position).getItem_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ItemInfoBean>() {
                    @Override
                    public void onNext(ItemInfoBean itemInfoBean) {
                        super.onNext(itemInfoBean);
                        webView.load(itemInfoBean);
                        webView.setOnPageFinishedListener(new BaseWebView.OnPageFinishedListener() {
                            @Override
                            public void loadPageFinished() {
                                // The flag is read when the page finishes loading, not when the
                                // request was made, so a toggle in between still applies.
                                if (mShowAnswer) {
                                    webView.showAnswer();
                                }
                                webView.setVisibility(View.VISIBLE);
                                loadView.setVisibility(View.GONE);
                                if (mListener != null) {
                                    mListener.itemLoadFinish();
                                }
                            }
                        });
                    }
                });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        ItemWebView itemView = (ItemWebView) view.findViewById(R.id.web);
        // Loading is stopped and the entry removed, so a destroyed page no longer receives answer
        // toggles.
        itemView.stopLoading();
        mWebViewMap.remove(position);
    }

    /**
     * 设置是否查看答案
     *
     * @param isShow
     */
    public void setIsShowAnswer(boolean isShow) {
        // Stored first so pages created later follow the new setting; existing pages are updated
        // directly.
        this.mShowAnswer = isShow;
        if (!mWebViewMap.isEmpty()) {
            Collection<ItemWebView> views = mWebViewMap.values();
            for (ItemWebView view : views) {
                //如果要show答案,就显示答案,否者就去掉答案
                if (isShow) {
                    view.showAnswer();
                } else {
                    view.hideAnswer();
                }
            }
        }
    }

    public void setOnItemLoadListener(OnItemLoadListener l) {
        // Only one listener is kept; a new call replaces the previous one, and null turns it off.
        mListener = l;
    }

    public interface OnItemLoadListener {
        void itemLoadFinish();
    }
}
