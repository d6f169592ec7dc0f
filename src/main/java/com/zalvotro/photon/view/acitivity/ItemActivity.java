/*
 * Shows one item's page in a web view. It is opened either directly with an item id and title, or
 * with a log string that is first resolved on the server. Both paths end in initItem, which
 * fetches the item's link and loads it. When the page finishes, the client reveals the answers and
 * returns the screen to NORMAL. Requests run on the IO scheduler and deliver on the main thread,
 * and each subscription is added to mSubscription. A failed request sets ERROR and closes the
 * activity.
 */
package com.zalvotro.photon.view.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.model.ItemInfoBean;
import com.zalvotro.photon.model.TestBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.view.acitivity.base.BaseLoadingActivity;
import com.zalvotro.photon.view.customerview.webview.BaseWebView;
import com.zalvotro.photon.view.customerview.webview.BaseWebViewClient;
import com.zalvotro.photon.view.customerview.webview.PhotonWebView;

import hugo.weaving.DebugLog;

import retrofit2.Retrofit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@DebugLog
public class ItemActivity extends BaseLoadingActivity {

    @Bind(R.id.wv_item)
    protected BaseWebView mItemContainer;
    @Bind(R.id.tv_item_name)
    protected TextView mPaperName;

    @Bind(R.id.bt_target_exercise)
    protected Button mBtnExercise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        setBackIconVisible(true);

        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout; until then the three fields are null.
        ButterKnife.bind(this);
        //此处为在正常流程打开
        String item_id = getIntent().getStringExtra("item_id");
        // With an item_id extra, the title comes straight from the intent and the exercise button
        // is shown. Index -1 asks initItem for the plain link with no question anchor.
        if (item_id != null) {
            assert getIntent().getStringExtra("item_title") != null;
            mPaperName.setText(getIntent().getStringExtra("item_title"));
            mBtnExercise.setVisibility(View.VISIBLE);
            initItem(item_id, -1);
        } else {
            // On this path item_log is required, because getItemLogFromServer calls split on it
            // directly and a null would throw.
            String item_log = getIntent().getStringExtra("item_log");
            getItemLogFromServer(item_log);
        }
        // The client can be set after the requests start: results are posted to the main thread,
        // so no onNext can reach loadUrl before onCreate returns.
        mItemContainer.setWebViewClient(new BaseWebViewClient(this) {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                ((PhotonWebView) webView).showAnswerVisible(true);
                setState(ViewState.NORMAL);
            }
        });
    }

    private void getItemLogFromServer(String item_log) {
        setState(ViewState.LOADING);
        // item_log holds two parts separated by '#': split[0] is the log id sent to the server,
        // and split[1] ends with the question index. For example, "log7#x3" requests "log7" and
        // later yields index 3.
        final String[] split = item_log.split("#");
        Retrofit RETROFIT = PhotonApplication.getRetrofit();
        mSubscription.add(RETROFIT.create(Services.ItemLogService.class).getItemLog(split[0]).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<TestBean.ItemLog>() {
            @Override
            public void onNext(TestBean.ItemLog itemLog) {
                super.onNext(itemLog);
                mPaperName.setText(itemLog.getPaper_name());
                // Only the last character of split[1] is parsed, so the index is one digit from 0
                // to 9. A non-digit throws NumberFormatException, and an item_log without '#' has
                // no split[1].
                initItem(itemLog.getItem_id(), Integer.valueOf(split[1].substring(split[1].length() - 1)));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                setState(ViewState.ERROR);
                finish();
            }
        }));
    }

    private void initItem(String item_id, final int index) {
        Subscription subscribe = PhotonApplication.getRetrofit()
                .create(Services.ItemService.class)
                .getItem(item_id, "json")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ItemInfoBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setState(ViewState.ERROR);
                        finish();
                    }

                    @Override
                    public void onNext(ItemInfoBean itemInfoBean) {
                        super.onNext(itemInfoBean);
                        String url;
                        // A negative index loads the link unchanged; otherwise a "#qno=" fragment
                        // is appended. For example, index 3 loads link + "#qno=3".
                        if (index < 0) {
                            url = itemInfoBean.getLink();
                        } else {
                            url = itemInfoBean.getLink() + "#qno=" + index;
                        }
                        mItemContainer.loadUrl(url);
                    }
                });
        // The subscription joins the activity's shared mSubscription together with the log
        // request.
        mSubscription.add(subscribe);
    }

    @OnClick(R.id.bt_target_exercise)
    public void doExcecise() {
        Intent intent = new Intent(ItemActivity.this, TargetExerciseActivity.class);
        // Forwards this activity's own exercise_id extra under the key "catalog"; on the log path
        // that extra may be absent.
        intent.putExtra("catalog", getIntent().getStringExtra("exercise_id"));
        startActivity(intent);
    }
}
