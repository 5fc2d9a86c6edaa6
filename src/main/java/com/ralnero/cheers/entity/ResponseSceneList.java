/*
 * Paged list of SceneDetail entries with the same paging counters used by the other list
 * responses.
 */
package com.ralnero.cheers.entity;

import java.util.List;

public class ResponseSceneList {
    public boolean lastPage;
    public int nextPage;
    public int totalCount;
    public int firstResult;
    public int lastResult;
    public boolean firstPage;
    public int pageIndex;
    public int totalPage;
    public int pageSize;
    public int prePage;
    public List<SceneDetail> list;
}
