/*
 * Pages a ViewPager through exam item URLs, each page a web view with a loading overlay that hides
 * when the page finishes. mWebViewMap tracks the web views currently instantiated, by position, so
 * showAnswer can toggle answer display on every live page at once. Pages that finish later read
 * mShowAnswer at that moment. An optional listener is told each time any page finishes loading.
 */
package com.zalvotro.photon.presenter.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.view.customerview.webview.PhotonWebView;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:答题页面webview适配器
 */
public class ExamItemAdapter extends PagerAdapter {
    private ArrayList<String> mItemLists;
    private boolean mShowAnswer;
    private final LayoutInflater mInflater;
    private OnItemLoadListener mListener;
    /**
     * Holds only live pages: instantiateItem adds the entry and destroyItem removes it by the same
     * position.
     */
    private Map<Integer, PhotonWebView> mWebViewMap;

    public ExamItemAdapter(ArrayList<String> itemList, boolean showAnswer) {
        mShowAnswer = showAnswer;
        mItemLists = itemList;
        mInflater = LayoutInflater.from(PhotonApplication.getContext());
        mWebViewMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return mItemLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @DebugLog
    public Object instantiateItem(ViewGroup container, final int position) {
        View inflate = mInflater.inflate(R.layout.layout_item_view, null);
        final PhotonWebView webView = (PhotonWebView) inflate.findViewById(R.id.web);
        final View loadView = inflate.findViewById(R.id.loading_item);
        // Recorded before loading starts, so showAnswer reaches this page even while it is still
        // loading.
        mWebViewMap.put(position, webView);
        loadView.setVisibility(View.VISIBLE);

        webView.setOnPageFinishedListener(new PhotonWebView.OnPageFinishedListener() {
            @Override
            public void loadPageFinished() {
                // The flag is read when loading ends, not at creation, so a toggle in between is
                // honoured; it only turns answers on, and when false it leaves the page as loaded.
                if (mShowAnswer) {
                    webView.showAnswerVisible(true);
                }
                loadView.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.itemLoadFinish();
                }
            }
        });
        webView.loadUrl(mItemLists.get(position));
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewGroup view = (ViewGroup) object;
        container.removeView(view);
        // Clears the detached page's children before its web view is dropped from the map.
        view.removeAllViews();
        mWebViewMap.remove(position);
    }

    /**
     * Stores the flag for pages that finish later and applies it straight away to every page that
     * exists now; the isEmpty check only skips an empty loop.
     */
    public void showAnswer(boolean isShow) {
        this.mShowAnswer = isShow;
        if (!mWebViewMap.isEmpty()) {
            for (PhotonWebView item : mWebViewMap.values()) {
                item.showAnswerVisible(isShow);
            }
        }
    }

    public void setOnItemLoadListener(OnItemLoadListener listener) {
        mListener = listener;
    }

    public interface OnItemLoadListener {
        void itemLoadFinish();
    }
}
