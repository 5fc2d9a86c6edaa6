/*
 * Holds one chat entry as a name and a text, both strings that stay null until set.
 */
package com.ralnero.cheers.ui.game.entity;

public class Comment {
    
    private String name;
    private String conent;

    public String getConent() {
        return conent;
    }

    public String getName() {
        return name;
    }

    public void setConent(String conent) {
        this.conent = conent;
    }

    public void setName(String name) {
        this.name = name;
    }
}
