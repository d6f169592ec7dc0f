package com.zalvotro.photon.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 条目的bean对象
 */
public class ListItem implements Parcelable{

    /**
     * mType holds one of these two values, though the constructor does not enforce it.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public static final Parcelable.Creator<ListItem> CREATOR = new Parcelable.Creator<ListItem>() {

        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public ListItem createFromParcel(Parcel source) {
            // The read order must match writeToParcel: int, then Parcelable, then String. Changing
            // one side alone misreads every later field.
            int type = source.readInt();
            // ListItem's class loader is used to resolve PaperBean's creator. A bean written as
            // null comes back null.
            PaperBean bean = source.readParcelable(ListItem.class.getClassLoader());
            String groupName = source.readString();
            return new ListItem(type,groupName,bean);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry initialized to null.
         */
        @Override
        public ListItem[] newArray(int size) {
            return new ListItem[size];
        }
    };
    private int mType;
    private PaperBean mBean;
    private String mGroupName;

    /**
     * The argument order is type, group name, bean, while the parcel order is type, bean, group
     * name.
     */
    public ListItem(int mType,String groupname,PaperBean bean) {
        this.mType = mType;
        this.mBean = bean;
        this.mGroupName = groupname;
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

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        // flags are passed through to the nested bean.
        dest.writeParcelable(mBean,flags);
        dest.writeString(mGroupName);
    }
}
