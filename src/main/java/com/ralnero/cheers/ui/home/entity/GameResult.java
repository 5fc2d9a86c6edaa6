/*
 * Mutable Serializable record for one game entry: cover, name, ids, gold and points amounts,
 * several int status codes, two long dates and a countdown-finished flag. Each field is reached
 * through a plain getter and setter.
 */
package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;

public class GameResult implements Serializable {
    private String gameCover; // 游戏图片封面
    private int gameId; // 游戏Id
    private String gameName; // 游戏名称
    /**
     * gold and integral are ints, so they read 0 when unset.
     */
    private int gold; // 金币
    private int integral; // 积分
    /**
     * A long like startDate; both read 0 when never set.
     */
    private long lastDate;
    private int liveId; // 直播id
    /**
     * The status, order, pay and type codes are raw ints; this class does not interpret their
     * values.
     */
    private int liveStatus; // 直播状态
    private int orderStatus; // 订单状态
    private int payType; // 支付方式
    private int type; // 状态

    private long startDate; // 开始时间

    /**
     * The only boolean field; it starts false and changes only through setCountTimeDownOver.
     */
    private boolean isCountTimeDownOver = false; // 倒计时是否结束,默认没结束

    public String getGameCover() {
        return gameCover;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGold() {
        return gold;
    }

    public int getIntegral() {
        return integral;
    }

    public long getLastDate() {
        return lastDate;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getPayType() {
        return payType;
    }

    public long getStartDate() {
        return startDate;
    }

    public int getType() {
        return type;
    }

    public boolean isCountTimeDownOver() {
        return isCountTimeDownOver;
    }

    /**
     * Sets the flag that isCountTimeDownOver reads; the setter name drops the "is" prefix used by
     * the getter.
     */
    public void setCountTimeDownOver(boolean countTimeDownOver) {
        isCountTimeDownOver = countTimeDownOver;
    }

    public void setGameCover(String gameCover) {
        this.gameCover = gameCover;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public void setLastDate(long lastDate) {
        this.lastDate = lastDate;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
