/*
 * Paged list of score entries, each with a source, a creation timestamp and a score, plus a result
 * string and the usual paging counters.
 */
package com.ralnero.cheers.entity;

import java.util.List;

public class ResponseGetIntegralInfo {
    public String result;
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
    public List<IntegralInfo> integralList;

    public class IntegralInfo {
        public String source;
        public long createDate;
        public int score;
    }

}
