/*
 * Groups item logs under one knowledge topic, identified by kt_id and kt_name; the entries are
 * TestBean.ItemLog objects.
 */
package com.zalvotro.photon.domain;

import java.util.List;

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
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<TestBean.ItemLog> getItem_logs() {
        return item_logs;
    }

    public void setItem_logs(List<TestBean.ItemLog> item_logs) {
        this.item_logs = item_logs;
    }

}
