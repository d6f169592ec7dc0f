/*
 * Groups a kt_id and kt_name with a list of TestBean.ItemLog entries, through plain getters and
 * setters.
 */
package com.zalvotro.photon.model;

import java.util.List;

/**
 * kt_id:知识点id
 * kt_name:知识点名字
 * item_logs:知识点对应的题目的
 */
public class KTBean {

    private String kt_id;
    private String kt_name;
    private List<TestBean.ItemLog> item_logs;


    public String getKt_id() {
        return kt_id;
    }

    public void setKt_id(String kt_id) {
        this.kt_id = kt_id;
    }

    public String getKt_name() {
        return kt_name;
    }

    public void setKt_name(String kt_name) {
        this.kt_name = kt_name;
    }

    /**
     * Hands back the stored list itself, so changes made by the caller show in this bean.
     */
    public List<TestBean.ItemLog> getItem_logs() {
        return item_logs;
    }

    public void setItem_logs(List<TestBean.ItemLog> item_logs) {
        this.item_logs = item_logs;
    }
}
