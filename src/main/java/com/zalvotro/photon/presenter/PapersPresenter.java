/*
 * Loads exam papers for a view, orders them, and turns them into a sectioned list with a
 * fast-scroll index. fetchPapers requests the list off the main thread and then, on the main
 * thread, passes it to bindPapers, which needs a bound user. bindPapers fills each paper's pinyin
 * and sort divisor and sorts the list before the view is refreshed. getPaperList then builds
 * section headers and item rows and records the row of each index key's first header.
 * getSortedCharIndex gives the keys in display order, and getIndex maps a key back to a row.
 */
package com.zalvotro.photon.presenter;

import android.text.TextUtils;

import com.zalvotro.photon.model.ListItem;
import com.zalvotro.photon.model.PaperBean;
import com.zalvotro.photon.model.PaperListBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;
import com.zalvotro.photon.utils.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PapersPresenter extends BasePresenter<PapersPresenter.PaperInterface> {

    /**
     * The list passed to bindPapers, sorted in place; null until then.
     */
    private List<PaperBean> mPapers;
    /**
     * Maps an index key (the user's province name, 全国, or a first pinyin letter) to the row of its
     * section header in the list getPaperList built last.
     */
    private Map<String, Integer> indexMap = new HashMap<>();

    public interface PaperInterface {
        void refreshView(List<PaperBean> beans);

        void refreshError(Throwable e);
    }

    public PapersPresenter bindPapers(List<PaperBean> papers) {
        checkBind(mUser);
        mPapers = papers;
        // The user info reaches PaperBean before each paper updates its sort divisor and the list
        // is sorted.
        PaperBean.updateUser(mUser.getInfo());
        for (PaperBean paper : mPapers) {
            String province = paper.getProvince();
            paper.setPinyin(PinyinUtil.getPinyin(province));
            paper.updateSortDivisor();
        }
        // This sorts the caller's list in place, since mPapers is that same list.
        Collections.sort(mPapers);
        return this;
    }

    public void fetchPapers(String type, String name, String edu) {
        // The user is checked later, when bindPapers runs with the response.
        checkBind(mT, mRetrofit);
        Subscription s = mRetrofit.create(Services.PaperService.class)
                .getPaperList(type, name, edu)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PaperListBean>() {
                    @Override
                    public void onNext(PaperListBean paperListBean) {
                        super.onNext(paperListBean);
                        // This runs on the main thread, so the papers are bound and sorted there
                        // before the view sees them.
                        bindPapers(paperListBean.getResults());
                        mT.refreshView(mPapers);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mT.refreshError(e);
                    }
                });
        // Kept so that release() cancels the request if the view goes away first.
        mSubscription.add(s);
    }

    public List<PaperBean> getSortedPapers() {
        return mPapers;
    }

    /**
     * Keys come out as the user's province first, then 全国 if any paper has empty pinyin, then the
     * distinct first pinyin letters in sorted order; the user's own province adds no letter. There
     * is no checkBind here, so the user and the papers must already be bound.
     */
    public List<String> getSortedCharIndex() {
        List<String> charList = new LinkedList<>();
        String userProvince = mUser.getInfo().getProvince();
        boolean hasQG = false;
        for (PaperBean paper : mPapers) {
            if (userProvince != null && userProvince.equals(paper.getProvince()))
                continue;
            //如果省份为空，为全国类型
            if (paper.getPinyin().equals("")) {
                hasQG = true;
                continue;
            }
            String ch = paper.getPinyin().substring(0, 1);
            if (!charList.contains(ch))
                charList.add(ch);
        }
        Collections.sort(charList);
        //全国置顶
        if (hasQG) charList.add(0, "全国");
        // Inserted at position 0 after 全国, so it ends up ahead of it.
        if (!TextUtils.isEmpty(userProvince))
            charList.add(0, userProvince);
        return charList;
    }

    /**
     * Each province change in the sorted list starts a section: one SECTION header row followed by
     * ITEM rows, with an empty province shown under 全国.
     */
    public ArrayList<ListItem> getPaperList() {
        checkBind(mUser, mPapers);
        // Rebuilt for the papers bound now, so no row of an earlier list is kept.
        indexMap.clear();
        ArrayList<ListItem> items = new ArrayList<>();
        String province = "";
        int sections = 0;
        for (int i = 0; i < mPapers.size(); i++) {
            PaperBean paper = mPapers.get(i);
            String name = "";
            if (TextUtils.isEmpty(paper.getProvince()))
                name = "全国";
            else
                name = paper.getProvince();

            if (!province.equals(name)) {
                // 1: section header
                items.add(new ListItem(ListItem.SECTION, name, null));

                // The header's row is i plus the headers already added. For example, two papers in
                // the first province fill rows 0 (header), 1 and 2, so a new province at i = 2
                // with sections = 1 gets its header at row 3.
                int location = i + sections;
                if (name.equals(mUser.getInfo().getProvince())) {
                    //放入用户所在省份
                    indexMap.put(name, location);
                } else {
                    // Only the first province for each letter is kept, so the index jumps to the
                    // earliest section that starts with that letter.
                    String ch = PinyinUtil.getPinyin(name).substring(0, 1);
                    if (!indexMap.containsKey(ch))
                        indexMap.put(ch, location);
                }
                sections++;
            }

            // 0: paper item
            items.add(new ListItem(ListItem.ITEM, name, paper));
            province = name;
        }
        //放入全国
        indexMap.put("全国", 0);
        return items;
    }

    public int getIndex(String ch) {
        Integer integer = indexMap.get(ch);
        // Unknown keys fall back to row 0, the top of the list.
        return integer == null ? 0 : integer;
    }
}
