/*
 * Represents an error book as a tree. The bean carries an id, a uid and float ctime and mtime
 * values, and dir_root is the top NodeInfo. Each NodeInfo names one knowledge topic by kt_id and
 * kt_name, lists item log ids, and nests further NodeInfo nodes in sub_kt_dirs.
 */
package com.zalvotro.photon.domain;

import java.util.List;

public class ErrorBookTreeBean {

    private float mtime;
    private String _id;
    private String uid;
    private NodeInfo dir_root;
    private float ctime;

    public float getMtime() {
        return mtime;
    }

    public void setMtime(float mtime) {
        this.mtime = mtime;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public NodeInfo getDir_root() {
        return dir_root;
    }

    public void setDir_root(NodeInfo dir_root) {
        this.dir_root = dir_root;
    }

    public float getCtime() {
        return ctime;
    }

    public void setCtime(float ctime) {
        this.ctime = ctime;
    }

    /**
     * Non-static inner class, so each node holds a reference to an enclosing ErrorBookTreeBean.
     */
    public class NodeInfo {


        private String kt_name;
        private List<String> item_log_ids;
        private String kt_id;
        /**
         * A walk over the tree recurses through this list, which is null on nodes built without
         * it, so check it before iterating.
         */
        private List<NodeInfo> sub_kt_dirs;
        /**
         * Not derived from item_log_ids; it stays 0 until setErrorCount is called.
         */
        private int errorCount;

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public String getKt_name() {
            return kt_name;
        }

        public void setKt_name(String kt_name) {
            this.kt_name = kt_name;
        }

        public List<String> getItem_log_ids() {
            return item_log_ids;
        }

        public void setItem_log_ids(List<String> item_log_ids) {
            this.item_log_ids = item_log_ids;
        }

        public String getKt_id() {
            return kt_id;
        }

        public void setKt_id(String kt_id) {
            this.kt_id = kt_id;
        }

        public List<NodeInfo> getSub_kt_dirs() {
            return sub_kt_dirs;
        }

        public void setSub_kt_dirs(List<NodeInfo> sub_kt_dirs) {
            this.sub_kt_dirs = sub_kt_dirs;
        }
    }
}
