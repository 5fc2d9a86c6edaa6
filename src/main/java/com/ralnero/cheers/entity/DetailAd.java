/*
 * Parcelable holder for one ad slot's five text fields (position, time, title, duration, link),
 * written and read back in one fixed order.
 */
package com.ralnero.cheers.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailAd implements Parcelable {
    public String position; // 广告位
    public String time; // 时间
    public String title; // 文案
    public String duration; // 广告时间
    public String url; // 链接


    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * shifts every later field.
     */
    public DetailAd(Parcel parcel) {
        position = parcel.readString();
        time = parcel.readString();
        title = parcel.readString();
        duration = parcel.readString();
        url = parcel.readString();
    }

    /**
     * Lets Android rebuild DetailAd objects and arrays from a Parcel.
     */
    public static final Creator<DetailAd> CREATOR = new Creator<DetailAd>() {

        @Override
        public DetailAd[] newArray(int size) {
            return new DetailAd[size];
        }

        @Override
        public DetailAd createFromParcel(Parcel p) {
            return new DetailAd(p);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeString(time);
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(url);
    }

}
