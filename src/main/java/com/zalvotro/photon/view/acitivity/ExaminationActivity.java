/*
 * Runs the screen for one exam paper. It reads a paper id from the launching intent and gives it
 * to an injected presenter. The presenter hands back a question fragment and an overview fragment
 * through loadFragment, and that call turns on the top-bar buttons. Each button click needs a
 * network connection and leads to the info, download, overview, check, report or share flow.
 * Download and report compare the photon balance with a catalog price and send a short user to the
 * deposit screen, picking up again in onActivityResult. startTest and finishTest switch the same
 * buttons between browsing and checking layouts.
 */
package com.zalvotro.photon.view.acitivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.R;
import com.zalvotro.photon.auth.Photon;
import com.zalvotro.photon.auth.PriceCatalog;
import com.zalvotro.photon.auth.User;
import com.zalvotro.photon.dagger.component.HasCompent;
import com.zalvotro.photon.dagger.component.activity.ExaminationActivityComponent;
import com.zalvotro.photon.dagger.module.activity.ExaminationActivityModule;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.model.JournalBean;
import com.zalvotro.photon.presenter.activity.ExaminationActivityPresenter;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.utils.LogUtil;
import com.zalvotro.photon.utils.NetWorkUtil;
import com.zalvotro.photon.utils.ScreenUtils;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.loginregister.RegisterActivity;
import com.zalvotro.photon.view.acitivity.my.DepositActivity;
import com.zalvotro.photon.view.customerview.dialog.AlertDialog;
import com.zalvotro.photon.view.customerview.dialog.CreateReportDialog;
import com.zalvotro.photon.view.customerview.dialog.DownloadDialog;
import com.zalvotro.photon.view.customerview.dialog.ShowDescAlertDialog;
import com.zalvotro.photon.view.customerview.popwindow.ShareView;
import com.zalvotro.photon.view.fragment.examinationpager.CategoryFragment;
import com.zalvotro.photon.view.fragment.examinationpager.ExaminationFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * The Dagger component is built in initView and handed to children through getComponent, so
 * children can inject only after initView has run.
 */
public class ExaminationActivity extends BaseFragmentActivity implements View.OnClickListener, HasCompent<ExaminationActivityComponent> {
    /**
     * Fragement Tag
     */
    public static final String TAG_EXAM = "exam";
    /**
     * Fragment tags used when loadFragment adds both fragments to the same container.
     */
    public static final String TAG_OVERVIEW = "overview";
    /**
     * activity for result flage
     */
    private static final int INTENT_DOWNLOAD = 126;
    /**
     * Request codes for the deposit screen; onActivityResult uses them to pick between reopening
     * the download dialog and finishing the check.
     */
    private static final int INTENT_REPORT = 127;

    /**
     * 进度条
     */
    private FrameLayout mLoading;
    /**
     * 试题与题目总览 fragment
     */
    private ExaminationFragment mExaminationFragment;
    private CategoryFragment mCategoryFragment;

    /**
     * ui
     */
    private ImageView mIvInfo;     //信息
    private ImageView mIvDownload; //下载
    private ImageView mIvCategory; //题目总览
    private ImageView mCheck;      //查看
    private ImageView mReport;     //生成报告
    private PopupWindow mImagePopupWindow; //查看答案popwindow
    /**
     * Written only through setIsDownloaded; showDownloadDialog reads it to skip the deposit path
     * and show the no-charge tip.
     */
    private boolean isDownloaded = false; //是否已经下载，已下载再下载不扣光子

    /**
     * dagger相关
     */
    private ExaminationActivityComponent mComponent;
    /**
     * Injected fields are package-private so that ExaminationActivity_MembersInjector can assign
     * them directly; they are null until mComponent.inject runs.
     */
    @Inject
    User mUser;
    @Inject
    Photon mPhoton;

    @Inject
    ExaminationActivityPresenter mPresenter;

    @Inject
    PriceCatalog mPriceCatalog;


    /**
     * 首次提示记录
     */
    private AppStub mAppStub;

