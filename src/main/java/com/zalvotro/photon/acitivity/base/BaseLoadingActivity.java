/*
 * Wraps each screen's layout in a shared container that stacks the screen's own view under
 * full-size error and loading views, and switches their visibility by a ViewState. onCreate builds
 * the container, the back icon and the error and loading views. A subclass's later
 * setContentView(int) inserts its layout beneath them, installs the container as the real content
 * and applies the state given to the constructor (NORMAL by default). setState can then switch
 * views at any time, and resume and pause are reported to the Umeng analytics agent.
 */
package com.zalvotro.photon.acitivity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.ViewState;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

@DebugLog
public class BaseLoadingActivity extends FragmentActivity {


    /**
     * Holds the constructor's value until setContentView(int) applies it, and after that the last
     * value passed to setState.
     */
    private ViewState mState;
    private FrameLayout mContainer;
    private ImageView mIvBack;
    protected LayoutInflater mInflater;

    private View mNormalView;
    private View mErrorView;
    private View mLoadingView;

    private View mRoot;

    /**
     * Needs onCreate to have run first, since mIvBack is only found there.
     */
    protected void setBackIconVisible(boolean isShow){
        mIvBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public BaseLoadingActivity(){
        this(ViewState.NORMAL);
    }

    public BaseLoadingActivity(ViewState state){
        mState = state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);

        // Inflated with no parent, so the container is attached to the window only later, in
        // setContentView(int).
        mRoot = mInflater.inflate(R.layout.layout_container,null);

        mContainer = (FrameLayout) mRoot.findViewById(R.id.fl_base_container);

        mIvBack = (ImageView) mRoot.findViewById(R.id.iv_base_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mErrorView = mInflater.inflate(R.layout.layout_page_error,null);
        mLoadingView = mInflater.inflate(R.layout.layout_page_loading,null);

        // In this order the loading view is drawn above the error view, because a FrameLayout
        // draws later children on top.
        mContainer.addView(mErrorView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(mLoadingView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Relies on onCreate having set mInflater and mContainer, so subclasses must call
        // super.onCreate before this.
        mNormalView = mInflater.inflate(layoutResID,null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the screen's own view below the error and loading views, which were added
        // earlier.
        mContainer.addView(mNormalView,0,params);

        // Calls the View overload rather than this method, so the whole container becomes the
        // activity content.
        setContentView(mRoot);

        setState(mState);
    }

    public void setState(ViewState state){

        // Must not run before setContentView(int) has assigned mNormalView.
        switch (state){
            case LOADING:
                // LOADING leaves the screen's view visible under the loading overlay, while ERROR
                // hides it.
                mLoadingView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.INVISIBLE);
                mNormalView.setVisibility(View.VISIBLE);
                break;

            case ERROR:
                mLoadingView.setVisibility(View.INVISIBLE);
                mErrorView.setVisibility(View.VISIBLE);
                mNormalView.setVisibility(View.INVISIBLE);
                break;

            case NORMAL:
                mLoadingView.setVisibility(View.INVISIBLE);
                mErrorView.setVisibility(View.INVISIBLE);
                mNormalView.setVisibility(View.VISIBLE);
                break;

        }

        mState = state;
    }

    public ViewState getState(){
        return mState;
    }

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
}
