/*
 * Mutable chat message holding text, a sender name, a long timestamp and an extra JSONObject, each
 * set and read through plain accessors with no checks.
 */
package com.ralnero.cheers.ui.home.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 聊天消息
 */
public class ChatBean implements Serializable {
    /**
     * 消息内容
     */
    private String content;

    /**
     * 拓展信息
     */
    private JSONObject expand;

    /**
     * 消息时间
     */
    private long msgTime;

    /**
     * 说话人
     */
    private String name;

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored JSONObject itself, so edits made through it change this message.
     */
    public JSONObject getExpand() {
        return expand;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpand(JSONObject expand) {
        this.expand = expand;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setName(String name) {
        this.name = name;
    }
}
