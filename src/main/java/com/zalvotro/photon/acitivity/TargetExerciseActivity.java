/*
 * Runs one practice test. On start it posts the launching item log id to the test service, and the
 * returned test record supplies the paper id for a second request that loads the paper into a
 * ViewPager. Tapping the check button switches the pager to an answer-showing adapter and reveals
 * right/wrong buttons. Each of those taps uploads a score list for the shown item, bumps a counter
 * and reruns the exit check. The exit check, shared by back presses and saves, asks for
 * confirmation while fewer items are marked than the paper holds, and once all are marked posts a
 * finish record before closing. Check mode is entered only after the paper has arrived, so later
 * steps can rely on mPaper and mTestBean being set.
 */
package com.zalvotro.photon.acitivity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.base.BaseActivity;
import com.zalvotro.photon.adapter.ItemAdapter;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.PaperBean;
import com.zalvotro.photon.domain.PaperPartBean;
import com.zalvotro.photon.domain.TestBean;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 测试单个目标
 */
public class TargetExerciseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the paper's items; its adapter is replaced whenever the mode changes, and its current
     * page decides which item a right/wrong tap scores.
     */
    private ViewPager mItemsContainer;

    private Button mCheckAnswer; //检查答案
    private ImageButton mRightButton; //答案正确
    private ImageButton mFalseButton; //答案错误

    private LinearLayout mSaveResultView; //保存结果的View
    private TextView mPaperName; //试卷名称

    /**
     * Null until the second request returns; check mode and every save depend on it being set.
     */
    private PaperBean mPaper; //试卷实体类
    private boolean mIsCheckMode = false; //检查模式
    /**
     * Written inside flatMap on the io thread before the paper request starts; its item logs are
     * read with the same index as the paper's items, and its id is used for the finish record.
     */
    private TestBean mTestBean; //服务器返回的测试记录
    private int mCurrentItemIndex = 0; //当前题目在数组中的序号(0~ItemCount -1)
    /**
     * Counts successful saves, not distinct items, so saving one item twice adds two; out()
     * compares it with the paper's item count.
     */
    private int mCheckItemCount = 0; //检查题目数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_exercise);

        setBackIconVisible(true);
        mCheckAnswer = (Button) findViewById(R.id.bt_target_checkanswer);
        mCheckAnswer.setOnClickListener(this);
        mSaveResultView = (LinearLayout) findViewById(R.id.ll_rightandfalse_button);
        // INVISIBLE rather than GONE keeps the buttons' space in the layout until check mode shows
        // them.
        mSaveResultView.setVisibility(View.INVISIBLE);

        mRightButton = (ImageButton) findViewById(R.id.bt_item_true);
        mRightButton.setOnClickListener(this);
        mFalseButton = (ImageButton) findViewById(R.id.bt_item_false);
        mFalseButton.setOnClickListener(this);

        mPaperName = (TextView) findViewById(R.id.tv_item_paper_name);
        // The index and total labels of the item layout are hidden on this screen.
        View tv_index = findViewById(R.id.tv_item_index);
        tv_index.setVisibility(View.INVISIBLE);
        View tv_total = findViewById(R.id.tv_item_total);
        tv_total.setVisibility(View.INVISIBLE);

        mItemsContainer = (ViewPager) findViewById(R.id.vp_target_itemContainer);
        // Nothing can be checked until this request chain delivers the paper.
        getItemFormServer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_target_checkanswer:
                //检查答案
                checkAnswer();
                break;

            case R.id.bt_item_false:
                //答案错误
                saveItemLog(false);
                // The pressed colour marks the last choice at once, before the server replies, and
                // the other button is reset.
                mRightButton.setBackgroundResource(R.color.content_background);
                mFalseButton.setBackgroundResource(R.color.white_btn_pressed);
                break;

            case R.id.bt_item_true:
                //答案正确
                saveItemLog(true);
                mRightButton.setBackgroundResource(R.color.white_btn_pressed);
                mFalseButton.setBackgroundResource(R.color.content_background);
                break;
        }
    }

    /**
     * 退出
     */
    private void out() {
        //按返回键或者标题栏的返回键
        if (mIsCheckMode) {
            //如果处于检查状态
            if (mCheckItemCount != mPaper.getItem_count()) {
                //如果没有订正完
                //通过加载Dialog提示是否退出
                showDialog(getString(R.string.unfinished_target));
            } else {
                //如果订正完了，退出
                finishTarget();
            }
        } else {
            //如果不处于检查状态，退出
            finish();
        }
    }

    /**
     * 修改View检查答案
     */
    private void checkAnswer() {
        //显示答案,进入检查模式
        // Until the paper has loaded the tap changes nothing, so out() never reads a missing
        // paper.
        mIsCheckMode = mPaper != null;
        changeViewbyMode();
    }

    /**
     * 根据检查模式
     * 切换采用的Adapter
     * <p>
     * 1. 切换检查答案按钮
     * 2. 切换【正确】和【错误】按钮
     * 3. 切换Item的Adapter
     */
    private void changeViewbyMode() {
        // With no paper yet nothing changes, so the check button stays visible and can be tapped
        // again later.
        if (mPaper != null) {
            // Each switch builds a fresh ItemAdapter over the same paper; the boolean picks the
            // checking or the plain variant.
            if (mIsCheckMode) {
                //检查答案按钮影藏，相关按钮显示
                mCheckAnswer.setVisibility(View.GONE);
                mSaveResultView.setVisibility(View.VISIBLE);

                //使用Checkpager
                mItemsContainer.setAdapter(new ItemAdapter(mPaper, true));
            } else {
                //检查答案按钮显示，相关按钮影藏
                mCheckAnswer.setVisibility(View.VISIBLE);
                mSaveResultView.setVisibility(View.INVISIBLE);

                //使用Pager
                mItemsContainer.setAdapter(new ItemAdapter(mPaper, false));
            }
        }
    }

    /**
     * 向服务器提交开始记录并获得PaperBean
     */
    private void getItemFormServer() {
        //提交开始记录
        Map<String, String> make_body = new HashMap<>();
        // The launching intent's "item_log" extra is sent under the key "item_log_id" to open the
        // test record.
        String item_log_id = getIntent().getStringExtra("item_log");
        make_body.put("item_log_id", item_log_id);

        //通过Target的id获取Target
        final Retrofit RETROFIT = PhotonApplication.getRetrofit();

        // Two calls are chained: startTest's TestBean feeds getPaper through flatMap, and only the
        // paper reaches the subscriber; if either fails, onNext does not run and mPaper stays
        // null.
        RETROFIT.create(Services.TestService.class)
                .startTest(make_body)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<TestBean, Observable<PaperBean>>() {
                    @Override
                    public Observable<PaperBean> call(TestBean testBean) {
                        mTestBean = testBean;

                        //获取Paper
                        return RETROFIT.create(Services.PaperService.class)
                                .getPaper(testBean.getPaper_id());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PaperBean>() {
                    @Override
                    public void onNext(PaperBean paperBean) {
                        super.onNext(paperBean);
                        mPaper = paperBean;

                        // Runs on the main thread because of observeOn; setting mPaper here is
                        // what enables check mode, and the pager starts in the plain, non-checking
                        // variant.
                        mPaperName.setText(paperBean.getName());

                        //获取Item后，使用Pager初始化Container的Adapter
                        mItemsContainer.setAdapter(new ItemAdapter(paperBean, false));
                    }
                });
    }

    /**
     * 结束该target*
     */
    private void finishTarget() {
        // Without a test record nothing is sent and the activity stays open; out() only calls this
        // after a paper, and so a record, has loaded.
        if (mTestBean != null) {
            //提交结束记录
            Map<String, Object> map = new HashMap<>();
            // The body sent for mTestBean's id is {"finish": 1}.
            map.put("finish", 1);

            Retrofit retrofit = PhotonApplication.getRetrofit();
            retrofit.create(Services.TestService.class)
                    .finishTest(mTestBean.get_id(), map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<TestBean>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The activity closes when the finish call completes and also when it
                            // fails, so a network error does not hold the user on this screen.
                            TargetExerciseActivity.this.finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            TargetExerciseActivity.this.finish();
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {

        // Not calling super routes every back press through out(), so check mode cannot be left
        // without the unfinished prompt or the finish record.
        out();
    }

    /**
     * 保存题目结果
     *
     * @param isRight 正确T,错误F
     */
    public void saveItemLog(final boolean isRight) {
        // The item the pager shows.
        mCurrentItemIndex = mItemsContainer.getCurrentItem();
        // The same index selects the item from the paper's flattened list and its log from
        // mTestBean, so both lists must be in the same order; an index past either end throws.
        ArrayList<PaperPartBean.ItemBean> items = MathUtil.getItemsFormPaper(mPaper);
        PaperPartBean.ItemBean itemBean = items.get(mCurrentItemIndex);
        List<Integer> result_code = itemBean.getQscores();
        List<Integer> tmp = null;//数据缓存
        // Right sends the item's full qscores unchanged; wrong sends zeros of the same length, so
        // [2, 3] becomes [0, 0].
        if (isRight) {
            //设置获得满分时的值result_code
            tmp = result_code;
        } else {
            //设置未获得满分时的值result_code
            tmp = new ArrayList<>();
            for (int i = 0; i < result_code.size(); i++) {
                tmp.add(0);
            }
        }

        //根据mTestBean和mCurrentItemIndex获得ItemLogID
        String item_log_id = mTestBean.getItem_logs().get(mCurrentItemIndex).get_id();
        // The request body nests the scores as {"update": {"qscores": [...]}}.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map_update = new HashMap<>();

        map.put("qscores", tmp);
        map_update.put("update", map);

        // onNext below runs on the main thread, as out() may show a dialog.
        PhotonApplication.getRetrofit().create(Services.ItemLogService.class)
                .updateItemLog(item_log_id, map_update)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TestBean.ItemLog>() {
                    @Override
                    public void onNext(TestBean.ItemLog itemLog) {
                        super.onNext(itemLog);
                        String str = isRight ? TargetExerciseActivity.this.getString(R.string.current_item_safed_right) :
                                TargetExerciseActivity.this.getString(R.string.current_item_safed_error);
                        ToastUtil.showToast(str);

                        //记录当前保存的答案已检查
                        mCheckItemCount++;

                        // After every save the exit check reruns: with item_count 3, the first two
                        // saves bring up the unfinished prompt, and the third makes the count 3
                        // and calls finishTarget().
                        onBackPressed();
                    }
                });
    }

    /**
     * 未订正完毕提示
     *
     * @param string 提示string
     */
    public void showDialog(String string) {
        // Declared final so the button listeners can dismiss it.
        final AlertDialog DIALOG = new AlertDialog(this, string);
        //点击外部不关闭
        DIALOG.setCanceledOnTouchOutside(false);
        DIALOG.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DIALOG.dismiss();
                // Confirm closes the activity straight away without posting the finish record;
                // cancel only dismisses, leaving check mode as it was.
                TargetExerciseActivity.this.finish();
            }
        });
        DIALOG.setNagetiveButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DIALOG.dismiss();
            }
        });
        DIALOG.show();
    }
}
