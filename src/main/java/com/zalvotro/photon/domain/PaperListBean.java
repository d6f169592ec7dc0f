/*
 * Wraps a list of PaperBean results and carries it across a Parcel.
 */
package com.zalvotro.photon.domain;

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
        // writeList writes each element with writeValue, so every PaperBean goes in as a
        // Parcelable tagged with its class name; a null list is written as a length of -1.
        dest.writeList(results);
    }
    public static final Creator<PaperListBean> CREATOR = new Creator<PaperListBean>() {

        @Override
        public PaperListBean createFromParcel(Parcel source) {
            PaperListBean bean = new PaperListBean();
            // The class loader lets the parcel find PaperBean's CREATOR for each element; a list
            // written as null reads back as null.
            ArrayList<PaperBean> mResults = source.readArrayList(PaperListBean.class.getClassLoader());
             bean.setResults(mResults);
            return bean;
        }

        @Override
        public PaperListBean[] newArray(int size) {
            return new PaperListBean[size];
        }
    };
}
