/*
 * Holds one video search response as a tree of plain beans: the data field holds one page of
 * results, the page holds a list of videos, and each video holds its publisher and share details.
 * Every member is a private field with a getter and setter that store and return the value
 * unchanged. Nothing is validated, derived or given a default beyond Java's zero and null. Because
 * nothing creates the nested objects, a reader walking the tree from the top must check each level
 * for null before going down.
 */
package com.ralnero.cheers.ui.search.entity;

import com.cheers.okhttplibrary.model.BaseResult;

import java.util.List;

public class SearchVideoInfo extends BaseResult {

    /**
     * Null until setData is called, since no default page is created, so callers check it before
     * reading page fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of video results plus counters for where that page sits in the full result set. The
     * counters are separate ints with no check between them; for example, totalPage is not
     * recomputed from totalCount and pageSize.
     */
    public static class DataBean {

        /**
         * All ten counters stay 0 when never set, and a caller cannot tell that apart from a real
         * zero.
         */
        private int firstPage;
        private int firstResult;
        private int lastPage;
        private int lastResult;
        private int nextPage;
        private int pageIndex;
        private int pageSize;
        private int prePage;
        private int totalCount;
        private int totalPage;

        /**
         * Null when never set, and an empty list is kept as given, so callers must handle both
         * cases.
         */
        private List<VideoBean> list;

        public int getFirstPage() {
            return firstPage;
        }

        public int getFirstResult() {
            return firstResult;
        }

        public int getLastPage() {
            return lastPage;
        }

        public int getLastResult() {
            return lastResult;
        }

        /**
         * Returns the stored list itself, so adding to or clearing the returned list changes this
         * page's contents.
         */
        public List<VideoBean> getList() {
            return list;
        }

        public int getNextPage() {
            return nextPage;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPrePage() {
            return prePage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setFirstPage(int firstPage) {
            this.firstPage = firstPage;
        }

        public void setFirstResult(int firstResult) {
            this.firstResult = firstResult;
        }

        public void setLastPage(int lastPage) {
            this.lastPage = lastPage;
        }

        public void setLastResult(int lastResult) {
            this.lastResult = lastResult;
        }

        /**
         * Keeps the caller's list by reference without copying, so later changes to that list show
         * through getList.
         */
        public void setList(List<VideoBean> list) {
            this.list = list;
        }

        public void setNextPage(int nextPage) {
            this.nextPage = nextPage;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPrePage(int prePage) {
            this.prePage = prePage;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * One video entry. The publisher and share beans stay null unless set, so they need a null
         * check before use.
         */
        public static class VideoBean {
            /**
             * Kept as a raw int; this class gives its values no meaning.
             */
            private int attentionPublish;
            private String categoryText;
            private String cover;
            /**
             * Like attentionPublish, a raw int with no mapping to a boolean here.
             */
            private int inFavoritePlaylist;
            /**
             * Held as a raw long with no unit conversion or formatting in this class.
             */
            private long publishDate;

            private PublishUserBean publishUser;

            private ShareContentBean shareContent;
            private String title;
            private String type;
            private String videoId;
            /**
             * Stored as text, not a number, so a caller must parse it before doing any arithmetic
             * on it.
             */
            private String videoLength;
            private String videoUrl;

            public int getAttentionPublish() {
                return attentionPublish;
            }

            public String getCategoryText() {
                return categoryText;
            }

            public String getCover() {
                return cover;
            }

            public int getInFavoritePlaylist() {
                return inFavoritePlaylist;
            }

            public long getPublishDate() {
                return publishDate;
            }

            public PublishUserBean getPublishUser() {
                return publishUser;
            }

            public ShareContentBean getShareContent() {
                return shareContent;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getVideoId() {
                return videoId;
            }

            public String getVideoLength() {
                return videoLength;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setAttentionPublish(int attentionPublish) {
                this.attentionPublish = attentionPublish;
            }

            public void setCategoryText(String categoryText) {
                this.categoryText = categoryText;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setInFavoritePlaylist(int inFavoritePlaylist) {
                this.inFavoritePlaylist = inFavoritePlaylist;
            }

            public void setPublishDate(long publishDate) {
                this.publishDate = publishDate;
            }

            public void setPublishUser(PublishUserBean publishUser) {
                this.publishUser = publishUser;
            }

            public void setShareContent(ShareContentBean shareContent) {
                this.shareContent = shareContent;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public void setVideoLength(String videoLength) {
                this.videoLength = videoLength;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            /**
             * Publisher details for one video. fanCount stays 0 when absent, the same as a real
             * count of zero.
             */
            public static class PublishUserBean {
                private int fanCount;
                private String id;
                private String name;
                private String thumbHeadImg;

                public int getFanCount() {
                    return fanCount;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getThumbHeadImg() {
                    return thumbHeadImg;
                }

                public void setFanCount(int fanCount) {
                    this.fanCount = fanCount;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setThumbHeadImg(String thumbHeadImg) {
                    this.thumbHeadImg = thumbHeadImg;
                }
            }

            /**
             * Share payload for one video. Its cover is a separate field from the video's own
             * cover, and either may be set without the other.
             */
            public static class ShareContentBean {
                private String cover;
                private String description;
                private String url;

                public String getCover() {
                    return cover;
                }

                public String getDescription() {
                    return description;
                }

                public String getUrl() {
                    return url;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }


    }

}
