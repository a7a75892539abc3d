/*
 * Holds one generated work; id and description are read-only, while url and aiGenerateType can be
 * replaced after parsing.
 */
package com.my.aihhy.network.bean;

import java.io.Serializable;

/**
 * A generated work; url holds comma-separated URLs.
 */
public class GenerateHistory implements Serializable {
    /**
     * Fixing this value keeps Java serialization compatible across builds that leave the fields
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Several URLs are carried in one string and split on commas.
     */
    private String url;
    private String aiGenerateType;
    private String description;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAiGenerateType() {
        return aiGenerateType;
    }

    public void setAiGenerateType(String aiGenerateType) {
        this.aiGenerateType = aiGenerateType;
    }

    public String getDescription() {
        return description;
    }
}
