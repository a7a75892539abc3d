/*
 * Builds a libx264 command that removes a logo with the delogo filter. Once setSize has given
 * positive source dimensions, it also scales the result so its width (landscape or square) or
 * height (portrait) becomes 960. Parameters come as raw values or from a DelogoParams object, and
 * the string is stored in the inherited command field.
 */
package com.fenvero.mediatools.ffmpeg;

import android.annotation.SuppressLint;

import com.fenvero.mediatools.model.DelogoParams;

import java.util.Locale;

public class DelogoScaleCommand extends FfmpegCommand {

    private static final String CRF_ARGS = "-crf 18";
    private static final String BASE_ARGS = "-i %s -c:v libx264 -strict -2 ";
    private static final String DELOGO_FORMAT = "-vf delogo=x=%f:y=%f:w=%f:h=%f:show=%d";
    private static final String SCALE_FORMAT = "scale=%s ";
    /**
     * Stay -1 until setSize, which leaves scaling out of the command.
     */
    private int width = -1;
    private int height = -1;

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public void buildCommand(DelogoParams param) {
        buildCommand(param.getInputPath(), param.getOutputPath(), param.getX(), param.getY(), param.getWidth(), param.getHeight(), param.isShowBorder());
    }

    @SuppressLint("DefaultLocale")
    public void buildCommand(String videoPath, String outputVideo, float x, float y, float logoWidth, float logoHeight, boolean show) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(BASE_ARGS, videoPath));
        if (show) {
            // Locale.US keeps the decimals dot-separated, so the filter chain's commas stay
            // unambiguous.
            builder.append(String.format(Locale.US, DELOGO_FORMAT, x, y, logoWidth, logoHeight, 1));
        } else {
            builder.append(String.format(Locale.US, DELOGO_FORMAT, x, y, logoWidth, logoHeight, 0));
        }
        // The scale filter joins the chain after a comma; without a size, a space ends the option.
        builder.append(width > 0 && height > 0 ? "," : " ");
        // Example with setSize(1280, 720): "...show=0,scale=960:-1 out.mp4"; the -1 lets ffmpeg
        // derive the other side from the aspect ratio.
        if (width > 0 && height > 0) {
            if (width >= height) {
                builder.append(String.format(SCALE_FORMAT, "960:-1"));
            } else {
                builder.append(String.format(SCALE_FORMAT, "-1:960"));
            }
        }
        builder.append(outputVideo);

        this.command = builder.toString();
    }

    public void buildDefaultCommand(String videoPath, String outputVideo, float x, float y, float logoWidth, float logoHeight) {
        buildCommand(videoPath, outputVideo, x, y, logoWidth, logoHeight, false);
    }

}