    /**
     * Required paper id, set in initData and reused for the share URL and the share journal entry.
     */
    private String mPaper_id;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_examination);
        setBackIconVisible(true);//默认返回
        // The activity component extends the user-scoped component with this activity's module;
        // initData calls mPresenter, so this injection has to come before it.
        mComponent = PhotonApplication.get(this).getUserComponent().plus(new ExaminationActivityModule(this));
        mComponent.inject(this);
        // Stores first-time flags, so startTest shows the answer-check tip only once.
        mAppStub = new AppStub("first_stub");
        mLoading = (FrameLayout) findViewById(R.id.fl_item_loading);
        mIvInfo = (ImageView) findViewById(R.id.iv_info);
        mIvInfo.setOnClickListener(this);
        mIvInfo.setEnabled(false); //默认false
        mIvDownload = (ImageView) findViewById(R.id.iv_download);
        mIvDownload.setOnClickListener(this);
        // Info, download, overview, check and share stay disabled until loadFragment() has added
        // both fragments, so onClick cannot reach a null paper or fragment through them.
        mIvDownload.setEnabled(false); //默认false
        mIvCategory = (ImageView) findViewById(R.id.iv_over_view);
        mIvCategory.setOnClickListener(this);
        mIvCategory.setEnabled(false); //默认false
        mCheck = (ImageView) findViewById(R.id.iv_check);
        mCheck.setOnClickListener(this);
        mCheck.setEnabled(false); //默认false
        mReport = (ImageView) findViewById(R.id.iv_report);
        mReport.setOnClickListener(this);
        ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        iv_share.setEnabled(false); //默认false
    }

    /**
     * 设置load界面状态
     */
    public void setLoading(boolean state) {
        // INVISIBLE hides the overlay but keeps its layout space.
        mLoading.setVisibility(state ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // A missing or empty paper_id throws at once, so the screen cannot open without a paper.
        mPaper_id = getIntent().getStringExtra("paper_id");
        if (TextUtils.isEmpty(mPaper_id)) {
            throw new IllegalArgumentException("intent must set extra PAPERID");
        }
        // The id is set before init, so init has it available.
        mPresenter.setPaperId(mPaper_id);//设置paperid
        mPresenter.init();
    }


    /**
     * 显示答案提示
     */
    public void showCheckPrompt(int resId, int right) {
        // The popup is anchored at top-right: x is right dp converted with screen density, and y
        // is the status bar height plus 35dp. For example, right=21 at density 3 gives 63px from
        // the right edge.
        try {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(resId);
            final PopupWindow popupWindow = new PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Kept so onClick can dismiss a leftover tip before it handles any button.
            mImagePopupWindow = popupWindow;
            popupWindow.showAtLocation(mCheck, Gravity.TOP | Gravity.RIGHT, (int) (right * ScreenUtils.getScreenDensity(this)), ScreenUtils.getStatusBarHeight(this) + (int) (35 * ScreenUtils.getScreenDensity(this)));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        } catch (WindowManager.BadTokenException ex) {
            // Showing a popup on a window that is gone throws BadTokenException; it is reported to
            // analytics and the screen closes.
            MobclickAgent.reportError(PhotonApplication.getContext(), ex);
            finish();
        }
    }

    public void loadFragment(ExaminationFragment exfragment, CategoryFragment cafragment) {
        mExaminationFragment = exfragment;
        mCategoryFragment = cafragment;
        // On a null fragment the buttons stay disabled and the screen closes.
        if (mExaminationFragment == null || mCategoryFragment == null) {
            LogUtil.LOGE(this, "fail to init ExaminationActivity");
            finish();
            return;
        }
        int layoutId = R.id.fl_examination_content;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(layoutId, mExaminationFragment, TAG_EXAM);
        transaction.add(layoutId, mCategoryFragment, TAG_OVERVIEW);
        // The overview is added hidden as the baseline state; the hide is not on the back stack,
        // so popping never reveals it.
        transaction.hide(mCategoryFragment);
        transaction.commit();
        // mReport is not touched here because initView never disabled it; it only becomes visible
        // in startTest.
        mIvDownload.setEnabled(true);
        mIvCategory.setEnabled(true);
        mIvInfo.setEnabled(true);
        mCheck.setEnabled(true);
        findViewById(R.id.iv_share).setEnabled(true);
    }

    /**
     * 显示题目总览fragment
     */
    public void showOverView() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.show(mCategoryFragment);
        // Putting the show on the back stack lets onBackPressed undo it with popBackStack, which
        // hides the overview again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Every button depends on the network; when offline, a toast is shown and no action runs.
        if (!NetWorkUtil.isNetworkConnected(NetWorkUtil.Type.ALL)) {
            ToastUtil.showToast("网络连接失败,请查看网络连接");
        } else {
            if (mImagePopupWindow != null) {
                mImagePopupWindow.dismiss();
            }

            switch (v.getId()) {
                case R.id.iv_info:
                    // The item count comes from the presenter's paper.
                    ShowDescAlertDialog infoDialog = new ShowDescAlertDialog(ExaminationActivity.this, "本试卷共" + mPresenter.getPaper().getItem_count() + "道题");
                    infoDialog.show();
                    break;

                case R.id.iv_download: {
                    // Visitors get a register prompt in place of the download dialog.
                    if (mUser.isVisitor()) {
                        hintRegister(getString(R.string.visiter_tips));
                    } else {
                        showDownloadDialog();
                    }
                }
                break;

                case R.id.iv_over_view: {
                    showOverView();
                }
                break;

                case R.id.iv_check: {
                    startTest();
                }
                break;

                case R.id.iv_report: {
                    // A report is offered only after every question is checked; until then an
                    // explanatory dialog appears.
                    if (!mExaminationFragment.isCheckFinish()) {
                        ShowDescAlertDialog infoDialogAlert = new ShowDescAlertDialog(ExaminationActivity.this, getString(R.string.diagnostic_create_report));
                        infoDialogAlert.show();
                    } else {
                        tryReport(true);
                    }
                }
                break;

                case R.id.iv_share: {
                    sharePaper();
                }
                break;

            }
        }
    }

    private void sharePaper() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.share_app_image);
        ShareView shareView = new ShareView(this);
        shareView.setOnShareListener(new ShareView.OnShareListener() {
            @Override
            public void onComplete(Platform platform) {
                // A completed share is logged to the server, which may also refresh the balance.
                shareSuccessInformService();
            }
        });
        shareView.setmBitmap(bm);
        shareView.setmTitle(getString(R.string.share_paper_content));
        // The share URL points at the paper and at the question currently on screen.
        shareView.setmUrl(Constants.getShareUrl(mPaper_id, mPresenter.getItemId(getCurrentPosition())));
        shareView.create(mCheck);
    }

    /**
     * 下载 dialog
     */
    private void showDownloadDialog() {
        final int userPhoton = mPhoton.getNum();
        // Math.abs makes the price non-negative whatever sign the catalog stores it with.
        final int price = Math.abs(mPriceCatalog.getPrice("download_paper"));
        final DownloadDialog dialog = new DownloadDialog(ExaminationActivity.this, userPhoton, price);

        String btName = null;
        View.OnClickListener l = null;
        // The deposit path is used only when all three hold: not authorized, balance below price,
        // and not downloaded before. For example, balance 5, price 10, unauthorized and not
        // downloaded gives "去充值"; the same numbers with isDownloaded true give "下载" with the
        // no-charge tip.
        if (!mPresenter.isAuthorized() && userPhoton < price && !isDownloaded) {
            btName = "去充值";
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a deposit, onActivityResult calls showDownloadDialog again, which
                    // reads the balance anew.
                    startActivityForResult(new Intent(getApplicationContext(), DepositActivity.class), INTENT_DOWNLOAD);
                    dialog.dismiss();
                }
            };
        } else {
            if (mPresenter.isAuthorized() || isDownloaded) {
                dialog.setNormalTip("温馨提示:本次下载不扣除光子点数");
            }
            btName = "下载";
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty result from checkEmailSuccess keeps the dialog open and sends
                    // nothing.
                    String email = dialog.checkEmailSuccess();
                    if (!TextUtils.isEmpty(email)) {
                        tryDownload(email);
                        dialog.dismiss();
                    }
                }
            };
        }

        dialog.setPositiveButton(btName, l);
        dialog.show();
    }

    /**
     * 请求下载网络
     */
    private void tryDownload(String email) {
        mPresenter.download(email);
    }

    /**
     * 开始核对：隐藏信息、下载和核对按钮，显示生成报告按钮
     */
    private void startTest() {
        // The tip is shown the first time and then flagged, so later checks skip it.
        if (mAppStub.isFirst("photon.check.answer")) {
            showCheckPrompt(R.mipmap.look_paper_answer_first_tip, 21);
            mAppStub.saveBooleanStub("photon.check.answer");
        }

        mPresenter.startTest();
        // Info and download become INVISIBLE, which keeps their space, while check is GONE and
        // report takes its place; finishTest undoes each of these steps.
        mIvInfo.setVisibility(View.INVISIBLE);
        mIvDownload.setVisibility(View.INVISIBLE);
        mCheck.setVisibility(View.GONE);
        mReport.setVisibility(View.VISIBLE);
        mCategoryFragment.setTestState(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 提示答题未完成，确认退出
     */
    private void outChoiceView(String msg, String btMsg) {
        // The positive button only closes the dialog so the user stays; "放弃" closes the screen.
        final AlertDialog DIALOG = new AlertDialog(ExaminationActivity.this, msg);
        DIALOG.setCanceledOnTouchOutside(false);
        DIALOG.setPositiveButton(btMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DIALOG.dismiss();
            }
        });

        DIALOG.setNagetiveButton("放弃", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                DIALOG.dismiss();
            }
        });

        DIALOG.show();
    }

    @Override
    public void onBackPressed() {
        // An open overview is closed first; only when it is hidden does back leave the screen,
        // after a warning if a check is still running.
        if (mCategoryFragment != null && !mCategoryFragment.isHidden()) {
            mFragmentManager.popBackStack();
        } else {
            // isCheckFinish is reached only while testing, that is after loadFragment has set
            // mExaminationFragment.
            if (isTesting() && !isCheckFinish()) {
                outChoiceView(getResources().getString(R.string.exam_unfinished), "继续核对");
            } else if (isTesting() && isCheckFinish()) {
                outChoiceView(getResources().getString(R.string.exam_finished_exit_without_check_report), "再想想");
            } else {
                finish();
            }
        }
    }

    /**
     * 是否处于答题状态
     */
    private boolean isTesting() {
        return mPresenter.isTesting();
    }

    /**
     * 是否所有题目都已核对
     */
    private boolean isCheckFinish() {
        return mExaminationFragment.isCheckFinish();
    }


    /**
     * 弹出生成报告dialog  //查看并跳转到分析报告界面
     */
    public void tryReport(boolean isFromTopBarClick) {
        // The price is read fresh each time, and the balance is passed to the dialog for display.
        final int price = Math.abs(mPriceCatalog.getPrice("gen_report"));
        final CreateReportDialog createReportDialog = new CreateReportDialog(ExaminationActivity.this, mPhoton.getNum(), price);

        // An explanatory message is added only when the user opened the dialog from the top bar.
        if (isFromTopBarClick) {//如果是点击右上角，不是做完题自动退出，显示此提示信息
            createReportDialog.setReportMsg(getResources().getString(R.string.exam_finished));
        }

        String btMsg = null;
        View.OnClickListener l = null;
        // Only non-visitors short of the price are sent to deposit. A visitor always gets the view
        // button, even with a balance of 0, plus a one-time-report hint.
        if (!mUser.isVisitor() && mPhoton.getNum() < price) {
            btMsg = "充值并查看";
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A deposit returning with INTENT_REPORT calls finishTest, just as the view
                    // button does.
                    startActivityForResult(new Intent(getApplicationContext(), DepositActivity.class), INTENT_REPORT);
                    createReportDialog.dismiss();
                }
            };
        } else {
            btMsg = "查看诊断报告";
            l = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishTest();
                    createReportDialog.dismiss();
                }
            };
        }
        if (mUser.isVisitor()) {
            createReportDialog.setHint("试用账户只能查看一次诊断报告");
        }
        createReportDialog.setPositiveButton(btMsg, l);
        createReportDialog.show();
    }

    /**
     * 打开分析报告界面
     */
    public void openReport(String report_id, String paper_name) {
        Intent intent = new Intent(this, AnalysisReportActivity.class);
        intent.putExtra("report_id", report_id);
        intent.putExtra("paper_name", paper_name);
        // The balance is refreshed, and this screen closes so that back from the report does not
        // come back to the paper.
        startActivity(intent);
        updatePhoton();
        finish();
    }


    /**
     * 把ui交互界面 换成可以交互的样式
     */
    private void finishTest() {
        // Tells the presenter the check has ended, then restores the browsing layout that
        // startTest changed.
        mPresenter.finishTest();

        mIvInfo.setVisibility(View.VISIBLE);
        mIvDownload.setVisibility(View.VISIBLE);
        mCheck.setVisibility(View.VISIBLE);
        mReport.setVisibility(View.GONE);
        mCategoryFragment.setTestState(false);
    }

    /**
     * 提示注册
     */
    private void hintRegister(String msg) {
        final AlertDialog DIALOG = new AlertDialog(ExaminationActivity.this, msg);
        DIALOG.setCanceledOnTouchOutside(false);
        DIALOG.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExaminationActivity.this, RegisterActivity.class);
                startActivity(intent);
                // After the register screen is started, this screen closes.
                finish();
                DIALOG.dismiss();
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

    /**
     * 分享成功
     */
    public void shareSuccessInformService() {
        // The journal entry names the paper share, the paper id and the current question's item
        // id, with channel_type 1.
        Map<String, Object> s = new HashMap<>();
        s.put("key", "paper");
        s.put("subkey", "share");
        s.put("value", mPaper_id);
        s.put("item_id", mPresenter.getItemId(getCurrentPosition()));
        s.put("channel_type", 1);

        // The request is made on the io scheduler, and its subscription is added to mSubscription.
        Subscription sub = PhotonApplication.getRetrofit()
                .create(Services.JournalService.class)
                .sendJournal(s)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<JournalBean>() {
                    @Override
                    public void onNext(JournalBean journalBean) {
                        super.onNext(journalBean);
                        // Visitors get no share message and no balance refresh.
                        if (!mUser.isVisitor()) {
                            ToastUtil.showToast(StringUtils.getShareText());
                            mPhoton.tryUpdate();
                        }
                    }
                });

        mSubscription.add(sub);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result must carry an Intent; a null data throws.
        if (data == null) {
            throw new IllegalArgumentException("please setResult in Activity");
        }

        // A missing "deposited" flag counts as cancelled. When it is true, the request code picks
        // which flow continues.
        boolean isDeposited = data.getBooleanExtra("deposited", false);
        if (!isDeposited) {
            ToastUtil.showToast("您已取消充值");
        } else {
            switch (requestCode) {
                case INTENT_DOWNLOAD: {
                    showDownloadDialog();
                }
                break;

                case INTENT_REPORT: {
                    finishTest();
                }
                break;
            }
        }
    }

    @Override
    public ExaminationActivityComponent getComponent() {
        return mComponent;
    }

    /**
     * Both position methods go to mExaminationFragment and need loadFragment to have run.
     */
    public void setCurrentPosition(int index) {
        mExaminationFragment.setCurrentItem(index);
    }

    /**
     * 显示或隐藏答案
     */
    public void showAnswer(boolean isShow) {
        mExaminationFragment.showAnswer(isShow);
    }

    public int getCurrentPosition() {
        return mExaminationFragment.getCurrentItemIndex();
    }

    public void updatePhoton() {
        mPhoton.tryUpdate();
    }

    public void setIsDownloaded(boolean value) {
        isDownloaded = value;
    }

    public AppStub getmAppStub() {
        return mAppStub;
    }
}
