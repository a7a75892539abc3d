/*
 * Holds one drawing work from a reply, exposed read-only through getters.
 */
package com.my.aihhy.network.bean;

import java.io.Serializable;

/**
 * A drawing work; picURL holds comma-separated URLs, resolution "W:H".
 */
public class DrawHistory implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * One string carries several pictures; for example, "u1,u2" split on commas gives two URLs.
     */
    private String picURL;
    private String prompt;
    /**
     * Holds width and height as one ratio string, not as numbers.
     */
    private String resolution;
    private String tags;
    private String taskID;

    public String getId() {
        return id;
    }

    public String getPicURL() {
        return picURL;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getResolution() {
        return resolution;
    }

    public String getTags() {
        return tags;
    }

    public String getTaskID() {
        return taskID;
    }
}
