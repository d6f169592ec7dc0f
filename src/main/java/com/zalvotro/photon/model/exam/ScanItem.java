/*
 * Base class for one scanned answer entry. It records where the entry sits in a paper, whether it
 * is checked, and a list of QScore values. qindex selects which QScore this entry reads and marks,
 * so setQScoreList must run before getScore, getState or setState, and qindex must lie within that
 * list. If several entries are given the same list, each one works on its own qindex slot.
 * Subclasses supply the URL and the display label.
 */
package com.zalvotro.photon.model.exam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ScanItem {

    protected int partType; //大题类型，选择题，填空题等等
    protected int index;  //该子题在该大题中位置1.2.3.4
    protected int partNum;//大题序号1.2.3.
    protected int itemNum;//小题序号1.2.3.4.
    protected int qindex;//小问序号0,根据小题类型来定,如果是2问,有两个对应的q,qindex就是这个子题小问0,1
    protected String item_log_id;//每个子题都有一个id,某道大题下的某小题
    protected String itemId;
    protected boolean checked = false;
    /**
     * Held by reference, not copied, so marks made through setState show up in the caller's list.
     */
    protected List<QScore> qScoreList;


    public int getPartType() {
        return partType;
    }

    public int getIndex() {
        return index;
    }

    public int getPartNum() {
        return partNum;
    }

    public int getItemNum() {
        return itemNum;
    }

    public int getQindex() {
        return qindex;
    }

    public String getItem_log_id() {
        return item_log_id;
    }

    public String getItemId() {
        return itemId;
    }

    public void setPartType(int partType) {
        this.partType = partType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPartNum(int partNum) {
        this.partNum = partNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public void setQindex(int qindex) {
        this.qindex = qindex;
    }

    public void setItem_log_id(String item_log_id) {
        this.item_log_id = item_log_id;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setQScoreList(List<QScore> qScoreList) {
        this.qScoreList = qScoreList;
    }

    public abstract String getUrl();

    public abstract String getIndexString();

    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    /**
     * Marking an entry wrong makes that slot's getScore return 0. The QScore list must be set and
     * qindex must be within range.
     */
    public void setState(boolean isRight) {
        this.qScoreList.get(qindex).isRight = isRight;
    }

    /**
     * Returns the effective score for this entry's slot: the raw score while right, and 0 while
     * marked wrong.
     */
    public int getScore() {
        return this.qScoreList.get(qindex).getScore();
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean getState() {
        return this.qScoreList.get(qindex).isRight;
    }

    /**
     * Returns the effective scores: a list of [5, 3] with slot 1 marked wrong gives [5, 0]. A null
     * or empty list gives the shared immutable empty list, which callers must not modify.
     */
    public List<Integer> getQScoreList() {
        List<Integer> list = Collections.EMPTY_LIST;
        if (qScoreList == null || qScoreList.size() == 0) {
            return list;
        }
        list = new ArrayList<>();
        for (QScore qScore : qScoreList) {
            list.add(qScore.getScore());
        }
        return list;
    }


}
