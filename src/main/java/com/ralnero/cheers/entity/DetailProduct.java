/*
 * Parcelable product record of nine strings and an optional tag array. writeToParcel emits the
 * strings in field order, then a tag count, then the tags only when the count is above zero; the
 * Parcel constructor reads the same sequence, so both sides must change together.
 */
package com.ralnero.cheers.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页视频详细数据结构
 */
public class DetailProduct implements Parcelable {
    public String id; // 产品ID
    public String title; // 产品名
    public String description; // 产品描述
    public String image; // 产品图片
    public String source; // 产品来源
    public String price; // 产品价钱
    public String originalPrice; // 产品原价
    public String url; // 产品链接
    public String createDate; // 产品创建时间
    public String[] flags;//  产品标签

    public DetailProduct(Parcel parcel) {
        id = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        image = parcel.readString();
        source = parcel.readString();
        price = parcel.readString();
        originalPrice = parcel.readString();
        url = parcel.readString();
        createDate = parcel.readString();
        // The count says whether an array follows; 0 leaves flags null. Example: two tags write 2
        // and then the array, so len is 2 and a two-slot array is allocated for readStringArray to
        // fill.
        int len = parcel.readInt();
        flags = null;
        if (len > 0) {
            flags = new String[len];
            parcel.readStringArray(flags);
        }
    }

    public static final Creator<DetailProduct> CREATOR = new Creator<DetailProduct>() {

        @Override
        public DetailProduct[] newArray(int size) {
            return new DetailProduct[size];
        }

        @Override
        public DetailProduct createFromParcel(Parcel p) {
            return new DetailProduct(p);
        }
    };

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
        dest.writeString(source);
        dest.writeString(price);
        dest.writeString(originalPrice);
        dest.writeString(url);
        dest.writeString(createDate);
        // The flags parameter shadows the field, hence this.flags. Null and empty arrays both
        // write 0, so an empty array is read back as null.
        if (this.flags == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.flags.length);
        }
        if (this.flags != null && this.flags.length > 0) {
            dest.writeStringArray(this.flags);
        }
    }
}
