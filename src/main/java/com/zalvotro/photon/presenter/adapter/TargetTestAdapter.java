/*
 * Shows one test per page: a title from the bean and a PhotonWebView loading the bean's link, with
 * a loading view covering it until the page finishes or fails. Live web views are kept in mMap by
 * position, so updateAnswerStater can switch answer visibility on every page already built. Pages
 * that finish loading later read isShowAnswer in onPageFinished. destroyItem drops a page's entry,
 * so only pages the pager still holds get updated.
 */
package com.zalvotro.photon.presenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.domain.TargetTestBean;
import com.zalvotro.photon.view.customerview.webview.BaseWebViewClient;
import com.zalvotro.photon.view.customerview.webview.PhotonWebView;

import java.util.HashMap;
import java.util.List;

public class TargetTestAdapter extends BasePagerAdapter<TargetTestBean> {

    public HashMap<Integer, PhotonWebView> mMap;
    public boolean isShowAnswer = false;

    public TargetTestAdapter(Context context, List<TargetTestBean> beans) {
        super(context, beans);
        mMap = new HashMap<>();
    }

    @Override
    public View instantiateView(ViewGroup container, int position, LayoutInflater inflater) {
        View inflate = inflater.inflate(R.layout.layout_target_item_view, null);
        final PhotonWebView webView = (PhotonWebView) inflate.findViewById(R.id.target_web);
        // Replaces any earlier entry for this position; destroyItem removes it again.
        mMap.put(position, webView);
        final View loadview = inflate.findViewById(R.id.target_loading_item);
        TextView title = (TextView) inflate.findViewById(R.id.tv_item_paper_name);
        TargetTestBean item = mBeans.get(position);
        title.setText(item.getRef_title());
        loadview.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new BaseWebViewClient(mContext) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Answer visibility is applied after the load, because a page still loading when
                // updateAnswerStater runs would otherwise miss the flag.
                super.onPageFinished(view, url);
                ((PhotonWebView) view).showAnswerVisible(isShowAnswer);
                loadview.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The loading view is hidden on error too, so a failed load does not leave it
                // covering the page.
                loadview.setVisibility(View.INVISIBLE);
            }
        });
        webView.loadUrl(item.getLink());
        return inflate;
    }

    /**
     * 显示答案状态
     * @param isShow 是否显示答案
     */
    public void updateAnswerStater(boolean isShow) {
        // The field is set first, so pages that finish loading afterwards also pick up the new
        // state.
        isShowAnswer = isShow;
        for (PhotonWebView item : mMap.values()) {
            item.showAnswerVisible(isShowAnswer);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        mMap.remove(position);
    }
}
