/*
 * Shows an error book's item logs one per page in a ViewPager, with a title, a position counter
 * such as "3/12", a star icon and a checkbox that limits the list to starred items. onCreate binds
 * views, injects the presenter and user, wires listeners, then reads the intent extras and asks
 * the presenter for item logs by test id or kt id. initItemContent builds the adapter from a list
 * of item logs; until it runs mAdapter is null, which is why the click and checkbox handlers test
 * for null. Both page selection and the adapter's onUpdate callback refresh the counter and star
 * icon through doOnUpdate.
 */
package com.zalvotro.photon.view.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.dagger.module.activity.ErrorBookContentActivityModule;
import com.zalvotro.photon.model.TestBean;
import com.zalvotro.photon.presenter.activity.ErrorBookContentActivityPresenter;
import com.zalvotro.photon.presenter.adapter.ErrorBookContentAdapter;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.base.BaseActivity;

import hugo.weaving.DebugLog;

import java.util.ArrayList;

import javax.inject.Inject;

public class ErrorBookContentActivity extends BaseActivity implements View.OnClickListener {
    private String mTitleName;

    private ErrorBookContentAdapter mAdapter;

    @Inject
    ErrorBookContentActivityPresenter mPresenter;

    @Inject
    User mUser;

    @Bind(R.id.tv_item_paper_name)
    protected TextView mName;

    @Bind(R.id.tv_item_total)
    protected TextView mItemCount;

    @Bind(R.id.vp_item_content)
    protected ViewPager mViewPager;

    @Bind(R.id.iv_item_star)
    protected ImageView mStar;

    @Bind(R.id.bt_only_star)
    protected CheckBox mShowStarItem;

    @Bind(R.id.tv_item_index)
    protected TextView mItemIndex;


