/*
 * Stand-in for the Umeng update SDK's callback, which no registry serves: it receives the outcome
 * of an update check.
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
