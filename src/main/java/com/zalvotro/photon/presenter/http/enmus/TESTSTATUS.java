/*
 * Test status codes 0 to 4 are converted to strings once, in the constructor, so NEW.value()
 * returns "0" and END_ANALYSIS.value() returns "4".
 */
package com.zalvotro.photon.presenter.http.enmus;

/**
 * 0:新试卷;1:审核中; 2: 待计算机判,3: 计算机开始分析 4: 计算机判人工分析
 */
public enum TESTSTATUS {
    NEW(0), CHECKING(1), CHECKED(2), START_ANALYSIS(3), END_ANALYSIS(4);
    private String mValue;

    TESTSTATUS(int value) {
        this.mValue = String.valueOf(value);
    }

    public String value() {
        return mValue;
    }
}
