/*
 * Shows a popup that holds one line of text. The constructor builds everything from the
 * application context, so no Activity is needed until showAtLocation supplies a root view. Hugo's
 * DebugLog annotation logs the class's method calls.
 */
package com.zalvotro.photon.view.customerview.popwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;

import hugo.weaving.DebugLog;

@DebugLog
public class NotificationPopWindow {
    protected PopupWindow mPop;
    @Bind(R.id.pop_info)
    protected TextView mTvInfo;

    public NotificationPopWindow(String info) {
        View view = View.inflate(PhotonApplication.getContext(), R.layout.layout_notification_pop, null);
        ButterKnife.bind(this, view);
        mTvInfo.setText(info);
        // Both dimensions match the parent, so the popup covers the whole window that the root
        // view belongs to.
        mPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.setTouchable(true);
        mPop.setOutsideTouchable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void showAtLocation(View rootView, int gravity, int x, int y) {
        mPop.showAtLocation(rootView, gravity, x, y);
    }

    public void dismiss() {
        mPop.dismiss();
    }
}
