package com.zalvotro.photon.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvotro.photon.action.LoginAction;
import com.zalvotro.photon.utils.StringUtils;

import hugo.weaving.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Hugo logs each method call with its arguments and timing in debug builds.
 */
@DebugLog
public class PaperBean implements Comparable<PaperBean>, Parcelable {

    /**
     * 试卷 ID。
     */
    private String _id;

    /**
     * 用户 ID。
     */
    private String uid;
    /**
     * 拼音，用于排序。
     */
    private String pinyin;
    /**
     * 试卷名称。
     */
    private String name;

    /**
     * 所属学段。
     */
    private int edu;

    /**
     * 试卷说明。
     */
    private String desc;

    private String origin_id;
    /**
     * 所在省份。
     */
    private String province;

    /**
     * 难度系数。
     */
    private float difficulty;

    /**
     * 推荐指数。
     */
    private float recommend_index;

    /**
     * 总分。
     */
    private int total_score;

    /**
     * 题目数量。
     */
    private int item_count;

    /**
     * 类型。
     */
    private int type;

    /**
     * 状态。
     */
    private int status;

    /**
     * 创建时间。
     */
    private float ctime;

    private boolean terminal;

    /**
     * 试卷是否被删除。
     */
    private boolean deleted;

    /**
     * 试卷中包含的结构列表。
     */
    private List<PaperPartBean> parts;
    // 最后更新时间
    private float mtime;
    //  版本号
    private float ver;
    //  年份
    private int year;
    //  文理
    private int wenli;
    private boolean authorized;

    private String test_id;
    private String ref_item_log_id;

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getRef_item_log_id() {
        return ref_item_log_id;
    }

    public void setRef_item_log_id(String ref_item_log_id) {
        this.ref_item_log_id = ref_item_log_id;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public int getWenli() {
        return wenli;
    }

    public void setWenli(int wenli) {
        this.wenli = wenli;
    }

    /**
     * Kept between calls: getSortDivisor reads the previous value, so its result depends on
     * earlier calls.
     */
    private int sortDivisor;
    /**
     * Shared by every PaperBean; null until updateUser runs, then changes only on the next
     * updateUser.
     */
    private static UserInfoBean mUser;

    // 低四位为试卷名中的年份，万位及以上为文理匹配权重
    public int getSortDivisor() {
        // Example with the name containing 2016: user wenli 2 and paper wenli 2 gives 12016, paper
        // wenli 1 gives 2016; with user wenli 0 and paper wenli 1 it gives 12016.
        int userWenli = 0;
        // Only years 2000 to 2999 in the name qualify, and the entry at index 0 is used.
        ArrayList<String> matchPatter = StringUtils.getMatchPatter(name, "(2[0-9]{3})", 0);
        if (matchPatter != null && matchPatter.size() != 0) {
            // Keeps the weight digits and replaces the low four, e.g. 12015 with 2016 becomes
            // 12016; with no match the earlier low part stays, 0 on a fresh object.
            sortDivisor = sortDivisor / 10000 * 10000 + Integer.valueOf(matchPatter.get(0));
        }
        if (getUser() != null) {
            userWenli = getUser().getWenli();
        }
        // A user wenli of 0 means the weight is the paper's own wenli; otherwise it is 1 on a
        // match and 0 if not.
        if (userWenli == 0) {
            sortDivisor = sortDivisor % 10000 + wenli * 10000;
        } else {
            if (wenli == userWenli) {
                sortDivisor = sortDivisor % 10000 + 10000;
            } else {
                sortDivisor = sortDivisor % 10000;

            }
        }
        return sortDivisor;

    }

    public PaperBean() {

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

    public int getEdu() {
        return edu;
    }

    public void setEdu(int edu) {
        this.edu = edu;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public float getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(float difficulty) {
        this.difficulty = difficulty;
    }

    public float getRecommend_index() {
        return recommend_index;
    }

    public void setRecommend_index(float recommend_index) {
        this.recommend_index = recommend_index;
    }

    public int getTotal_score() {
        return total_score;
    }

    public void setTotal_score(int total_score) {
        this.total_score = total_score;
    }

    public int getItem_count() {
        return item_count;
    }

    public void setItem_count(int item_count) {
        this.item_count = item_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public float getCtime() {
        return ctime;
    }

    public void setCtime(float ctime) {
        this.ctime = ctime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public List<PaperPartBean> getParts() {
        return parts;
    }

    public void setParts(List<PaperPartBean> parts) {
        this.parts = parts;
    }

    public boolean isTerminal() {
        return terminal;
    }

    public void setTerminal(boolean terminal) {
        this.terminal = terminal;
    }

    public float getVer() {
        return ver;
    }

    public void setVer(float ver) {
        this.ver = ver;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getOrigin_id() {
        return origin_id;
    }

    public void setOrigin_id(String origin_id) {
        this.origin_id = origin_id;
    }

    public float getMtime() {
        return mtime;
    }

    public void setMtime(float mtime) {
        this.mtime = mtime;
    }

    /**
     * Instance accessor for the shared static user.
     */
    public UserInfoBean getUser() {
        return mUser;
    }


    /**
     * Refreshes the shared user for all papers; getSortDivisor sees a new wenli only after this
     * runs.
     */
    public static void updateUser() {
        mUser = LoginAction.getInstance().getUser();
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public int compareTo(PaperBean another) {
        // Both pinyin values must be non-null.
        int diff = pinyin.compareTo(another.pinyin);
        if (diff == 0) {
            // On equal pinyin the larger divisor sorts first, and equal divisors give 0; both
            // objects' sortDivisor fields are recomputed here.
            return Integer.compare(another.getSortDivisor(), getSortDivisor());
        }
        return diff;
    }

    @Override
    public boolean equals(Object o) {
        // Equality follows compareTo, so it depends on pinyin and sort divisor, not on _id.
        return o != null && o instanceof PaperBean && compareTo((PaperBean) o) == 0;
    }

    @Override
    public int hashCode() {
        // Equal papers share their pinyin, so this agrees with equals.
        return pinyin == null ? 0 : pinyin.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these fields cross the Parcel; pinyin, parts, origin_id, mtime, ver, terminal,
        // deleted, authorized, test_id and ref_item_log_id come back at their defaults.
        dest.writeString(_id);
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeInt(edu);
        dest.writeString(desc);
        dest.writeString(province);
        dest.writeFloat(difficulty);
        dest.writeFloat(recommend_index);
        dest.writeInt(total_score);
        dest.writeInt(item_count);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeFloat(ctime);
        dest.writeInt(year);
        dest.writeInt(wenli);

    }

    public static final Creator<PaperBean> CREATOR = new Creator<PaperBean>() {

        @Override
        public PaperBean createFromParcel(Parcel source) {
            // Reads must mirror writeToParcel's order and types exactly.
            PaperBean bean = new PaperBean();
            bean._id = source.readString();
            bean.uid = source.readString();
            bean.name = source.readString();
            bean.edu = source.readInt();
            bean.desc = source.readString();
            bean.province = source.readString();
            bean.difficulty = source.readFloat();
            bean.recommend_index = source.readFloat();
            bean.total_score = source.readInt();
            bean.item_count = source.readInt();
            bean.type = source.readInt();
            bean.status = source.readInt();
            bean.ctime = source.readFloat();
            bean.year = source.readInt();
            bean.wenli = source.readInt();
            return bean;
        }

        @Override
        public PaperBean[] newArray(int size) {
            return new PaperBean[size];
        }
    };
}
