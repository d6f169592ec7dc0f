/*
 * Keys that FragmentFactory switches on and caches each fragment under.
 */
package com.zalvotro.photon.view.fragment;

public enum FragmentName {
    HOME,
    SEARCH,
    REPORT,
    ERRORBOOK,
    MY,
    PAPER_ERRORBOOK,
    MODULE_ERRORBOOK
}
