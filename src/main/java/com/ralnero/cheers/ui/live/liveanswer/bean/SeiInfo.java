package com.ralnero.cheers.ui.live.liveanswer.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One SEI message of the answer live (剁手天才), carried in the video stream as JSON. type tells
 * what happens: "startAnswer" shows question questionId of section subId for showTime seconds,
 * "showResult" shows its answer and the share of viewers per option (qstionClick viewers in all),
 * "coupon" offers the section's product. index is the question's place in its section, last is
 * "last" on the section's final question.
 */
public class SeiInfo implements Serializable {

    public String type;
    public String subId;
    public String questionId;
    public String index;
    public String first;
    public String last;
    public String qstionClick;
    public int showTime;

    /**
     * Returns null for a null object; missing keys stay null (showTime 0).
     */
    public static SeiInfo getFromJson(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        SeiInfo info = new SeiInfo();
        info.type = optString(jsonObject, "type");
        info.subId = optString(jsonObject, "subId");
        info.questionId = optString(jsonObject, "questionId");
        info.index = optString(jsonObject, "index");
        info.first = optString(jsonObject, "first");
        info.last = optString(jsonObject, "last");
        info.qstionClick = optString(jsonObject, "qstionClick");
        info.showTime = jsonObject.optInt("showTime", 0);
        return info;
    }

    private static String optString(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key) ? null : jsonObject.optString(key, null);
    }

    @Override
    public String toString() {
        return "SeiInfo{" +
                "type='" + type + '\'' +
                ", subId='" + subId + '\'' +
                ", questionId='" + questionId + '\'' +
                ", index='" + index + '\'' +
                ", first='" + first + '\'' +
                ", last='" + last + '\'' +
                ", qstionClick='" + qstionClick + '\'' +
                ", showTime=" + showTime +
                '}';
    }
}
