/*
 * Layers a screen's own layout under loading and error overlays in one frame and switches between
 * them by state. onCreate inflates the container, the back icon and both overlays. setContentView
 * then slots the screen's view beneath them, installs the container as the window content and
 * applies the state given to the constructor. setState may only be called after setContentView,
 * since it touches the normal view.
 */
package com.zalvotro.photon.view.acitivity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.view.acitivity.ViewState;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

/**
 * 基类,提供加载界面效果
 */
@DebugLog
public class BaseLoadingActivity extends BaseFragmentActivity {
    /**
     * Exposed to subclasses, which reuse it to inflate their own rows.
     */
    protected LayoutInflater mInflater;

    private FrameLayout mContainer;
    private ImageView mIvBack;
    private ViewState mState;
    private View mRoot;
    private View mNormalView;
    private View mLoadingView;
    private View mErrorView;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public BaseLoadingActivity() {
        this(ViewState.NORMAL);
    }

    public BaseLoadingActivity(ViewState state) {
        mState = state;
    }

    protected void setBackIconVisible(boolean show){
        mIvBack.setVisibility(show? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = getLayoutInflater();
        mRoot = mInflater.inflate(R.layout.layout_container, null);
        mContainer = ((FrameLayout)mRoot.findViewById(R.id.fl_base_container));

        mIvBack = ((ImageView)mRoot.findViewById(R.id.iv_base_back));
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mErrorView = mInflater.inflate(R.layout.layout_page_error, null);
        mLoadingView = mInflater.inflate(R.layout.layout_page_loading, null);

        mContainer.addView(mErrorView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mContainer.addView(mLoadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void setContentView(int layoutResID) {
        // Index 0 puts the screen's view at the bottom of the frame, so the error and loading
        // overlays added in onCreate draw above it.
        mNormalView = mInflater.inflate(layoutResID, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mContainer.addView(mNormalView, 0, layoutParams);
        // This resolves to the View overload, not this int one, so the call does not recurse.
        setContentView(mRoot);
        setState(mState);
    }

    /**
     * Error hides the page and the loading overlay, and normal hides both overlays; a null state
     * throws from the switch.
     */
    public void setState(ViewState state) {
        switch (state) {
            case ERROR:
                mLoadingView.setVisibility(View.INVISIBLE);
                mErrorView.setVisibility(View.VISIBLE);
                mNormalView.setVisibility(View.INVISIBLE);
                break;

            // Loading leaves the page visible beneath the overlay rather than hiding it.
            case LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.INVISIBLE);
                mNormalView.setVisibility(View.VISIBLE);
                break;

            case NORMAL:
                mLoadingView.setVisibility(View.INVISIBLE);
                mErrorView.setVisibility(View.INVISIBLE);
                mNormalView.setVisibility(View.VISIBLE);
                break;
        }

        mState = state;
    }

    public ViewState getState() {
        return mState;
    }
}
