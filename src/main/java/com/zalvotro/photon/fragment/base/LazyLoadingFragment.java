/*
 * Generic loader that fetches one value of type T from an Observable and routes the outcome into
 * the loading, error and normal pages. initData shows the loading page and then picks a subscriber
 * by isDataInitialized. First loads use InitSubscriber, which shows the error page on failure, and
 * reloads use CacheSubscriber, which keeps the page normal on failure because earlier data is
 * still there. On each value both subscribers store it with refreshData, redraw with refreshView
 * and return to the normal page. onPause cancels client requests tagged CacheIntercepter.
 */
package com.zalvotro.photon.fragment.base;

import com.zalvotro.photon.acitivity.ViewState;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.http.intercepter.CacheIntercepter;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.http.subscrible.HTTPSubcribler;

import hugo.weaving.DebugLog;

import rx.Notification;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 统一管理错误页面跳转的Fragment
 */
@DebugLog
public abstract  class LazyLoadingFragment<T> extends BaseLoadingFragment {

  /**
   * 初始化Fragment
   */
  @Override
    protected void initData(){
    // Shown first so the loading page covers the view until a subscriber sets NORMAL or ERROR.
    setState(ViewState.LOADING);


    BaseSubscriber subcriber;

    if (isDataInitialized()) {
      subcriber = new CacheSubscriber();
    } else {
      subcriber = new InitSubscriber();
    }

    // The request runs on the io scheduler and every callback on the main thread, where the views
    // are touched.
    getNetworkObservable()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
        //取消网络请求，什么都不需要做了
      .doOnEach(new Action1<Notification<? super T>>() {
        @Override
        public void call(Notification<? super T> notification) {
          if (getActivity() == null) {
          }
        }
      })
      .subscribe(subcriber);
  }

  class CacheSubscriber extends HTTPSubcribler<T> {

    /**
     * 当页面数据已经加载过，则不用显示错误加载界面
     */
    public CacheSubscriber() {
      super(new CacheIntercepter());
    }

    @DebugLog
    @Override
    public void onNext(T t) {
      super.onNext(t);
      refreshData(t);
      refreshView();
      setState(ViewState.NORMAL);
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      // Redraws from the data kept by an earlier load, since this subscriber is only chosen when
      // isDataInitialized is true.
      refreshView();
      //缓存级别错误，直接返回界面
      setState(ViewState.NORMAL);
    }

    @Override
    public void onCompleted() {
      super.onCompleted();
      // Leaves the loading page even when the stream completes without a value.
      setState(ViewState.NORMAL);
    }
  }

  class InitSubscriber extends BaseSubscriber<T> {
    @Override
    @DebugLog
    public void onNext(T t) {
      super.onNext(t);
      refreshData(t);
      refreshView();
      setState(ViewState.NORMAL);
    }

    @Override
    public void onError(Throwable e) {
      super.onError(e);
      // With no earlier data, a failure shows the error page, whose reload button calls initData
      // again.
      setState(ViewState.ERROR);
    }


  }

  /**
   * 网络请求服务
   *
   */
  protected abstract Observable<T> getNetworkObservable();

  /**
   * 刷新数据
   *
   * @param t 请求返回的数据
   */
  protected abstract void refreshData(T t);

  /**
   * 刷新界面
   */
  protected abstract void refreshView();

  /**
   * 判断是否已经初始化过数据
   *
   * @return true：已经初始化过了，false：还未初始化
   */
  protected abstract boolean isDataInitialized();

  /**
   * The base class ends the analytics page first, then in-flight requests tagged CacheIntercepter
   * are cancelled on the shared client.
   */
  @Override
  public void onPause() {
    super.onPause();
    //当页面退出的时候，停止该页面的网络请求
    PhotonApplication.getRetrofit().client().cancel("CacheIntercepter");
  }

}
