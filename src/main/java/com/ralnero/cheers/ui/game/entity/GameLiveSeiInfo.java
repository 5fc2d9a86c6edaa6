/*
 * Holds one question event read from a JSON object. Every field is public and is set only by
 * getFromJson or by direct assignment. The class is Serializable and prints all its fields through
 * toString.
 */
package com.ralnero.cheers.ui.game.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class GameLiveSeiInfo implements Serializable {

    public String questionId;
    public String index;
    public String first;
    public String last;
    public String type;
    public int showTime;
    public String nextQuestionId;

    /**
     * Returns null for a null object. Otherwise each missing key falls back to the default of
     * optString or optInt instead of throwing, so a partial object still yields an info.
     */
    public static GameLiveSeiInfo getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        GameLiveSeiInfo info = new GameLiveSeiInfo();
        info.questionId = jsonObject.optString("questionId");
        info.type = jsonObject.optString("type");
        info.showTime = jsonObject.optInt("showTime");
        info.nextQuestionId = jsonObject.optString("nextQuestionId");
        info.index = jsonObject.optString("index");
        info.first = jsonObject.optString("first");
        info.last = jsonObject.optString("last");
        return info;
    }

    @Override
    public String toString() {
        return "GameLiveSeiInfo{" +
                "questionId='" + questionId + '\'' +
                ", index='" + index + '\'' +
                ", first='" + first + '\'' +
                ", last='" + last + '\'' +
                ", type='" + type + '\'' +
                ", showTime=" + showTime +
                ", nextQuestionId='" + nextQuestionId + '\'' +
                '}';
    }
}
