package com.fenvero.mediatools.model;

/**
 * Input, output and area of one delogo run. DelogoCommand and DelogoScaleCommand read it through
 * the getters below, in the order of their buildCommand parameters: input path, output path, x,
 * y, width, height, show.
 */
public class DelogoParams {

    private String inputPath = "";
    private String outputPath = "";
    private float x;
    private float y;
    private float width;
    private float height;
    /**
     * true makes delogo outline the area (show=1).
     */
    private boolean showBorder;

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public String getInputPath() {
        return inputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public boolean isShowBorder() {
        return showBorder;
    }
}
