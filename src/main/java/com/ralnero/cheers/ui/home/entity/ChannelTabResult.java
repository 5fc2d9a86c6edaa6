/*
 * Carries a result extending BaseResult whose data field holds a Data, which groups a game list,
 * two VideoPlayData lists, a video list, rollAd and topCarouselAd lists, live orders, paging
 * numbers and user balances. VideoPlayData, RollAdData and LiveOrderData are non-static inner
 * classes of Data, so each instance keeps a hidden reference to the Data that encloses it and
 * cannot be created without one. Every accessor stores or returns its field as is, with no checks
 * and no copies.
 */
package com.ralnero.cheers.ui.home.entity;

import com.cheers.okhttplibrary.model.BaseResult;
import com.ralnero.cheers.ui.detail.entity.Products;

import java.io.Serializable;
import java.util.List;

public class ChannelTabResult extends BaseResult {
    /**
     * Null until set; getData returns it unchecked, so callers must handle a null Data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class: creating a Data needs an enclosing ChannelTabResult, and the
     * instance keeps a reference to it.
     */
    public class Data implements Serializable {

        /**
         * 游戏的list
         */
        private List<GameResult> gameList;

        /**
         * Holds VideoPlayData, the element type TabLiveReviewRecyclerAdapter displays, so this
         * list can feed that adapter directly.
         */
        private List<VideoPlayData> barginVideoPlayList;

        /**
         * Same element type as barginVideoPlayList; the two lists differ only by field name.
         */
        private List<VideoPlayData> cutVideoPlayList;

        /**
         * 视频list
         */
        private List<VideoResult> list;
        /**
         * 目前该用户积分
         */
        private String userIntegral;
        /**
         * 滚动播放广播的list
         */
        private List<RollAdData> rollAd;

        /**
         * 当前页
         */
        private int currentPage;
        /**
         * 总页数
         */
        private int totalPage;

        //金币
        private String userGoldCoin;

        //vip等级
        private String vipLevel;

        /**
         * vipLevel, userGoldCoin and userIntegral are Strings, so callers must parse them before
         * doing arithmetic with them.
         */
        public String getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
        }

        public String getUserGoldCoin() {
            return userGoldCoin;
        }

        public void setUserGoldCoin(String userGoldCoin) {
            this.userGoldCoin = userGoldCoin;
        }


        /**
         * 优惠券数量
         */
        private int couponCount;

        /**
         * Elements are LiveOrderData, declared further down in this class; their products use the
         * Products type from the detail package.
         */
        private List<LiveOrderData> liveOrderList;

        /**
         * 顶部广播
         */
        private List<TopCarouselAd> topCarouselAd;

        public List<TopCarouselAd> getTopCarouselAd() {
            return topCarouselAd;
        }

        public void setTopCarouselAd(List<TopCarouselAd> topCarouselAd) {
            this.topCarouselAd = topCarouselAd;
        }

        /**
         * An int, so it reads 0 until set.
         */
        private int resurrectCardCount;

        public int getResurrectCardCount() {
            return resurrectCardCount;
        }

        public void setResurrectCardCount(int resurrectCardCount) {
            this.resurrectCardCount = resurrectCardCount;
        }

        public List<GameResult> getGameList() {
            return gameList;
        }

        public void setGameList(List<GameResult> gameList) {
            this.gameList = gameList;
        }

        /**
         * Both paging values are ints that read 0 when never set, so 0 cannot be told apart from a
         * missing value.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public String getUserIntegral() {
            return userIntegral;
        }

        public void setUserIntegral(String userIntegral) {
            this.userIntegral = userIntegral;
        }

        /**
         * Replaces the reference outright; the previous list is not merged with the new one.
         */
        public void setList(List<VideoResult> list) {
            this.list = list;
        }

        public List<VideoResult> getList() {
            return list;
        }

        /**
         * Returns the stored list itself, so a caller that mutates it, such as an adapter that
         * keeps the list, also changes this Data's list.
         */
        public List<VideoPlayData> getBarginVideoPlayList() {
            return barginVideoPlayList;
        }

