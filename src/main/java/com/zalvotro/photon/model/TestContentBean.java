package com.zalvotro.photon.model;

import java.util.List;

/**
 * All item logs of one test.
 */
public class TestContentBean {
    private List<TestBean.ItemLog> item_logs;

    public List<TestBean.ItemLog> getItem_logs() {
        return item_logs;
    }
}
