/*
 * Pages through wrong answers from either one test or one knowledge point. Each item has a star
 * toggle, and there is a filter for starred items and a jump to targeted practice on the current
 * item. The intent extras decide the source, and the response builds the adapter. mAdapter stays
 * null until then, which the click and checkbox handlers check for. Page changes and the adapter's
 * onUpdate callback both go through doOnUpdate, which refreshes the position counter and star
 * icon. A one-time tip overlay appears when the window gains focus.
 */
package com.zalvotro.photon.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.adapter.ErrorBookContentAdapter;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.KTBean;
import com.zalvotro.photon.domain.TestBean;
import com.zalvotro.photon.domain.TestContentBean;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.utils.ToastUtil;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

import retrofit.Retrofit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 错题本内容界面
 *
 */
public class ErrorBookContentActivity extends BaseActivity implements View.OnClickListener {

    private TextView mItemCount;
    private TextView mItemIndex;
    private TextView mName;
    private ImageView mStar;
    private ViewPager mViewPager;
    /**
     * Kept so onDestroy can detach it from the pager.
     */
    private ItemLogsPageChangeListener mPCListener;
    /**
     * Null until the first response arrives, and rebuilt on each response.
     */
    private ErrorBookContentAdapter mAdapter;
    private Retrofit mRetrofit;
    /**
     * The title extra, which is also passed to practice as the item description.
     */
    private String mTitleName;

