/*
 * Wraps a list of PaperBean results so the whole list can be passed through a Parcel.
 */
package com.zalvotro.photon.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PaperListBean implements Parcelable {
    private ArrayList<PaperBean> results;

    public ArrayList<PaperBean> getResults() {
        return results;
    }

    public void setResults(ArrayList<PaperBean> results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written through its Parcelable support, in PaperBean's field order; a
        // null list is written as null.
        dest.writeList(results);
    }

    public static final Creator<PaperListBean> CREATOR = new Creator<PaperListBean>() {
        @Override
        public PaperListBean createFromParcel(Parcel source) {
            PaperListBean bean = new PaperListBean();
            // The class loader lets the reader find PaperBean.CREATOR for each element. A list
            // written as null reads back as null.
            ArrayList<PaperBean> list = source.readArrayList(PaperListBean.class.getClassLoader());
            bean.setResults(list);
            return bean;
        }

        @Override
        public PaperListBean[] newArray(int size) {
            return new PaperListBean[size];
        }
    };
}
