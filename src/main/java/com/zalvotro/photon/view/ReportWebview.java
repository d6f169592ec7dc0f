/*
 * Shows a report by calling the base class's baseLoad with "report.html", an empty second argument
 * and a map that pairs the "{{json}}" key with the report's JSON string.
 */
package com.zalvotro.photon.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zalvotro.photon.domain.ReportsAndTestsBean;

import java.util.HashMap;
import java.util.Map;

public class ReportWebview extends BaseWebView {

    public ReportWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(ReportsAndTestsBean.Report report) {
        Map<String, String> map = new HashMap<>();
        map.put("{{json}}",report.getJson());
        baseLoad("report.html","",map);
    }
}