    /**
     * Kept in a field so onDestroy can remove the same instance it added.
     */
    private ItemLogsPageChangeListener mPCListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errorbook_content);

        setBackIconVisible(true);

        // Binding must come before any bound field is used, and injection before
        // getExtraForStartActivity, which calls mPresenter and mUser.
        ButterKnife.bind(this);
        PhotonApplication
            .get(this)
            .getUserComponent()
            .plus(new ErrorBookContentActivityModule(this))
            .inject(this);

        mStar.setOnClickListener(this);
        findViewById(R.id.bt_target_exercise).setOnClickListener(this);
        // Any check change goes here, including the programmatic setChecked calls in onUpdate and
        // in the listener itself.
        mShowStarItem.setOnCheckedChangeListener(new StarCheckedChangeListener());
        mShowStarItem.setOnClickListener(this);

        getExtraForStartActivity();
        mPCListener = new ItemLogsPageChangeListener();
        mViewPager.addOnPageChangeListener(mPCListener);
    }


    /**
     * Requires a non-empty paper_name extra and at least one of test_id or kt_id, otherwise it
     * throws and onCreate fails. test_id wins when both are set: with test_id empty and kt_id "k",
     * it calls getItemLogFromKtId(current user id, "k").
     */
    private void getExtraForStartActivity() {
        final Intent intent = getIntent();
        mTitleName = intent.getStringExtra("paper_name");
        if (TextUtils.isEmpty(mTitleName)) {
            throw new IllegalArgumentException("intent must set extra PAPERNAME");
        } else
            mName.setText(mTitleName);

        String testId = intent.getStringExtra("test_id");
        final String ktId = intent.getStringExtra("kt_id");
        boolean testIdEmpty = TextUtils.isEmpty(testId);
        boolean ktIdEmpty = TextUtils.isEmpty(ktId);
        if (testIdEmpty && ktIdEmpty) {
            throw new IllegalArgumentException("intent must set extra TESTID or KTID");
        } else if (testIdEmpty)
            this.mPresenter.getItemLogFromKtId(this.mUser.getInfo().get_id(), ktId);
        else
            this.mPresenter.getItemLogFromTestId(testId);


    }

    /**
     * Replaces any earlier adapter and resets the display to the first page, so the counter starts
     * at "1" over the adapter's count.
     */
    public void initItemContent(ArrayList<TestBean.ItemLog> itemLogs) {
        mAdapter = new ErrorBookContentAdapter(this, itemLogs, mViewPager) {
            @Override
            public void onUpdate(int position, boolean starred) {
                mShowStarItem.setChecked(starred);
                if (starred != mShowStarItem.isChecked()) {
                    mShowStarItem.setChecked(starred);
                }
                doOnUpdate(position);

            }
        };

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        mItemIndex.setText("1");
        // With 12 item logs the count label reads "/12" beside the "1" index.
        mItemCount.setText("/" + String.valueOf(mAdapter.getCount()));
        mStar.setImageResource(mAdapter.getItemlogByPosition(0).isStarred() ? R.mipmap.checked_star : R.mipmap.unchecked_star);
    }

    /**
     * Converts the zero-based page position to the one-based label, so position 4 shows "5". The
     * count is read from the adapter on every call, and the star icon follows the adapter's
     * current item log.
     */
    private void doOnUpdate(int position) {
        mItemCount.setText("/" + mAdapter.getCount());
        mItemIndex.setText(String.valueOf(position + 1));
        TestBean.ItemLog itemlog = mAdapter.getCurrentItemlog();
        mStar.setImageResource(itemlog.isStarred() ? R.mipmap.checked_star : R.mipmap.unchecked_star);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_item_star:
                // item logs may not have been loaded yet
                if (mAdapter != null)
                    mAdapter.updateStarred();
                break;
            case R.id.bt_target_exercise:
                entryTargetExercise();
                break;
        }
    }

    /**
     * Needs an adapter holding at least one item log; otherwise it shows a waiting toast and
     * returns. It sends the current item log's id under the "item_log" extra.
     */
    private void entryTargetExercise() {
        // item logs may not have been loaded yet
        if (mAdapter == null || mAdapter.getCount() == 0) {
            ToastUtil.showToast("请稍候");
            return;
        }
        String itemLogId = mAdapter.getCurrentItemlog().get_id();
        Intent intent = new Intent(this, TargetExerciseActivity.class);
        intent.putExtra("item_log", itemLogId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Both fields are checked because they may never have been set when onDestroy runs.
        if (this.mViewPager != null && this.mPCListener != null)
            this.mViewPager.removeOnPageChangeListener(this.mPCListener);
        super.onDestroy();
    }

    /**
     * Asks the adapter to show only starred items, or all of them when unchecked. A false result
     * means the filter was not applied, and the toast text says the book has no starred items.
     */
    class StarCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mAdapter != null) {
                boolean result = mAdapter.setOnlyStarred(isChecked);
                if (!result) {
                    ToastUtil.showToast("当前错题本没有星标题目");
                    // Unchecking calls this listener again with false, which asks the adapter to
                    // show all items.
                    mShowStarItem.setChecked(false);
                }
            }
        }

    }

    /**
     * Only page selection matters here; scroll progress and scroll state changes are ignored.
     */
    @DebugLog
    class ItemLogsPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            doOnUpdate(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }


    /**
     * Covers the whole window with a tip layout anchored at the title's window, top-left; tapping
     * its image dismisses it.
     */
    private void showFirstEnterTip() {
        View view = View.inflate(this, R.layout.layout_first_entry_errorbook, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(mName, Gravity.LEFT | Gravity.TOP, 0, 0);
        view.findViewById(R.id.iv_first_entry_errorbook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * A PopupWindow needs its anchor attached to a window, which holds once focus arrives, so the
     * tip is shown here rather than in onCreate. Saving the stub right after showing keeps isFirst
     * from being true again for this key.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppStub appStub = new AppStub("first_stub");
        if (hasFocus && appStub.isFirst("photon.entry.error.book")) {
            this.showFirstEnterTip();
            appStub.saveBooleanStub("photon.entry.error.book");
        }
    }
}