    /**
     * Its change listener applies the starred filter. Its click is also routed to onClick, which
     * has no case for it.
     */
    private CheckBox mShowStarItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errorbook_content);
        setBackIconVisible(true);
        mRetrofit = PhotonApplication.getRetrofit();
        mName = (TextView) findViewById(R.id.tv_item_paper_name);
        mItemCount = (TextView) findViewById(R.id.tv_item_total);
        mItemIndex = (TextView) findViewById(R.id.tv_item_index);
        mViewPager = (ViewPager) findViewById(R.id.vp_item_content);
        mStar = (ImageView) findViewById(R.id.iv_item_star);
        mStar.setOnClickListener(this);
        Button targetBt = (Button) findViewById(R.id.bt_target_exercise);
        targetBt.setOnClickListener(this);

        mShowStarItem = (CheckBox) findViewById(R.id.bt_only_star);
        mShowStarItem.setOnCheckedChangeListener(new StarCheckedChangeListener());
        mShowStarItem.setOnClickListener(this);
        // Starts the request before the page listener is attached. Responses are delivered on the
        // main thread, so they are handled after onCreate returns.
        getExtraForStartActivity();
        mPCListener = new ItemLogsPageChangeListener();
        mViewPager.addOnPageChangeListener(mPCListener);
    }

    private void getExtraForStartActivity() {
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("name");
        mName.setText(mTitleName);//XXXXX考试
        // When both extras are present, the test id takes precedence.
        String testId = intent.getStringExtra("test_id");//当前考试的id
        if (TextUtils.isEmpty(testId)) {//testId为空时，按kt_id获取错题
            String ktId = intent.getStringExtra("kt_id");//知识点对应的id
            getItemLogFromKtId(ktId);
        } else {
            getItemLogFromTestId(testId);
        }
    }

    /**
     * 知识地图下叶子树，需要进入错题本中刷题
     *
     * @param ktId
     */
    private void getItemLogFromKtId(String ktId) {
        // Sends the shared static user id with the knowledge-point id. The returned item logs are
        // passed on without filtering.
        mRetrofit.create(Services.ErrorBookService.class).
                getLeafTree(LoginAction.userId, ktId).//userId,ktId
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseSubscriber<KTBean>() {
                            @Override
                            public void onNext(KTBean ktBean) {
                                super.onNext(ktBean);
                                // The list is cast to ArrayList because initItemContent takes one.
                                initItemContent((ArrayList<TestBean.ItemLog>) ktBean.getItem_logs());
                            }
                        });
    }

    public void getItemLogFromTestId(String testId) {
        // observeOn is chained before subscribeOn here. In RxJava subscribeOn affects the source
        // wherever it appears, so callbacks still land on the main thread.
        mRetrofit.create(Services.TestService.class).
                getTestInfo(testId).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new BaseSubscriber<TestContentBean>() {
                    @Override
                    public void onNext(TestContentBean testContentBean) {
                        super.onNext(testContentBean);
                        // Unlike the knowledge-point path, this path keeps only wrong answers.
                        ArrayList errorItemLogs = filterErrorItemLog(testContentBean.getItem_logs());
                        initItemContent(errorItemLogs);
                    }
                });
    }


    /**
     * 通过 测试id 传过来的list
     *
     * @param item_logs
     * @return
     */
    private ArrayList filterErrorItemLog(List<TestBean.ItemLog> item_logs) {
        ArrayList<TestBean.ItemLog> errorItemLogs = new ArrayList<>();
        for (TestBean.ItemLog itemLog : item_logs) {
            // Only a result of exactly 0 is kept. Any other value, for example 1, is dropped.
            if (itemLog.getResult() == 0) {//题对错
                errorItemLogs.add(itemLog);
            }
        }
        return errorItemLogs;
    }

    private void initItemContent(ArrayList<TestBean.ItemLog> itemLogs) {
        // A new adapter replaces any previous one. The overridden onUpdate receives a position and
        // a star state from the adapter.
        mAdapter = new ErrorBookContentAdapter(this, itemLogs, mViewPager) {
            @Override
            public void onUpdate(final int position, boolean isStarred) {
                // Changing the checkbox fires StarCheckedChangeListener only when its state
                // actually changes. That listener re-applies the starred filter with the new
                // value.
                mShowStarItem.setChecked(isStarred);
                if (isStarred != mShowStarItem.isChecked()) {
                    mShowStarItem.setChecked(isStarred);
                }
                doOnUpdate(position);
            }
        };/*默认第二个参数为入参的list*/
        mViewPager.setAdapter(mAdapter);
        // The counters are set directly here rather than through doOnUpdate. Example: four wrong
        // items shows 1 and /4.
        mViewPager.setCurrentItem(0);
        mItemIndex.setText("1");
        mItemCount.setText("/" + String.valueOf(mAdapter.getCount()));
        // An empty list has no first item to read the star from.
        if (mAdapter.getCount() != 0) {
            mStar.setImageResource(mAdapter.getItemlogByPosition(0).isStarred() ? R.mipmap.checked_star : R.mipmap.unchecked_star);
        }

    }


    private void doOnUpdate(int position) {
        // The count is re-read on every update rather than kept from initItemContent. At position
        // 2 the index shows 3.
        mItemCount.setText("/" + mAdapter.getCount());
        mItemIndex.setText(String.valueOf(position + 1));
        // The star icon follows the adapter's current item log.
        TestBean.ItemLog itemlog = mAdapter.getCurrentItemlog();
        mStar.setImageResource(itemlog.isStarred() ? R.mipmap.checked_star : R.mipmap.unchecked_star);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_item_star:
                // Nothing to star before the response arrives or when it has no items.
                if (mAdapter != null && mAdapter.getCount() != 0) {
                    mAdapter.updateStarred();
                }
                break;
            case R.id.bt_target_exercise:
                entryTargetExercise();
                break;
        }
    }

    /**
     * 进入目标练习界面
     */
    private void entryTargetExercise() {
        // A pending response and an empty list both show the same wait message.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            ToastUtil.showToast("请稍候");//由于用户操作太快，还没获取到数据
        } else {
            // Only the current item log's id and the title are passed to practice.
            String itemLogId = mAdapter.getCurrentItemlog().get_id();
            Intent intent = new Intent(this, TargetExerciseActivity.class);
            intent.putExtra("item_log", itemLogId);//题目的id
            intent.putExtra("item_desc", mTitleName);//XXXX考试
            startActivity(intent);

        }
    }

    @DebugLog
    class ItemLogsPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each swipe refreshes the counter and star through the same path as adapter updates.
            doOnUpdate(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class StarCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Does nothing before the response arrives. When the adapter reports no starred items,
            // the box is unchecked. That re-enters this listener with false.
            if (mAdapter != null && !mAdapter.setOnlyStarred(isChecked)) {//当前错题本中没有星标题目
                ToastUtil.showToast("当前错题本没有星标题目");
                mShowStarItem.setChecked(false);
                return;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Skips removal if the pager or listener was never assigned. super.onDestroy runs on both
        // paths.
        if (mViewPager == null || mPCListener == null) {
            super.onDestroy();
            return;
        }
        mViewPager.removeOnPageChangeListener(mPCListener);
        super.onDestroy();
    }

    /**
     * 提示是否是第一次进入错题本
     */
    private void showFirstEnterTip() {
        View view = View.inflate(this, R.layout.layout_first_entry_errorbook, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchored to the title view, sized to fill the screen, and dismissed only by tapping its
        // image.
        popupWindow.showAtLocation(mName, Gravity.TOP | Gravity.LEFT, 0, 0);
        view.findViewById(R.id.iv_first_entry_errorbook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // AppStub is built with FIRST_OPEN, and the key below marks this screen's first visit.
        AppStub appStub = new AppStub(Constants.FIRST_OPEN);
        // Checked on every focus gain. The flag is saved right after the tip is shown, so later
        // checks on the same key can see it.
        if (hasFocus && appStub.isFirst("photon.entry.error.book")) {
            showFirstEnterTip();
            appStub.saveBooleanStub("photon.entry.error.book");
        }
    }
}
