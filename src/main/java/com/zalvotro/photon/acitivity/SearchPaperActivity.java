/*
 * Searches exam papers by the typed keyword and shows the outcome as a result list, an
 * empty-result message, or an error view with a reload button. Text changes are debounced through
 * the main handler. getDataFromService then cancels any pending request, runs the new one on the
 * io scheduler and handles its result on the main thread. The result list is kept in mPapers so
 * that a tapped row can open its paper by id. The text watcher, the reload button and onDestroy
 * share the one search subscription, and onDestroy cancels it so no callback touches views after
 * the screen is gone.
 */
package com.zalvotro.photon.acitivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.adapter.PaperListAdapter;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.PaperBean;
import com.zalvotro.photon.domain.PaperListBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.enmus.EDUTYPE;
import com.zalvotro.photon.http.enmus.PAPERTYPE;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;

import hugo.weaving.DebugLog;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述: 搜索试卷界面
 */
public class SearchPaperActivity extends BaseActivity {
    private View mError;
    private View mReload;
    private View mWithoutData;
    private TextView mWihoutPaperName;
    private EditText mPaperName;
    private ListView mPaperList;
    private PaperListAdapter mAdapter;
    private List<PaperBean> mPapers;
    /**
     * Wall-clock time of the latest text change. The delayed checks read it to tell whether typing
     * has paused.
     */
    private long mLastTime;
    /**
     * The latest search request. A newer keyword or closing the screen cancels it.
     */
    private Subscription mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mPaperName = (EditText) findViewById(R.id.et_searchactivity_name);
        final PaperNameTextListener mListener = new PaperNameTextListener();
        mPaperName.addTextChangedListener(mListener);

        mWithoutData = findViewById(R.id.rl_without_paperdata);
        mWihoutPaperName = (TextView) findViewById(R.id.tv_without_paperdata);
        mError = findViewById(R.id.loading_error);
        mReload = findViewById(R.id.reload);
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with whatever text is in the box now, not the keyword of the failed
                // request.
                getDataFromService(mPaperName.getText().toString());
            }
        });
        View cancel = findViewById(R.id.et_searchactivity_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPaperList = (ListView) findViewById(R.id.paper_list);
        mPaperList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PhotonApplication.getContext(), ExaminationFragmentActivity.class);
                // position indexes mPapers, the same list last passed to the adapter, so a tap
                // maps to the result currently shown.
                intent.putExtra("paper_id",mPapers.get(position).get_id());
                startActivity(intent);
            }
        });
        // Starts with no data and an empty keyword until the first search returns.
        mAdapter = new PaperListAdapter(this, null, "");
        mPaperList.setAdapter(mAdapter);

    }

    private void getDataFromService(final String keyword) {
        // Cancels the earlier request first so that a slow older response cannot overwrite the
        // results for a newer keyword.
        if (mSearch != null) {
            mSearch.unsubscribe();
        }
        mSearch = PhotonApplication.getRetrofit().create(Services.PaperService.class)
                .getPaperList(PAPERTYPE.EXAMINATION.value(), keyword, EDUTYPE.SENIOR.value()
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PaperListBean>() {
                    @Override
                    public void onNext(PaperListBean paperListBean) {
                        super.onNext(paperListBean);
                        mError.setVisibility(View.INVISIBLE);
                        mPapers = paperListBean.getResults();
                        if (mPapers.size() > 0) {
                            mWithoutData.setVisibility(View.INVISIBLE);
                            mPaperList.setVisibility(View.VISIBLE);
                            mAdapter.updateDataset(mPapers,keyword);
                        } else {
                            mWithoutData.setVisibility(View.VISIBLE);
                            // The text before the keyword, up to and including the opening quote,
                            // is 9 characters, and the closing quote plus the trailing text is 6.
                            // The red span therefore covers exactly the keyword: for "abc" the
                            // text is 18 long and the span runs from 9 to 12. An empty keyword
                            // gives an empty span.
                            SpannableString span = new SpannableString("抱歉,没有找到与\"" + keyword + "\"相关的试卷");
                            // 将关键词标红
                            span.setSpan(new ForegroundColorSpan(Color.RED), 9, span.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mWihoutPaperName.setText(span);
                            mPaperList.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mError.setVisibility(View.VISIBLE);
                        mPaperList.setVisibility(View.INVISIBLE);
                    }
                });
    }

    @DebugLog
    class PaperNameTextListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Every change stamps the time and schedules a check 120 ms later, and only a check
            // that finds more than 100 ms of quiet since the last stamp runs a search. Example:
            // edits at 0 and 50 ms schedule checks at 120 and 170 ms. The first check sees 70 ms
            // and skips; the second sees 120 ms and searches once.
            mLastTime = System.currentTimeMillis();
            // 输入停顿后再搜索
            PhotonApplication.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    long currectTime = System.currentTimeMillis();
                    // isFinishing stops a search from starting when the user closed the screen
                    // while a check was still pending.
                    if (!isFinishing() && currectTime - mLastTime > 100) {
                        // The text is read when the check runs, not when the change happened.
                        getDataFromService(s.toString());
                    }
                }
            },120);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The request may still be running, and unsubscribing drops its callbacks so onNext and
        // onError never update the views of a destroyed activity.
        if (mSearch != null) {
            mSearch.unsubscribe();
        }
    }

}
