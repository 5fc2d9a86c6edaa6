/*
 * Collects the values for sending one comment or reply: topic, parent, child and reply ids, a
 * type, flags for parent handling and anonymity, the reply nickname and isv_refer_id. Every member
 * is a plain accessor, so callers must set each value they rely on; unset numbers are 0 and unset
 * Strings null.
 */
package com.ralnero.cheers.ui.detail.entity;

import java.io.Serializable;

public class SendCommentBean implements Serializable {


    /**
     * topic_id and reply_id are long while parentId and childId are int, so moving a value from
     * the long fields into the int ones is a narrowing conversion.
     */
    private long topic_id;
    private int parentId;//表示父类ID
    private int childId;
    private long reply_id;
    private int type;
    /**
     * The accessors are isParent() and setParent(), so JavaBeans-style property access sees a
     * property named parent while field-based access sees isParent; isParentChild and anonymouse
     * follow the same split.
     */
    private boolean isParent;  //是否是父类
    private boolean isParentChild;
    private String reply_nick;
    private boolean anonymouse;

    private String isv_refer_id;

    public int getChildId() {
        return childId;
    }

    public String getIsv_refer_id() {
        return isv_refer_id;
    }

    public int getParentId() {
        return parentId;
    }

    public long getReply_id() {
        return reply_id;
    }

    public String getReply_nick() {
        return reply_nick;
    }

    public long getTopic_id() {
        return topic_id;
    }

    public int getType() {
        return type;
    }

    public boolean isAnonymouse() {
        return anonymouse;
    }

    public boolean isParent() {
        return isParent;
    }

    public boolean isParentChild() {
        return isParentChild;
    }

    public void setAnonymouse(boolean anonymouse) {
        this.anonymouse = anonymouse;
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setIsv_refer_id(String isv_refer_id) {
        this.isv_refer_id = isv_refer_id;
    }

    public void setParent(boolean parent) {
        isParent = parent;
    }

    public void setParentChild(boolean parentChild) {
        isParentChild = parentChild;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
    }

    public void setReply_nick(String reply_nick) {
        this.reply_nick = reply_nick;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
