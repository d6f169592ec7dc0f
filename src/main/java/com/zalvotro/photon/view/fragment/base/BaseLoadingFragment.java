/*
 * Wraps a subclass's content view in a container and lays an error page and a loading page over
 * it, switching between them with setState. onCreateView builds these views by calling initView,
 * then onViewCreated calls initData, and the error page's reload button calls initData again. The
 * subclass view must hold a FrameLayout with id state_pager_container, because the overlays are
 * added into it.
 */
package com.zalvotro.photon.view.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.zalvotro.photon.R;
import com.zalvotro.photon.exception.PhotonNoContainerFindException;
import com.zalvotro.photon.view.acitivity.ViewState;

import hugo.weaving.DebugLog;

@DebugLog
public abstract class BaseLoadingFragment extends BaseFragment {


    public enum State {
        LOADING,
        ERROR,
        NORMAL
    }

    private FrameLayout mContainer;
    private View mNormalView;
    private View mLoadingView;
    private View mErrorView;

    private ViewState mState;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is inflated without a parent, so the content view is added below with
        // explicit match-parent sizes.
        mContainer = (FrameLayout) inflater.inflate(R.layout.layout_container, null);
        mNormalView = initView(inflater);
        mContainer.addView(mNormalView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        FrameLayout stateView = (FrameLayout) mNormalView.findViewById(R.id.state_pager_container);
        // Without the overlay container there is nowhere to put the state pages, so view creation
        // fails and reports the fragment's class name.
        if (stateView == null) {
            throw new PhotonNoContainerFindException(getClass().getSimpleName());
        }
        mErrorView = inflater.inflate(R.layout.layout_page_error, null);
        View reloadButton = mErrorView.findViewById(R.id.reload);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        mLoadingView = inflater.inflate(R.layout.layout_page_loading, null);

        // The loading page is added last, so this FrameLayout draws it above the error page.
        stateView.addView(mErrorView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        stateView.addView(mLoadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // mState is still null at this point, so this call always applies and hides both overlays.
        setState(ViewState.NORMAL);
        return mContainer;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected abstract View initView(LayoutInflater inflater);


    protected abstract void initData();


    public void setState(ViewState state) {
        // A repeated state is ignored, and visibility changes only when the state differs.
        if (mState != state) {
            switch (state) {
                case LOADING:
                    mLoadingView.setVisibility(View.VISIBLE);
                    break;
                case ERROR:
                    mLoadingView.setVisibility(View.GONE);
                    mErrorView.setVisibility(View.VISIBLE);
                    break;
                case NORMAL:
                    mErrorView.setVisibility(View.GONE);
                    mLoadingView.setVisibility(View.GONE);
                    break;
            }
            mState = state;
        }
    }

    public ViewState getState() {
        return mState;
    }
}
