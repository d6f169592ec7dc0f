/*
 * Loads one paper by id and turns its parts and items into a flat ScanItem list that the
 * examination and category fragments both receive. init needs setPaperId first, then
 * fetchPaperInfo builds one entry per item while not testing. startTest refills that same list
 * with one entry per question score. It starts a test on the server and bindTest writes each
 * entry's item log id. finishTest ends the test and opens the report. mPaperBean, mItemList and
 * mTestBean are filled by earlier responses, so later calls depend on that order. Each request's
 * Subscription is added to the inherited mSubscription.
 */
package com.zalvotro.photon.presenter.activity;

import android.os.Bundle;

import com.zalvotro.photon.model.PaperBean;
import com.zalvotro.photon.model.PaperPartBean;
import com.zalvotro.photon.model.TestBean;
import com.zalvotro.photon.model.exam.DetailScanItem;
import com.zalvotro.photon.model.exam.QScore;
import com.zalvotro.photon.model.exam.ScanItem;
import com.zalvotro.photon.model.exam.SummaryScanItem;
import com.zalvotro.photon.presenter.BaseActivityPresenter;
import com.zalvotro.photon.presenter.action.UserJournalAction;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.AppStub;
import com.zalvotro.photon.utils.ToastUtil;
import com.zalvotro.photon.view.acitivity.ExaminationActivity;
import com.zalvotro.photon.view.fragment.examinationpager.CategoryFragment;
import com.zalvotro.photon.view.fragment.examinationpager.ExaminationFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExaminationActivityPresenter extends BaseActivityPresenter<ExaminationActivity> {

    public String mPaperId;

    /**
     * Set only when the paper response arrives; startTest, download, finishTest, getPaper and
     * isAuthorized dereference it, so they need a completed fetch.
     */
    private PaperBean mPaperBean;
    /**
     * One list instance, handed to both fragments; startTest clears and refills it rather than
     * replacing it.
     */
    private ArrayList<ScanItem> mItemList;
    private TestBean mTestBean;


    public ExaminationActivityPresenter(final ExaminationActivity examinationActivity) {
        super(examinationActivity);
    }

    public void setPaperId(String paperId) {
        this.mPaperId = paperId;
    }

    @Override
    public void init() {
        // init fails fast when setPaperId was not called beforehand.
        if (mPaperId == null)
            throw new IllegalArgumentException("lack of PaperId");
        mT.setLoading(true);
        fetchPaperInfo();
    }

    //获取PaperBean并加载Fragment
    public void fetchPaperInfo() {
        checkBind(mRetrofit);
        UserJournalAction.send("paper", mPaperId);
        Subscription subscription = mRetrofit
                .create(Services.PaperService.class)
                .getPaper(mPaperId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PaperBean>() {
                    // A failed load leaves no paper to show, so loading is stopped and the
                    // activity is closed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mT.setLoading(false);
                        mT.finish();
                    }

                    @Override
                    public void onNext(PaperBean paperBean) {
                        super.onNext(paperBean);
                        //保存获取到的试卷数据
                        mPaperBean = paperBean;
                        //停止Loading动画
                        mT.setLoading(false);
                        mItemList = new ArrayList<>();
                        // isTesting is still false on the first load, so getPaperInfo builds one
                        // entry per item.
                        mItemList.addAll(getPaperInfo(mPaperBean));
                        //封装入Bundle,传给Fragment
                        Bundle bundle = new Bundle();
                        bundle.putString("papername", mPaperBean.getName());
                        bundle.putInt("item_count", mPaperBean.getItem_count());

                        AppStub appStub = mT.getmAppStub();

                        // When the stub reports a first entry for this key, the bundle carries the
                        // animation flag and the key is then saved through the stub.
                        if (appStub.isFirst("photon.entry.paper")) {
                            bundle.putString("show_firset_anim", "SHOW");
                            appStub.saveBooleanStub("photon.entry.paper");
                        }

                        // Both fragments get the same list and the same Bundle instance.
                        ExaminationFragment exfragment = new ExaminationFragment(mItemList);
                        CategoryFragment cafragment = new CategoryFragment(mItemList);
                        exfragment.setArguments(bundle);
                        cafragment.setArguments(bundle);
                        mT.loadFragment(exfragment, cafragment);
                    }

                });
        mSubscription.add(subscription);
    }

    //是否是考试模式
    protected boolean isTesting;

    public boolean isTesting() {
        return isTesting;
    }

    //绑定测试数据
    public void bindTest(TestBean testBean) {
        mTestBean = testBean;
        for (ScanItem info : mItemList) {
            int idx = info.getItemNum();
            info.setItem_log_id(testBean.getItem_logs().get(idx).get_id());
        }
    }

    public void startTest() {
        checkBind(mRetrofit);
        // The list switches to per-question entries before the request is sent, so it stays
        // switched even if the request fails.
        mItemList.clear();
        mItemList.addAll(getPaperWithQItem(mPaperBean));
        Map<String, String> map = new HashMap<>(1);
        map.put("paper_id", mPaperBean.get_id());
        Subscription subscription = mRetrofit
                .create(Services.TestService.class)
                .startTest(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TestBean>() {
                    @Override
                    public void onNext(TestBean testBean) {
                        super.onNext(testBean);
                        bindTest(testBean);
                        // The flag is raised only after every entry carries its item log id.
                        isTesting = true;
                        mT.showAnswer(true);
                    }
                });
        mSubscription.add(subscription);
    }

    public List<ScanItem> getPaperInfo(PaperBean paperBean) {
        return isTesting ? getPaperWithQItem(paperBean) : getPaperWithoutQItem(paperBean);
    }

    /**
     * 按题目生成列表，每道题一项
     */
    private List<ScanItem> getPaperWithoutQItem(PaperBean paperBean) {
        ArrayList<ScanItem> list = new ArrayList<>();
        int itemPos = 0, partNum = 0, index = 0;
        for (PaperPartBean partBean : paperBean.getParts()) {
            for (PaperPartBean.PaperItemBean itemBean : partBean.getItems()) {
                int qindex = 0;
                SummaryScanItem submitInfo = new SummaryScanItem();
                submitInfo.setQindex(qindex++);
                submitInfo.setIndex(index++);
                submitInfo.setPartType(partBean.getType());
                submitInfo.setItemNum(itemPos);
                submitInfo.setPartNum(partNum);
                submitInfo.setItemId(itemBean.getItem_id());
                list.add(submitInfo);

                itemPos++;
            }
            partNum++;

        }
        return list;
    }

    /**
     * 按小题生成列表，每道题的每个小题一项
     */
    private List<ScanItem> getPaperWithQItem(PaperBean paperBean) {
        ArrayList<ScanItem> list = new ArrayList<>();
        int itemPos = 0, partNum = 0, index = 0;
        for (PaperPartBean partBean : paperBean.getParts()) {
            for (PaperPartBean.PaperItemBean itemBean : partBean.getItems()) {
                int qindex = 0;
                boolean isOnly = true;
                int size = itemBean.getQscores().size();
                List<QScore> qScoreList = QScore.generalList(itemBean.getQscores());
                if (qScoreList.size() > 1) isOnly = false;
                for (int i = 0; i < size; i++) {
                    DetailScanItem submitInfo = new DetailScanItem();
                    submitInfo.setQScoreList(qScoreList);
                    submitInfo.setQindex(qindex++);
                    submitInfo.setIndex(index++);
                    submitInfo.setPartType(partBean.getType());
                    submitInfo.setItemNum(itemPos);
                    submitInfo.setPartNum(partNum);
                    submitInfo.setItemId(itemBean.getItem_id());
                    submitInfo.setIsOnly(isOnly);
                    list.add(submitInfo);
                }
                itemPos++;
            }
            partNum++;

        }
        return list;
    }

    /**
     * Sends the paper id and email. On success it shows a toast and marks the paper as downloaded
     * on the view.
     */
    public void download(String email) {
        checkBind(mRetrofit);
        Subscription subscription = mRetrofit
                .create(Services.PaperService.class)
                .downLoadPaper(mPaperBean.get_id(), email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        super.onNext(o);
                        ToastUtil.showToast("试卷已发送到您的邮箱，请注意查收!");
                        mT.setIsDownloaded(true);
                        mT.updatePhoton();
                    }
                });
        mSubscription.add(subscription);
    }

    public void finishTest() {
        // mTestBean is set only by a successful startTest, so a test must have been started first.
        checkBind(mRetrofit, mTestBean);
        Map params = new HashMap<>();
        params.put("finish", 1);
        Subscription subscription = mRetrofit
                .create(Services.TestService.class)
                .finishTest(mTestBean.get_id(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<TestBean>() {
                    @Override
                    public void onNext(TestBean testBean) {
                        super.onNext(testBean);
                        // The report is opened with the report id from this response and the
                        // stored paper's name.
                        mT.openReport(testBean.getReport_id(), mPaperBean.getName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mT.finish();
                    }
                });
        mSubscription.add(subscription);

        // Answers are hidden and testing mode ends as soon as the request is sent, whatever the
        // response is.
        isTesting = false;
        mT.showAnswer(false);
    }

    public PaperBean getPaper() {
        return mPaperBean;
    }

    /**
     * What i counts depends on the mode: items before startTest, questions after it.
     */
    public String getItemId(int i) {
        return mItemList.get(i).getItemId();
    }


    public boolean isAuthorized() {
        return mPaperBean.isAuthorized();
    }
}