        public void setBarginVideoPlayList(List<VideoPlayData> barginVideoPlayList) {
            this.barginVideoPlayList = barginVideoPlayList;
        }

        public List<VideoPlayData> getCutVideoPlayList() {
            return cutVideoPlayList;
        }

        public void setCutVideoPlayList(List<VideoPlayData> cutVideoPlayList) {
            this.cutVideoPlayList = cutVideoPlayList;
        }

        public List<RollAdData> getRollAd() {
            return rollAd;
        }

        public void setRollAd(List<RollAdData> rollAd) {
            this.rollAd = rollAd;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }


        public List<LiveOrderData> getLiveOrderList() {
            return liveOrderList;
        }

        public void setLiveOrderList(List<LiveOrderData> liveOrderList) {
            this.liveOrderList = liveOrderList;
        }


        /**
         * One video entry. TabLiveReviewRecyclerAdapter reads cover, title, fanCount, viewCount,
         * likeCount, liveId and videoUrl; it does not read the other fields.
         */
        public class VideoPlayData implements Serializable {

            /**
             * Passed to Glide as the image source; default_stand_bg is shown while it loads.
             */
            private String cover;
            private String duration;
            /**
             * fanCount, likeCount and viewCount are ints that the adapter turns into text;
             * fanCount gets the suffix "粉丝", so 3 becomes "3粉丝".
             */
            private int fanCount;
            private int likeCount;
            /**
             * The adapter appends it to "" and passes it along with the per-type click event key.
             */
            private int liveId;
            /**
             * An int here but a String in LiveOrderData, so values from the two classes cannot be
             * compared directly.
             */
            private int liveType;
            private String publishUserName;
            private long startTime;
            private String title;
            private String type;
            /**
             * Put into the player's Intent as the "vodeplay_video_url" extra when a row is tapped.
             */
            private String videoUrl;
            private int viewCount;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public int getFanCount() {
                return fanCount;
            }

            public void setFanCount(int fanCount) {
                this.fanCount = fanCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getLiveId() {
                return liveId;
            }

            public void setLiveId(int liveId) {
                this.liveId = liveId;
            }

            public int getLiveType() {
                return liveType;
            }

            public void setLiveType(int liveType) {
                this.liveType = liveType;
            }

            public String getPublishUserName() {
                return publishUserName;
            }

            public void setPublishUserName(String publishUserName) {
                this.publishUserName = publishUserName;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }
        }

        /**
         * Every field, including adId, is a String, so ids compare with equals rather than ==.
         */
        public class RollAdData implements Serializable {

            /**
             * 广播相关id
             */

            private String adId;
            /**
             * 广播内容
             */

            private String content;
            /**
             * 广播圖片
             */

            private String img;
            /**
             * 广播名称
             */

            private String title;
            /**
             * 广播内容的属性
             */

            private String type;

            public String getAdId() {
                return adId;
            }

            public void setAdId(String adId) {
                this.adId = adId;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Groups a day-of-week string, a live id, a product list and a start time; here type is an
         * int while liveType is a String.
         */
        public class LiveOrderData implements Serializable {

            private String dayOfTheWeek;
            private int liveId;
            private String liveType;
            /**
             * Stored and returned by reference, and null until set.
             */
            private List<Products> products;
            private long startTime;
            private int type;

            public String getDayOfTheWeek() {
                return dayOfTheWeek;
            }

            public void setDayOfTheWeek(String dayOfTheWeek) {
                this.dayOfTheWeek = dayOfTheWeek;
            }

            public int getLiveId() {
                return liveId;
            }

            public void setLiveId(int liveId) {
                this.liveId = liveId;
            }

            public String getLiveType() {
                return liveType;
            }

            public void setLiveType(String liveType) {
                this.liveType = liveType;
            }

            public List<Products> getProducts() {
                return products;
            }

            public void setProducts(List<Products> products) {
                this.products = products;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }

}
