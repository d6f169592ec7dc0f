/*
 * Full-screen popup that shows one piece of text: the constructor inflates the layout, binds and
 * fills the text view, and wraps the layout in a PopupWindow, and the two public methods forward
 * to that window.
 */
package com.zalvotro.photon.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.R;
import com.zalvotro.photon.application.PhotonApplication;

import hugo.weaving.DebugLog;

@DebugLog
public class NotificationPopWindow {
    protected PopupWindow mPop;

    @Bind(R.id.pop_info)
    protected TextView mTvInfo;

    public NotificationPopWindow(String info) {
        View view = View.inflate(
                PhotonApplication.getContext() , R.layout.layout_notification_pop, null);
        // Must run before mTvInfo is used, since binding is what assigns the field from the
        // inflated layout.
        ButterKnife.bind(this , view);
        mTvInfo.setText(info);
        mPop = new PopupWindow(view , ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT);
        mPop.setTouchable(true);
        mPop.setOutsideTouchable(true);
        // Gives the window a background drawable that draws nothing visible.
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 在指定位置显示
     * */
    public void showAtLocation(View parent , int gravity, int x, int y) {
        mPop.showAtLocation(parent, gravity,  x , y);
    }

    /**
     * 隐藏
     * */
    public void dismiss(){
        mPop.dismiss();
    }
}
