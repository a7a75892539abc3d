/*
 * Formats an ffmpeg command that runs the delogo filter over one rectangle of a video and writes
 * it to the inherited command field. The rectangle and paths come through a constructor, through
 * buildCommand with raw values, or from a DelogoParams object. Every path ends in the same format
 * string, with the show flag turned into 1 or 0.
 */
package com.fenvero.mediatools.ffmpeg;

import android.annotation.SuppressLint;

import com.fenvero.mediatools.model.DelogoParams;

import java.util.Locale;

/**
 * <p>描述：格式化去水印命令</p>
 * 查询： ffmpeg -i XXX.mp4<br>
 * ffmpeg -i input.avi -strict -2 -filter_complex 'delogo=x=10:y=20:w=100:h=200:show=1' output.avi
 * 效果：左上角的台标位置，大小为:100*200，距离左方10像素，距离上方20像素：<br>
 * 删除多个台标：<br>
 * ffmpeg -i input.mp4 -vcodec h264 -acodec aac -crf 20 -filter_complex "delogo=x=1512:y=20:w=100:h=70:show=1,delogo=x=1468:y=855:w=365:h=65:show=1,delogo=x=975:y=355:w=570:h=95:show=0,delogo=x=20:y=950:w=645:h=70:show=0" -y output_1.mp4 <br>
 */
public class DelogoCommand extends FfmpegCommand {

    /**
     * Locale.US keeps a dot as decimal separator, so no comma, which separates ffmpeg filters,
     * appears inside a number; %f writes six decimals, e.g. x 10 gives "x=10.000000".
     */
    private static final String DELOGO_FORMAT = "-i %s -strict -2 -vf delogo=x=%f:y=%f:w=%f:h=%f:show=%d %s";

    /**
     * Leaves the command unset until a buildCommand call.
     */
    public DelogoCommand() {
    }

    public void buildCommand(DelogoParams param) {
        buildCommand(param.getInputPath(), param.getOutputPath(), param.getX(), param.getY(), param.getWidth(), param.getHeight(), param.isShowBorder());
    }

    @SuppressLint("DefaultLocale")
    public void buildCommand(String inputPath, String outputPath, float x, float y, float logoWidth, float logoHeight, boolean show) {
        if (show) {
            // Example: in.mp4, x 10, y 20, size 100 by 200, show true gives "-i in.mp4 -strict -2
            // -vf delogo=x=10.000000:y=20.000000:w=100.000000:h=200.000000:show=1 out.mp4".
            command = String.format(Locale.US, DELOGO_FORMAT, inputPath, x, y, logoWidth, logoHeight, 1, outputPath);
        } else {
            command = String.format(Locale.US, DELOGO_FORMAT, inputPath, x, y, logoWidth, logoHeight, 0, outputPath);
        }
    }

    /**
     * Builds with show off, so the filter draws no outline around the area.
     */
    public void buildDefaultCommand(String videoPath, String outputVideo, float x, float y, float logoWidth, float logoHeight) {
        buildCommand(videoPath, outputVideo, x, y, logoWidth, logoHeight, false);
    }
    
    /**
     * 去除视频水印
     *
     * @param inputPath 带有水印的原视频地址
     * @param x         水印相对于原视频左的距离
     * @param y         水印相对于原视频顶的距离
     * @param logoWidth 水印宽度
     * @param logoHeight 水印高度
     */
    public DelogoCommand(String inputPath, String outputPath, float x, float y, float logoWidth, float logoHeight) {
        this(inputPath, outputPath, x, y, logoWidth, logoHeight, false);
    }

    @SuppressLint("DefaultLocale")
    public DelogoCommand(String inputPath, String outputPath, float x, float y, float logoWidth, float logoHeight, boolean show) {
        if (show) {
            command = String.format(Locale.US, DELOGO_FORMAT, inputPath, x, y, logoWidth, logoHeight, 1, outputPath);
        } else {
            command = String.format(Locale.US, DELOGO_FORMAT, inputPath, x, y, logoWidth, logoHeight, 0, outputPath);
        }
    }

}
