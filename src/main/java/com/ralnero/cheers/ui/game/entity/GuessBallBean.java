/*
 * Holds one ball guess as a type, a rate, the points bet, the points got, a number and a colour,
 * and prints all of them through toString.
 */
package com.ralnero.cheers.ui.game.entity;

public class GuessBallBean {

    /**
     * The three type constants are 1, 2 and 3, but setType takes any int and nothing here checks
     * it against them; a new bean has type 0, which matches none of them.
     */
    public static final int GUESS_NUM_TYPE = 1;
    public static final int GUESS_COLOR_TYPE = 2;
    public static final int GUESS_AND_TYPE = 3;

    private int type;
    /**
     * Starts at 1 rather than the int default 0, and setRate may replace it with any value, zero
     * or negative included.
     */
    private int rate=1;
    private int betPoint;
    private int getPoint;
    private int num;
    private int color;

    public int getBetPoint() {
        return betPoint;
    }

    public int getColor() {
        return color;
    }

    public int getGetPoint() {
        return getPoint;
    }

    public int getNum() {
        return num;
    }

    public int getRate() {
        return rate;
    }

    public int getType() {
        return type;
    }

    public void setBetPoint(int betPoint) {
        this.betPoint = betPoint;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setGetPoint(int getPoint) {
        this.getPoint = getPoint;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GuessBallBean{" +
                "type=" + type +
                ", rate=" + rate +
                ", betPoint=" + betPoint +
                ", getPoint=" + getPoint +
                ", num=" + num +
                ", color=" + color +
                '}';
    }

}
