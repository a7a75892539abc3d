/*
 * Builds a libx264 command that changes playback speed, retiming audio with atempo and video with
 * setpts, and adds a 960-pixel scale once setSize has given a positive size.
 */
package com.fenvero.mediatools.ffmpeg;

import android.annotation.SuppressLint;

import java.util.Locale;

public class SpeedCommand extends FfmpegCommand {

    private static final String BASE_ARGS = "-i %s -c:v libx264 -strict -2";
    // 音频变速倍率
    private static final String ATEMPO_FORMAT = " -filter:a \"atempo=%f\"";
    // 视频时间戳倍率
    private static final String SETPTS_FORMAT = " -vf \"setpts=%f * PTS\"";
    private static final String SCALE_FORMAT = "scale=%s ";
    private int width = -1;
    private int height = -1;

    @SuppressLint("DefaultLocale")
    public void buildCommand(String videoPath, String outputVideo, float atempo, float setpts) {
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(BASE_ARGS, videoPath));
        // The two factors are set separately and should be inverses to keep sound and picture in
        // step; for double speed pass atempo 2 and setpts 0.5, giving "atempo=2.000000" and
        // "setpts=0.500000 * PTS".
        builder.append(String.format(Locale.US, ATEMPO_FORMAT, atempo));
        builder.append(String.format(Locale.US, SETPTS_FORMAT, setpts));
        // The scale filter joins the chain after a comma; without a size, a space ends the option.
        builder.append(width > 0 && height > 0 ? "," : " ");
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

    /**
     * Must be called before buildCommand to take effect.
     */
    public void setSize(int w, int h) {
        width = w;
        height = h;
    }
}
