/*
 * Searches exam papers as the user types and lists the results. Each edit schedules a delayed
 * check, and only a check after a pause in typing stores the text as mKey and asks the injected
 * presenter to fetch papers. The presenter answers through refreshView or refreshError, which
 * switch between the list, a no-result message and an error view. Tapping a result opens
 * ExaminationActivity with that paper's id; the presenter is bound in onCreate and released in
 * onDestroy.
 */
package com.zalvotro.photon.view.acitivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.dagger.module.activity.SearchPaperActivityModule;
import com.zalvotro.photon.model.PaperBean;
import com.zalvotro.photon.presenter.PapersPresenter;
import com.zalvotro.photon.presenter.adapter.PaperListAdapter;
import com.zalvotro.photon.presenter.http.enmus.EDUTYPE;
import com.zalvotro.photon.presenter.http.enmus.PAPERTYPE;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import hugo.weaving.DebugLog;

import java.util.List;

import javax.inject.Inject;

public class SearchPaperActivity extends BaseActivity implements PapersPresenter.PaperInterface {
    @Inject
    PapersPresenter mPresenter;
    private PaperListAdapter mAdapter;
    /**
     * Text of the last search started by a typing pause; refreshView uses it to highlight matches
     * and to build the no-result message.
     */
    private String mKey;
    private EditText mPaperName;
    private View mWithoutData;
    private TextView mWihoutPaperName;
    /**
     * Time of the latest edit, read by every pending delayed check to decide whether typing has
     * paused.
     */
    private long mLastTime;
    private ListView mPaperList;
    private View mError;
    private View mReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Injection has to run before mPresenter is used, since the field stays null until then.
        PhotonApplication.get(this)
                .getUserComponent()
                .plus(new SearchPaperActivityModule(this))
                .inject(this);
        mPresenter.bind(this);
        mPaperName = (EditText) findViewById(R.id.et_searchactivity_name);
        PaperNameTextListener mListener=new PaperNameTextListener();
        mPaperName.addTextChangedListener(mListener);
        mWithoutData = findViewById(R.id.rl_without_paperdata);
        mWihoutPaperName = (TextView) findViewById(R.id.tv_without_paperdata);
        mError = findViewById(R.id.loading_error);
        mReload = findViewById(R.id.reload);
        mReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload searches the field's current text but does not update mKey, so the next
                // refresh highlights with the key of the last typed search.
                mPresenter.fetchPapers(
                        PAPERTYPE.EXAMINATION.value(),
                        mPaperName.getText().toString(),
                        EDUTYPE.SENIOR.value());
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
                Intent intent = new Intent(SearchPaperActivity.this, ExaminationActivity.class);
                // position indexes the adapter's current data set, which refreshView replaces on
                // each non-empty result.
                intent.putExtra("paper_id", mAdapter.getItem(position).get_id());
                startActivity(intent);
            }
        });
        // The adapter starts with no papers and an empty key until the first result arrives.
        mAdapter = new PaperListAdapter(this,null,"");
        mPaperList.setAdapter(mAdapter);
    }

    @Override
    public void refreshView(List<PaperBean> papers) {
        mError.setVisibility(View.INVISIBLE);
        // papers only decides between the list and the empty message; the rows shown come from the
        // presenter's sorted list.
        if(papers.size()>0){
            mWithoutData.setVisibility(View.INVISIBLE);
            mPaperList.setVisibility(View.VISIBLE);
            mAdapter.updateDataset(
                    mPresenter.getSortedPapers(),
                    mKey
            );
            // Scrolls back to the top so a new search does not open at the previous position.
            mPaperList.setSelection(0);
        }else{
            mWithoutData.setVisibility(View.VISIBLE);
            SpannableString span=new SpannableString("抱歉,没有找到与\""+mKey+"\"相关的试卷");
            // The text before the key is 9 characters and the text after it is 6, so the red span
            // covers exactly the key: for a 2-character key the text is 17 long and characters 9
            // to 11 are colored; an empty key gives an empty span.
            span.setSpan(new ForegroundColorSpan(Color.RED), 9, span.length()-6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mWihoutPaperName.setText(span);
            mPaperList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void refreshError(Throwable t) {
        // An error hides the list but leaves the no-result view as it was.
        mError.setVisibility(View.VISIBLE);
        mPaperList.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.release();
    }
    @DebugLog
    class PaperNameTextListener implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(final Editable s) {
            mLastTime=System.currentTimeMillis();
            // Search only once typing has paused
            final Handler delayHandler = PhotonApplication.getMainHandler();
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Each change stamps mLastTime and schedules a check 120 ms later. Only a
                    // check with no newer change in the last 100 ms searches. With keys at 0 and
                    // 50 ms, the check at 120 sees 70 ms and skips; the one at 170 sees 120 ms and
                    // searches. A screen closed in the meantime has released its presenter and
                    // searches no more.
                    if(!isFinishing() && System.currentTimeMillis()-mLastTime>100) {
                        // s is the field's live text, so this reads the text at the time of the
                        // check, not at the edit that scheduled it.
                        mKey = s.toString();
                        mPresenter.fetchPapers(
                                PAPERTYPE.EXAMINATION.value(),
                                mKey,
                                EDUTYPE.SENIOR.value());
                    }
                }
            }, 120);

            }
        }
    }
