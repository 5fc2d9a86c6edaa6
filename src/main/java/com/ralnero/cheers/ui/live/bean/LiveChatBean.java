package com.ralnero.cheers.ui.live.bean;

/**
 * One line of the live chat: the sender's nickname, the text, and the drawable shown before it
 * (0 means no icon).
 */
public class LiveChatBean {
    private String name;
    private String content;
    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "LiveChatBean{" +
                "name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", image=" + image +
                '}';
    }
}
