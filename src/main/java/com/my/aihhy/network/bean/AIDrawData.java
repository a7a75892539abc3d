/*
 * Holds one picture shown in the square, with a getter and a setter for each of its three strings.
 */
package com.my.aihhy.network.bean;

import java.io.Serializable;

/**
 * A square work: id, pic_url, prompt.
 */
public class AIDrawData implements Serializable {
    /**
     * Fixing this value lets Java serialization keep reading copies written earlier, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String pic_url;
    private String prompt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }
}
