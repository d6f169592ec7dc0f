/*
 * Shows one exam paper, fetched by the id in the launching intent, and switches one container
 * between a question view and an overview of all items. When the paper loads, both fragments are
 * created and the overview, download and check buttons are enabled. Check starts a test on the
 * server and puts the question fragment into answer mode; once every item is checked, it offers to
 * finish the test and open its report. Downloading and finishing a test can fail with too few
 * photon points, which leads to a WeChat Moments share that is reported to the journal service.
 * mIsExamination and mIsShowAnswer carry the page mode across clicks and back presses.
 */
package com.zalvotro.photon.acitivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalvotro.photon.R;
import com.zalvotro.photon.acitivity.loginregister.RegisterActivity;
import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.action.UserJournalAction;
import com.zalvotro.photon.application.PhotonApplication;
import com.zalvotro.photon.domain.JournalBean;
import com.zalvotro.photon.domain.PaperBean;
import com.zalvotro.photon.domain.PaperPartBean;
import com.zalvotro.photon.domain.TestBean;
import com.zalvotro.photon.exception.PhotonHttpErrorException;
import com.zalvotro.photon.fragment.examinationpager.CategoryFragment;
import com.zalvotro.photon.fragment.examinationpager.ExaminationFragment;
import com.zalvotro.photon.global.Constants;
import com.zalvotro.photon.http.Services;
import com.zalvotro.photon.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.listener.PhotonShareListener;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.utils.MathUtil;
import com.zalvotro.photon.utils.NetWorkUtil;
import com.zalvotro.photon.utils.ScreenUtils;
import com.zalvotro.photon.utils.StringUtils;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.AlertDialog;
import com.zalvotro.photon.view.DownloadDialog;
import com.zalvotro.photon.view.ShareView;
import com.zalvotro.photon.view.ShowDescAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Retrofit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 试卷页
 */

