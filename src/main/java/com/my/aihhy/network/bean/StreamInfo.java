package com.my.aihhy.network.bean;

/**
 * One chat line: role "user" or "assistant".
 */
public class StreamInfo {
    private String role;
    private String content;

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
