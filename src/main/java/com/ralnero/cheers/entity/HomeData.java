/*
 * Keeps one shared copy of the home page data: getInstance creates it on first call, and
 * initHomeData fills its paging fields and topic, category and item lists from a given
 * ResponseHomeData or, when given null, from a cached JSON string parsed with Gson. hasInit
 * records whether a load succeeded.
 */
package com.ralnero.cheers.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnero.cheers.util.AccountUtils;

import java.util.List;

public class HomeData {
    private static HomeData mHomeData = null;

    /**
     * True only after initHomeData succeeds.
     */
    public boolean hasInit = false;

    public int prePage;

    public boolean lastPage;

    public int nextPage;

    public int totalCount;

    public int firstResult;

    public int lastResult;

    public boolean firstPage;

    public int pageIndex;

    public int totalPage;

    public int pageSize;

    public List<ResponseHomeData.HomeTopic> topicList = null;
    public List<ResponseHomeData.HomeCategory> categoryList = null;
    public List<ResponseHomeData.HomeItem> list = null;

    public static HomeData getInstance() {
        if (mHomeData == null) {
            mHomeData = new HomeData();
        }

        return mHomeData;
    }

    public boolean initHomeData(Context context, ResponseHomeData homeData) {
        ResponseHomeData data = homeData;
        // With no argument data, an empty cache returns false and clears hasInit while leaving
        // every other field as it was.
        if (data == null) {
            // 没有传入数据时读取本地缓存
            Gson gson = new Gson();
            String content = AccountUtils.readCachedHomeData(context);
            if (TextUtils.isEmpty(content)) {
                hasInit = false;
                return false;
            }
            data = gson.fromJson(content, ResponseHomeData.class);
        }

        this.prePage = data.prePage;
        this.lastPage = data.lastPage;
        this.nextPage = data.nextPage;
        this.totalCount = data.totalCount;
        this.firstResult = data.firstResult;
        this.lastResult = data.lastResult;
        this.firstPage = data.firstPage;
        this.pageIndex = data.pageIndex;
        this.totalPage = data.totalPage;
        this.pageSize = data.pageSize;
        // Lists are assigned by reference, so changes to the source lists show through here.
        this.topicList = data.topicList;
        this.categoryList = data.categoryList;
        this.list = data.list;
        this.hasInit = true;

        return true;
    }
}
