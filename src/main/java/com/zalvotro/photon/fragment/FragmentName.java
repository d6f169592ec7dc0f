package com.zalvotro.photon.fragment;

/**
 * Keys for FragmentFactory. Adding a constant needs a case there and room in its cache of 7.
 */
public enum FragmentName {
    HOME,//首页
    SEARCH,//模块检索
    REPORT,//成绩报告
    ERRORBOOK,//错题本
    MY,//我的
    PAPER_ERRORBOOK,//试卷
    MODULE_ERRORBOOK; // 模块
}
