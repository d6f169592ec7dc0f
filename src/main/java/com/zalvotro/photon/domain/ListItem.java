/*
 * One row of a sectioned list. Type SECTION (1) marks a group header and ITEM (0) a row that wraps
 * a PaperBean; the group name is carried in either case. Rows can be written to a Parcel and
 * rebuilt from it.
 */
package com.zalvotro.photon.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class ListItem implements Parcelable {
    public static final int SECTION = 1;
    public static final int ITEM = 0;
    private int mType;
    private PaperBean mBean;
    private String mGroupName;

    /**
     * bean may be null; writeParcelable and readParcelable carry a null value through unchanged.
     */
    public ListItem(int type, String groupName, PaperBean bean) {
        mType = type;
        mBean = bean;
        mGroupName = groupName;
    }

    public int getmType() {
        return mType;
    }

    public PaperBean getmBean() {
        return mBean;
    }

    public String getmGroupName() {
        return mGroupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeParcelable(mBean,flags);
        dest.writeString(mGroupName);
    }

    public static final Creator<ListItem> CREATOR = new Creator<ListItem>() {
        @Override
        public ListItem createFromParcel(Parcel source) {
            // Reads the values in write order (type, bean, name), then passes them to the
            // constructor in its own order (type, name, bean).
            int mtype = source.readInt();
            PaperBean bean = source.readParcelable(ListItem.class.getClassLoader());
            String groupname = source.readString();
            return new ListItem(mtype,groupname,bean);
        }

        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };
}
