/*
 * Base fragment that wraps a subclass page in a container and lays loading and error pages over
 * it, switching between them by a view state. onCreateView inflates the container and adds the
 * subclass view from initView. It then adds the error and loading pages into that view's
 * state_pager_container, so every subclass layout must hold that id. Once the view exists,
 * onViewCreated calls initData, and the error page's reload button calls it again. Subclasses
 * drive the overlays through setState, while resume and pause report page start and end to the
 * analytics agent under the class name.
 */
package com.zalvotro.photon.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.ViewState;
import com.zalvotro.photon.exception.PhotonNoContainerFindException;
import com.zalvotro.photon.utils.LogUtil;
import com.zalvotro.photon.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import hugo.weaving.DebugLog;

@DebugLog
public abstract class BaseLoadingFragment extends Fragment {

  public enum State {
    LOADING, ERROR, NORMAL
  }

  /**
   * Compared in setState so that a call with the current state changes nothing.
   */
  private ViewState mState;

  private View mLoadingView;

  private View mErrorView;

  private View mNormalView;

  private FrameLayout mContainer;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    // Cleared so that setState(NORMAL) below always applies to the newly inflated overlays.
    mState = null;
    // Inflated without a parent; this container is the root view the fragment returns.
    mContainer = (FrameLayout) inflater.inflate(R.layout.layout_container, null);
    mNormalView = initView(inflater);
    mContainer.addView(mNormalView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    // the error and loading pages are placed into this container of the subclass layout
    FrameLayout stateViewContainer = (FrameLayout) mNormalView.findViewById(R.id.state_pager_container);
    // A subclass layout without state_pager_container fails here, before any overlay is built.
    if (stateViewContainer == null) {
      throw new PhotonNoContainerFindException(this.getClass().getSimpleName());
    }

    mErrorView = inflater.inflate(R.layout.layout_page_error, null);
    mErrorView.findViewById(R.id.reload).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retrying reruns the subclass's whole load, which sets its own state from there.
        initData();
      }
    });
    mLoadingView = inflater.inflate(R.layout.layout_page_loading, null);
    stateViewContainer.addView(mErrorView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    // Added after the error page, so when both are visible the loading page draws on top in the
    // FrameLayout.
    stateViewContainer.addView(mLoadingView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    // Hides both overlays so the subclass page shows until initData asks for loading.
    setState(ViewState.NORMAL);
    return mContainer;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView, so the overlays exist before a subclass calls setState.
    initData();
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart(this.getClass().getName());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(this.getClass().getName());
  }

  protected abstract void initData();

  protected abstract View initView(LayoutInflater inflater);

  public void toast(String msg) {
    ToastUtil.showToast(msg);
  }

  /**
   * LOADING only shows the loading page and leaves the error page as it was. Going ERROR then
   * LOADING leaves both visible, with loading on top, until NORMAL hides both or ERROR hides
   * loading.
   */
  public void setState(ViewState state) {
    if (mState != state) {
      switch (state) {
        case ERROR:
          mLoadingView.setVisibility(View.INVISIBLE);
          mErrorView.setVisibility(View.VISIBLE);
          break;
        case LOADING:
          mLoadingView.setVisibility(View.VISIBLE);
          break;
        case NORMAL:
          mErrorView.setVisibility(View.INVISIBLE);
          mLoadingView.setVisibility(View.INVISIBLE);
          break;
      }
      mState = state;
    }
  }

  /**
   * Null before onCreateView; after it, at least NORMAL.
   */
  public ViewState getState() {
    return mState;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    LogUtil.d(this,"onActivityCreated");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtil.d(this,"onDestroy");
  }
}
