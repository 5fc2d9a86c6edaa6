package com.ralnero.cheers.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频内容数据: one content entry of a video (its id, title, picture and link).
 */
public class DetailContent implements Parcelable {
    public String id; // 内容ID
    public String title; // 标题
    public String description; // 描述
    public String image; // 图片
    public String url; // 链接

    public DetailContent() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them.
     */
    public DetailContent(Parcel parcel) {
        id = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        image = parcel.readString();
        url = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeString(url);
    }

    public static final Creator<DetailContent> CREATOR = new Creator<DetailContent>() {
        @Override
        public DetailContent[] newArray(int size) {
            return new DetailContent[size];
        }

        @Override
        public DetailContent createFromParcel(Parcel p) {
            return new DetailContent(p);
        }
    };
}
