package com.ralnero.cheers.ui.game.entity;

import c.b.a.c.e_2;

import java.io.Serializable;

import org.json.JSONObject;

public class GameLiveSeiInfo implements Serializable {

    /**
     * These fields are public and mutable, and are read and written directly without accessors.
     */
    public String questionId;
    public String index;
    public String first;
    public String last;
    public String type;
    public int showTime;
    public String nextQuestionId;

    /**
     * Returns null for a null object, so callers must null-check the result. Each field is read by
     * its own key, and showTime alone is read as an int.
     */
    public static GameLiveSeiInfo getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        GameLiveSeiInfo info = new GameLiveSeiInfo();
        info.questionId = e_2.e(jsonObject, "questionId");
        info.type = e_2.e(jsonObject, "type");
        info.showTime = e_2.c(jsonObject, "showTime");
        info.nextQuestionId = e_2.e(jsonObject, "nextQuestionId");
        info.index = e_2.e(jsonObject, "index");
        info.first = e_2.e(jsonObject, "first");
        info.last = e_2.e(jsonObject, "last");
        return info;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null prints as 'null', the same as the text
        // "null".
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
