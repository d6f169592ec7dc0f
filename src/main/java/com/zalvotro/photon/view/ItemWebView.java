/*
 * Web view for a single item that renders its HTML into the item.html template. It shows or hides
 * answers by calling item_show_answers or item_hide_answers in the loaded page.
 */
package com.zalvotro.photon.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvotro.photon.domain.ItemInfoBean;

public class ItemWebView extends BaseWebView {
    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(ItemInfoBean itemInfoBean) {
        baseLoad("item.html", itemInfoBean.getHtml(), null);
    }

    public void showAnswer() {
        loadUrl("javascript:item_show_answers()");
    }

    public void hideAnswer() {
        loadUrl("javascript:item_hide_answers()");
    }

}
