/*
 * Holds one exam paper's fields and orders papers for listing: compareTo sorts by the pinyin of
 * the province first, then by a cached sort divisor with the largest first. The divisor is built
 * from a number matching 2 followed by three digits in the name, plus a weight for wenli. That
 * weight is judged against a user held in a static field shared by every instance, so updateUser
 * should run before divisors are computed. setProvince fills pinyin, and setYear and setWenli
 * refresh the divisor. The bean also travels through a Parcel, which carries the fields from _id
 * to wenli in a fixed order.
 */
package com.zalvotro.photon.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvotro.photon.utils.PinyinUtil;
import com.zalvotro.photon.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PaperBean implements Comparable<PaperBean>, Parcelable {
    private String _id;
    private String uid;
    private String name;
    private int edu;
    private String desc;
    private String province;
    private float difficulty;
    private float recommend_index;
    private int total_score;
    private int item_count;
    private int type;
    private int status;
    private float ctime;
    private int year;
    private int wenli;
    private String pinyin;
    /**
     * Cached sort key filled by updateSortDivisor; compareTo puts larger values first.
     */
    private int sortDivisor;


    private boolean deleted;
    private boolean terminal;
    private float ver;
    private String origin_id;

    private float mtime;
    private String test_id;
    private String ref_item_log_id;
    private boolean authorized;

    private List<PaperPartBean> parts;


    /**
     * A value of 0 counts as not yet computed, so a paper whose key works out to 0 (no matching
     * number in the name and no wenli weight) is recomputed on every call. A nonzero value stays
     * cached even after updateUser swaps the user.
     */
    public int getSortDivisor() {
        if (sortDivisor == 0) {
            updateSortDivisor();
        }
        return sortDivisor;
    }

    /**
     * Rebuilds the key from scratch. Example: a name holding 2019 and a wenli of 2 give 2019 + 2 *
     * 10000 = 22019 when there is no user or the user's wenli is 0. They give 2019 + 10000 = 12019
     * when the user's wenli is also 2, and 2019 when it differs.
     */
    public void updateSortDivisor() {
        // This weight is larger than any matched number (at most 2999), so the wenli part outranks
        // the name number in the ordering.
        int wenliWeight = 10000;
        sortDivisor = 0;
        // The pattern matches 2000 through 2999. The first returned string becomes the base value;
        // with no match the base stays 0.
        ArrayList<String> result = StringUtils.getMatchPatter(name, "(2[0-9]{3})", 0);
        if (result != null && result.size() != 0) {
            sortDivisor = Integer.valueOf(result.get(0));
        }
        int myWenli = 0;
        if (getUser() != null) {
            myWenli = getUser().getWenli();
        }
        // With no user wenli known, the paper's own wenli scales the weight. Otherwise a paper
        // matching the user's wenli gets one weight and every other paper gets none.
        if (myWenli == 0) {
            sortDivisor += wenli * wenliWeight;
        } else {
            if (wenli == myWenli) {
                sortDivisor += wenliWeight;
            }
        }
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
        // Keeps pinyin in step with province, since compareTo orders by pinyin.
        setPinyin(PinyinUtil.getPinyin(province));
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
        updateSortDivisor();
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
        updateSortDivisor();
    }

    public UserInfoBean getUser() {
        return mUser;
    }

    /**
     * Shared by all instances and read through getUser, so changing it affects every later divisor
     * computation.
     */
    private static UserInfoBean mUser;

    public static void updateUser(UserInfoBean user) {
        mUser = user;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }


    //实现接口Comparable中的方法
    @Override
    public int compareTo(PaperBean another) {
        // Pinyin is compared only when both sides have it. If either is null, or the two are
        // equal, the divisor decides.
        if (pinyin != null && another.pinyin != null) {
            int value = pinyin.compareTo(another.pinyin);
            if (value != 0) {
                return value;
            }
        }
        // The arguments are reversed so that larger divisors sort first: 22019 comes before 12019.
        return Integer.compare(another.getSortDivisor(), getSortDivisor());
    }

    @Override
    public boolean equals(Object o) {
        // Equality follows the ordering, so two papers with the same pinyin and divisor are equal
        // even when their _id values differ.
        if (o != null && (o instanceof PaperBean)) {
            return compareTo((PaperBean) o) == 0;
        }
        return false;
    }

    public PaperBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen fields. pinyin, sortDivisor, the flags, parts and the later ids are not
     * carried, and the read order in CREATOR must match this order exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
            PaperBean bean = new PaperBean();
            bean._id = source.readString();
            bean.uid = source.readString();
            bean.name = source.readString();
            bean.edu = source.readInt();
            bean.desc = source.readString();
            // Assigned directly rather than through setProvince, so pinyin stays null on the
            // rebuilt bean and compareTo falls back to the divisor. The divisor is then computed
            // lazily on its first read.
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