public class ExaminationFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Tags under which replaceFragment adds the two fragments; any other tag passed to
     * replaceFragment makes its switch throw.
     */
    private static final String TAG_EXAM = "exam";
    private static final String TAG_OVERVIEW = "overview";

    /**
     * True while the question fragment is showing and false while the overview is; the check and
     * back handlers read it to know whether to leave the overview first.
     */
    private boolean mIsExamination = true;
    /**
     * Becomes true once the server has started a test, and nothing in this class sets it back;
     * after that, the check button leads to the report instead of starting another test.
     */
    private boolean mIsShowAnswer = false;

    private ExaminationFragment mExaminationFragment;
    private CategoryFragment mCategoryFragment;
    /**
     * Null until the paper request succeeds. Info and share test for null, while the other paths
     * rely on their buttons staying disabled until the load.
     */
    private PaperBean mPaperBean;
    /**
     * Test started by entryCheckMode; its id is what finishTest closes and what the report page
     * receives.
     */
    private TestBean mTestBean;

    private ImageView mIvCategory;
    private ImageView mIvInfo;
    private ImageView mIvDownload;
    private ImageView mCheck;

    private FrameLayout mLoading;
    /**
     * Latest first-use tip popup, kept so that any button tap can dismiss it before acting.
     */
    private PopupWindow mImagePopupWindow;
    /**
     * Paper id from the intent extra "paper_id", also sent as paper_id when a test is started.
     */
    private String mPId;
    /**
     * Remembers, by string key, which first-use tips have already been shown.
     */
    private AppStub mAppStub;
    /**
     * Holds only the paper load; the other requests in this class are not added to it.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_examination);
        setBackIconVisible(true);
        mAppStub = new AppStub(Constants.FIRST_OPEN);
        mLoading = (FrameLayout) findViewById(R.id.fl_item_loading);

        mIvInfo = (ImageView) findViewById(R.id.iv_info);
        mIvInfo.setOnClickListener(this);

        mIvDownload = (ImageView) findViewById(R.id.iv_download);
        mIvDownload.setOnClickListener(this);
        // Download, overview and check stay disabled until the paper has loaded. All use the paper
        // and the fragments that the load creates.
        mIvDownload.setEnabled(false);

        mIvCategory = (ImageView) findViewById(R.id.iv_over_view);
        mIvCategory.setOnClickListener(this);
        mIvCategory.setEnabled(false);

        mCheck = (ImageView) findViewById(R.id.iv_check);
        mCheck.setOnClickListener(this);
        mCheck.setEnabled(false);

        ImageView ivShare = (ImageView) findViewById(R.id.iv_share);
        ivShare.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra yields null, which is passed unchanged to the journal call and the paper
        // request.
        mPId = getIntent().getStringExtra("paper_id");
        // Records that this paper was opened, before the paper itself is fetched.
        UserJournalAction.send("paper", mPId);
        Retrofit retrofit = PhotonApplication.getRetrofit();
        // The request runs on the io scheduler and delivers on the main thread, so the callbacks
        // can touch views and fragments directly.
        Subscription subscription = retrofit.create(Services.PaperService.class).getPaper(mPId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PaperBean>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a failed load only the spinner is hidden, so download, overview and
                        // check stay disabled.
                        mLoading.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onNext(PaperBean paperBean) {
                        super.onNext(paperBean);
                        mPaperBean = paperBean;
                        mLoading.setVisibility(View.INVISIBLE);
                        // Both fragments get the same paper object. replaceFragment adds them
                        // together on its first call, so both must exist before it runs.
                        mExaminationFragment = new ExaminationFragment(mPaperBean);
                        mCategoryFragment = new CategoryFragment(mPaperBean);
                        // First call: adds both fragments and leaves the question fragment
                        // visible.
                        replaceFragment(R.id.fl_examination_content, "exam");
                        mIvDownload.setEnabled(true);
                        mIvCategory.setEnabled(true);
                        mCheck.setEnabled(true);
                    }
                });
        // Cancelled in onDestroy, so a late paper commits no fragments to a closed page.
        mSubscription.add(subscription);
    }

    @Override
    public void onClick(View v) {
        // Every button, including info and share, is blocked with a toast while there is no
        // connection.
        if (!NetWorkUtil.isNetworkConnected(NetWorkUtil.Type.ALL)) {
            ToastUtil.showToast("网络连接失败,请查看网络连接");
        } else {
            // A tap on any button closes an open first-use tip before the action runs.
            if (mImagePopupWindow != null) {
                mImagePopupWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.iv_info:
                    // Info shows the paper's item count, e.g. a 20-item paper reports 20
                    // questions.
                    if (mPaperBean != null) {
                        new ShowDescAlertDialog(this, "本试卷共" + mPaperBean.getItem_count() + "道题").show();
                    }
                    break;
                case R.id.iv_download:
                    // Visitors are asked to register instead of downloading.
                    if (LoginAction.getInstance().getState() == LoginAction.State.VISITER) {
                        hintRegister(getString(R.string.visiter_tips));
                    } else {
                        downLoadPaper();
                    }
                    break;
                case R.id.iv_over_view:
                    // Ignored when the overview is already showing, so a repeated tap does
                    // nothing.
                    if (mIsExamination) {
                        replaceFragment(R.id.fl_examination_content, "overview");
                        mIsExamination = false;
                    }
                    break;
                case R.id.iv_check:
                    // First tap leaves the overview if needed and starts a test; later taps, once
                    // answers are shown, lead toward the report.
                    if (!mIsShowAnswer) {
                        if (!mIsExamination)
                            setOutOverView(0);
                        entryCheckMode();
                    } else {
                        // The report is offered only when the fragment's checked count equals the
                        // paper's item count; e.g. 18 of 20 checked shows a hint dialog instead.
                        if (mExaminationFragment.getmCheckNumber() != mPaperBean.getItem_count()) {
                            new ShowDescAlertDialog(this, getString(R.string.diagnostic_create_report)).show();
                        } else {
                            entryReportActivity();
                        }
                    }
                    break;
                case R.id.iv_share:
                    sharePaper();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the share panel only once the paper has loaded; a completed share is reported through
     * shareSuccessInformService.
     */
    private void sharePaper() {
        if (mPaperBean != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_app_image);
            ShareView shareView = new ShareView(ExaminationFragmentActivity.this);
            shareView.setOnShareListener(new ShareView.OnShareListener() {
                @Override
                public void onComplete(Platform platform) {
                    shareSuccessInformService();
                }
            });
            shareView.setmBitmap(bitmap);
            shareView.setmTitle(getString(R.string.share_paper_content));
            // The link names the paper and the item on screen; the fragment's current index picks
            // from the flat item list that MathUtil builds from the paper.
            shareView.setmUrl(Constants.getShareUrl(mPaperBean.get_id(),
                    MathUtil.getItemsFormPaper(mPaperBean).get(mExaminationFragment.getCurrentItemIndex()).getItem_id()));
            // mCheck is passed as the view the share panel is created against.
            shareView.create(mCheck);
        }
    }

    private void downLoadPaper() {
        // The dialog hands the entered email to checkEmailSuccess. Only a successful request
        // dismisses it, so after a failure it stays open for another try.
        final DownloadDialog DOWNLOAD = new DownloadDialog(this);
        DOWNLOAD.setPositiveButton(new DownloadDialog.OnDownloadClickListener() {
            @Override
            public void checkEmailSuccess(String email) {
                PhotonApplication.getRetrofit().create(Services.PaperService.class).downLoadPaper(mPaperBean.get_id(), email)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Object>() {

                            @Override
                            public void onNext(Object object) {
                                super.onNext(object);
                                ToastUtil.showToast("试卷已发送到您的邮箱，请注意查收!");
                                DOWNLOAD.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (e instanceof PhotonHttpErrorException) {
                                    // Too few photon points turns the failure into a prompt to
                                    // share and earn more; other errors are left to
                                    // BaseSubscriber.
                                    if (((PhotonHttpErrorException) e).isPhotonNotEnough()) {
                                        guideUserShare();
                                    }
                                }
                            }
                        });
            }
        });
        DOWNLOAD.show();
    }

    private void entryCheckMode() {
        // The tip shows only while this key is unmarked, and the key is marked right after, so it
        // appears once.
        if (mAppStub.isFirst("photon.check.answer")) {
            firstLookTip(R.mipmap.look_paper_answer_first_tip, 21);
            mAppStub.saveBooleanStub("photon.check.answer");
        }
        // Starting a test needs only the paper id taken from the intent.
        Map<String, String> map = new HashMap<>();
        map.put("paper_id", mPId);
        Retrofit RETROFIT = PhotonApplication.getRetrofit();
        RETROFIT.create(Services.TestService.class).startTest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TestBean>() {

                    @Override
                    public void onNext(TestBean testBean) {
                        super.onNext(testBean);
                        // Saved for entryReportActivity, which finishes this test by its id.
                        mTestBean = testBean;
                        // In answer mode the info and download buttons are hidden, and the check
                        // icon becomes a progress icon.
                        mIvInfo.setVisibility(View.INVISIBLE);
                        mIvDownload.setVisibility(View.INVISIBLE);
                        mIsShowAnswer = true;
                        // Tells the question fragment to switch into showing answers.
                        mExaminationFragment.setIsShowAnswer(mIsShowAnswer);
                        mCheck.setImageResource(R.mipmap.check_progress);

                    }
                });
    }

    /**
     * On the first call the tag is not yet found, so both fragments are added under their fixed
     * tags before one is hidden; later calls only swap which one is visible. It relies on both
     * fragment fields being set.
     */
    private void replaceFragment(int containerViewId, String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            transaction.add(containerViewId, mExaminationFragment, TAG_EXAM);
            transaction.add(containerViewId, mCategoryFragment, TAG_OVERVIEW);
        }
        switch (tag) {
            case TAG_EXAM:
                transaction.hide(mCategoryFragment);
                transaction.show(mExaminationFragment);
                break;
            case TAG_OVERVIEW:
                transaction.show(mCategoryFragment);
                transaction.hide(mExaminationFragment);
                break;
            default:
                throw new RuntimeException("can't find this fragment");
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Drops the paper request if it is still pending when the page closes.
        mSubscription.unsubscribe();
        super.onDestroy();
    }

    public TestBean getmTestBean() {
        return mTestBean;
    }

    public ExaminationFragment getmExaminationFragment() {
        return mExaminationFragment;
    }

    public boolean ismIsShowAnswer() {
        return mIsShowAnswer;
    }

    /**
     * Returns from the overview to the question fragment. A position of -1 keeps the current item;
     * any other value jumps to that item, e.g. 0 for the first.
     */
    public void setOutOverView(int position) {
        replaceFragment(R.id.fl_examination_content, "exam");
        if (position != -1) {
            mExaminationFragment.setCurrentItem(position);
        }
        mIsExamination = true;
    }

    /**
     * Back from the overview without moving the question pager.
     */
    public void setOutOverView() {
        setOutOverView(-1);
    }

    /**
     * Confirmation before leaving; only the positive button closes the page, and the dialog cannot
     * be dismissed by touching outside.
     */
    private void outChoiceView(String msg) {
        final com.zalvotro.photon.view.AlertDialog DIALOG = new com.zalvotro.photon.view.AlertDialog(this, msg);
        DIALOG.setCanceledOnTouchOutside(false);
        DIALOG.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                DIALOG.dismiss();
            }
        });
        DIALOG.setNagetiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DIALOG.dismiss();
            }
        });
        DIALOG.show();
    }


    @Override
    public void onBackPressed() {
        // From the overview, back returns to the questions instead of closing the page.
        if (!mIsExamination) {
            setOutOverView();
        } else {
            // In answer mode with unchecked items, leaving needs confirmation; before a test
            // starts, back closes at once without reading mPaperBean.
            if (mIsShowAnswer && mExaminationFragment.getmCheckNumber() != mPaperBean.getItem_count()) {
                outChoiceView("您尚有题目未完成,是否确定退出当前试卷?");
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Two-step finish: the dialog states the point cost, and only its positive button tells the
     * server that the test is finished.
     */
    public void entryReportActivity() {
        final AlertDialog DIALOG = new AlertDialog(this, getString(R.string.diagnostic_create_report_two));
        DIALOG.setMsgHint("提示:将消耗10光子点数");
        DIALOG.setCanceledOnTouchOutside(false);
        DIALOG.setPositiveButton(getString(R.string.create_report), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap();
                // finish=1 marks the test as completed on the server.
                map.put("finish", 1);
                PhotonApplication.getRetrofit().create(Services.TestService.class)
                        .finishTest(mTestBean.get_id(), map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<TestBean>() {

                            @Override
                            public void onNext(TestBean testBean) {
                                super.onNext(testBean);
                                // The report page receives the test id and the paper name, and
                                // this page then closes, so back does not return to the finished
                                // test.
                                Intent intent = new Intent(ExaminationFragmentActivity.this, AnalysisReportActivity.class);
                                intent.putExtra("test_id", mTestBean.get_id());
                                intent.putExtra("paper_name", mPaperBean.getName());
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (e instanceof PhotonHttpErrorException) {
                                    if (((PhotonHttpErrorException) e).isPhotonNotEnough()) {
                                        guideUserShare();
                                    }
                                }
                            }
                        });
                // The dialog closes right after the request is sent, without waiting for its
                // result.
                DIALOG.dismiss();
            }
        });
        DIALOG.setNagetiveButton(getString(R.string.return_check_answer), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DIALOG.dismiss();
            }
        });
        DIALOG.show();
    }

    /**
     * Its positive button replaces this page with the registration page.
     */
    private void hintRegister(String msg) {
        final AlertDialog DIALOG = new AlertDialog(this, msg);
        DIALOG.setCanceledOnTouchOutside(false);
        DIALOG.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExaminationFragmentActivity.this, RegisterActivity.class);
                startActivity(intent);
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

    public void guideUserShare() {
        // Shown when the server reports too few photon points. It shares straight to WeChat
        // Moments through ShareSDK, without the share panel.
        final AlertDialog DIALOG = new AlertDialog(this, "您的光子点数不足,\n每日分享可以获取2点光子点数,\n快去分享吧!");
        DIALOG.setPositiveButton("去分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Platform.ShareParams sp = new Platform.ShareParams();
                // web page share type
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.share_app_image));
                sp.setTitle(getString(R.string.share_paper_content));
                // Same link as sharePaper: the paper id plus the id of the item on screen.
                sp.setUrl(Constants.getShareUrl(mPaperBean.get_id(),
                        MathUtil.getItemsFormPaper(mPaperBean).get(mExaminationFragment.getCurrentItemIndex()).getItem_id()));
                Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                wechat.setPlatformActionListener(new PhotonShareListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        // A completed share is reported the same way as a share from the panel.
                        shareSuccessInformService();
                    }
                });
                wechat.share(sp);
                DIALOG.dismiss();
            }
        });
        DIALOG.setNagetiveButton("下次再说", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DIALOG.dismiss();
            }
        });
        DIALOG.show();
    }

    public void shareSuccessInformService() {
        // Builds a journal entry naming this paper and the item on screen, with the flat item list
        // indexed by the fragment's current position.
        ArrayList<PaperPartBean.ItemBean> items = MathUtil.getItemsFormPaper(mPaperBean);
        Map subMap = new HashMap();
        subMap.put("key", "paper");
        subMap.put("subkey", "share");
        subMap.put("value", mPaperBean.get_id());
        subMap.put("item_id", items.get(mExaminationFragment.getCurrentItemIndex()).getItem_id());
        subMap.put("channel_type", 1);
        PhotonApplication.getRetrofit().create(Services.JournalService.class).sendJournal(subMap)
                .subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<JournalBean>() {
            @Override
            public void onNext(JournalBean journalBean) {
                super.onNext(journalBean);
                // Visitors get no toast for a share.
                if (LoginAction.getInstance().getState() != LoginAction.State.VISITER) {
                    ToastUtil.showToast(StringUtils.getShareText());
                }
            }
        });
    }

    /**
     * Shows a tip image at the top right of the window. right is a dp offset from the right edge,
     * and the top offset is the status bar plus 35 dp; e.g. at density 3 with right 21, x is 63 px
     * and y is the status bar height plus 105 px.
     */
    private void firstLookTip(int resId, int right) {
        ImageView view = new ImageView(ExaminationFragmentActivity.this);
        view.setImageResource(resId);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(mCheck, Gravity.TOP | Gravity.RIGHT, (int) (right * ScreenUtils.getScreenDensity(this)), ScreenUtils.getStatusBarHeight(this) + (int) (35 * ScreenUtils.getScreenDensity(this)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Stored so that the next button tap in onClick can dismiss it.
        mImagePopupWindow = popupWindow;
    }

    /**
     * Overlays the next-paper tip layout on the whole window and animates its image: it slides in
     * from the right, fades out, and then the first-look tip is shown.
     */
    public void showNextPaperAnimator() {
        View view = View.inflate(ExaminationFragmentActivity.this, R.layout.layout_next_paper_tip, null);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
        addContentView(view, params);
        final int screenHeight = ScreenUtils.getScreenHeight(this);
        final int screenWidth = ScreenUtils.getScreenWidth(this);
        final View catAndMouse = view.findViewById(R.id.iv_cat_mouse);
        // measure(0, 0) passes unspecified specs, so the image reports its natural size before it
        // has been laid out.
        catAndMouse.measure(0, 0);
        final int catHeight = catAndMouse.getMeasuredHeight();
        final int catWidth = catAndMouse.getMeasuredWidth();
        // The animated value is the image's left edge; e.g. on a 1080 px wide screen it moves from
        // 1080 to 540 over 3000 ms with a bounce.
        ValueAnimator translateAnimator = ValueAnimator.ofInt(screenWidth, screenWidth / 2);
        final Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                catAndMouse.setVisibility(View.INVISIBLE);
                // Once the fade ends the image is hidden and the first-look tip appears at a 16 dp
                // right offset.
                firstLookTip(R.mipmap.look_paper_first_tip, 16);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                int top = screenHeight / 2 - catWidth / 2;
                // Each frame positions the view by calling layout directly, keeping its measured
                // size.
                catAndMouse.layout(value, top, value + catWidth, top + catHeight);
            }
        });
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                catAndMouse.startAnimation(alphaAnimation);
            }
        });
        translateAnimator.setInterpolator(new BounceInterpolator());
        translateAnimator.setDuration(3000);
        translateAnimator.start();
    }

    public AppStub getmAppStub() {
        return mAppStub;
    }
}
