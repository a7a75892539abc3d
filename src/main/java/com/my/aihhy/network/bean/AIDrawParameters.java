/*
 * Collects the fields of a drawing request through setters only; there are no getters, so the
 * values are read by whatever serializes the object.
 */
package com.my.aihhy.network.bean;

/**
 * Body of the drawing requests (1080, 1096); aiType "1" text to image, "2" image to image.
 */
public class AIDrawParameters {
    /**
     * Each field stays null until its setter is called.
     */
    private String aiType;
    private String prompt;
    private String resolution;
    private String styleName;
    private String styles;
    private String inputUrl;

    public void setAiType(String aiType) {
        this.aiType = aiType;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setStyles(String styles) {
        this.styles = styles;
    }

    public void setInputUrl(String inputUrl) {
        this.inputUrl = inputUrl;
    }
}
