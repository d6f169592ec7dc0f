/*
 * Error-book tree for one user. dir_root is the top NodeInfo, and each node holds a kt id and
 * name, an errorCount, its own item log ids and a list of child nodes in sub_kt_dirs. Walking the
 * tree means recursing through sub_kt_dirs until a node's list is empty or null. The bean also
 * keeps a uid, an id and two float timestamps.
 */
package com.zalvotro.photon.model;

import java.util.List;

/**
 * 所有搜索到的错题
 */
public class ErrorBookTreeBean{


    /**
     * dir_root : {"errorCount":133,"kt_name":"根目录","item_log_ids":[],"kt_id":"fc6e7a3e520b35d2a8aaeca612bb5bb6","sub_kt_dirs":[{"errorCount":133,"kt_name":"数列","item_log_ids":["5d437afdc361426786d91b9c3f8d1bb3","fd2f8d1bba0b4fe48e969be6582ad3d9","e1f0806f9d574bb4b6c314d00b67cf3d","786898eeff084561af591a437df6d91a","a28a2c4cc1a246ae85d0d83674e2f112","769f37934ab24f8fb12ae1be4870e996","9dd72f5e1db444f08d9a17ebd1cf517c"],"kt_id":"f7871095c4ebefaa32c95f2262440bd0","sub_kt_dirs":[]}]}
     * mtime : 1460371915.0740831
     * ctime : 1460371915.0740831
     */

    private NodeInfo dir_root;
    private String uid;
    private float mtime;
    private float ctime;
    private String _id;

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

    /**
     * Returns the stored root node itself, so edits to it change this bean.
     */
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
     * dir_root里面的数据
     */
    public class NodeInfo {
        /**
         * errorCount : 133
         * kt_name : 根目录
         * item_log_ids : []
         * kt_id : fc6e7a3e520b35d2a8aaeca612bb5bb6
         * sub_kt_dirs : [{"errorCount":133,"kt_name":"数列","item_log_ids":["5d437afdc361426786d91b9c3f8d1bb3","fd2f8d1bba0b4fe48e969be6582ad3d9","e1f0806f9d574bb4b6c314d00b67cf3d","786898eeff084561af591a437df6d91a","a28a2c4cc1a246ae85d0d83674e2f112","769f37934ab24f8fb12ae1be4870e996","9dd72f5e1db444f08d9a17ebd1cf517c"],"kt_id":"f7871095c4ebefaa32c95f2262440bd0","sub_kt_dirs":[]}]
         */

        private int errorCount;
        private String kt_name;
        private String kt_id;
        /**
         * A node's ids sit in its own list field; reaching the ids of its children means
         * descending into sub_kt_dirs.
         */
        private List<String> item_log_ids;
        /**
         * Same type as the enclosing node, which makes the tree recursive; a leaf has an empty or
         * null list.
         */
        private List<NodeInfo> sub_kt_dirs;

        /**
         * errorCount is stored as given; nothing here derives it from the id lists.
         */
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

        /**
         * The getter and setter pass the list reference through, so the bean and the caller share
         * one list.
         */
        public void setSub_kt_dirs(List<NodeInfo> sub_kt_dirs) {
            this.sub_kt_dirs = sub_kt_dirs;
        }

    }

}
