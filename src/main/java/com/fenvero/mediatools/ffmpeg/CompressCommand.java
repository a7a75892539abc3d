/*
 * Builds libx264 compression command lines, optionally trimmed to a time range and scaled so the
 * shorter side becomes 720, and stores them in the inherited command field. compressFile and
 * compressPreview map a quality level to a CRF value and hand off to buildCommand or compressTrim.
 * The scale part is added only after setSize has given a positive width and height. compressTrim
 * also picks and clears a temp output file under the app's files directory.
 */
package com.fenvero.mediatools.ffmpeg;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * <p>描述：格式化裁剪压缩命令</p>
 * 1.视频裁剪（-ss 起始时间 -to 终点时间） 查询： ffmpeg -i XXX.mp4 <br>
 * 2.视频压缩<br>
 * ffmpeg -i input.mp4 -vf scale=720:-2 -crf 20 output.mp4 CRF：Constant Rate Factor (恒定比率因子） value：0~51 0无损 <br>
 */
public class CompressCommand extends FfmpegCommand {

    private static final String TEMP_FORMAT = "temp_compress_video.%s";
    private static final String BASE_ARGS = "-i %s -c:v libx264 -strict -2 ";
    public static final int QUALITY_MEDIUM = 1;
    public static final int QUALITY_HIGH = 2;

    private static final String SCALE_FORMAT = "-vf scale=%s ";


    public static final int QUALITY_LOWEST = 4;
    public static final int QUALITY_LOW = 3;
    private static final String CRF_FORMAT = "-crf %d ";
    private static final String TRIM_FORMAT = "-ss %d -to %d ";
    private int mode = QUALITY_HIGH;
    /**
     * Source size from setSize; while either value is not positive, no scale filter is written.
     */
    private int width = -1;
    private int height = -1;

    /**
     * 裁剪压缩
     *
     * @param context
     * @param videoPath
     * @param crf       压缩质量
     * @param startSec  裁剪起点
     * @param destSec   裁剪终点
     * @return 处理后输出文件
     */
    @SuppressLint("DefaultLocale")
    public String compressTrim(Context context, String videoPath, int crf, int startSec, int destSec) {
        // Text after the last dot becomes the temp file's extension, e.g. "/sdcard/a.mp4" gives
        // "temp_compress_video.mp4".
        String suffix = videoPath.substring(videoPath.lastIndexOf(".") + 1);
        File dir = new File(context.getFilesDir().getAbsolutePath(), "compress");
        if (!dir.exists()) dir.mkdirs();
        String filename = String.format(TEMP_FORMAT, suffix);
        File destFile = new File(dir, filename);
        // Every call reuses one file name per extension, so an earlier output with the same
        // extension is removed before the command is built.
        if (destFile.exists()) destFile.delete();
        String outputVideo = destFile.getAbsolutePath();
        StringBuilder builder = new StringBuilder();
        // Trim options come before -i so they apply to the input; e.g. startSec 0 and destSec 10
        // give "-ss 0 -to 10 -i ...".
        builder.append(String.format(Locale.US, TRIM_FORMAT, startSec, destSec));
        builder.append(String.format(BASE_ARGS, videoPath));
        if (width > 0 && height > 0) {
            // Landscape or square sources are scaled to 720 high, portrait ones to 720 wide. The
            // -2 keeps the aspect ratio with an even side, as libx264 needs.
            if (width >= height) {
                builder.append(String.format(SCALE_FORMAT, "-2:720"));
            } else {
                builder.append(String.format(SCALE_FORMAT, "720:-2"));
            }
        }
        builder.append(String.format(Locale.US, CRF_FORMAT, crf));
        builder.append(outputVideo);

        this.command = builder.toString();

        return outputVideo;
    }


    /**
     * 压缩视频
     *
     * @param videoPath 视频源文件
     * @param dstPath   处理后输出文件
     */
    public void compressFile(String videoPath, String dstPath, int mode) {
        // Unknown modes keep CRF 18; the named levels map HIGH to 34, MEDIUM to 37, LOW to 42 and
        // LOWEST to 47, where a higher CRF gives a smaller, lower-quality file.
        int crf = 18;
        switch (mode) {
            case QUALITY_HIGH:
                crf = 34;
                break;
            case QUALITY_MEDIUM:
                crf = 37;
                break;
            case QUALITY_LOW:
                crf = 42;
                break;
            case QUALITY_LOWEST:
                crf = 47;
                break;
        }
        buildCommand(videoPath, dstPath, crf);
    }

    /**
     * 压缩视频的前 10 秒
     *
     * @param videoPath 视频源文件
     * @return 处理后输出文件
     */
    public String compressPreview(Context context, String videoPath, int mode) {
        // Same level-to-CRF mapping as compressFile; e.g. QUALITY_LOW gives CRF 42 over seconds 0
        // to 10.
        int crf = 18;
        switch (mode) {
            case QUALITY_HIGH:
                crf = 34;
                break;
            case QUALITY_MEDIUM:
                crf = 37;
                break;
            case QUALITY_LOW:
                crf = 42;
                break;
            case QUALITY_LOWEST:
                crf = 47;
                break;
        }
        return compressTrim(context, videoPath, crf, 0, 10);
    }

    @SuppressLint("DefaultLocale")
    public void buildCommand(String videoPath, String outputVideo, int crf) {
        // Example with setSize(1920, 1080) and CRF 34: "-i in.mp4 -c:v libx264 -strict -2 -vf
        // scale=-2:720 -crf 34 out.mp4". Unlike compressTrim, the caller owns the output path and
        // no directory is created.
        StringBuilder builder = new StringBuilder();
        builder.append(String.format(BASE_ARGS, videoPath));
        if (width > 0 && height > 0) {
            if (width >= height) {
                builder.append(String.format(SCALE_FORMAT, "-2:720"));
            } else {
                builder.append(String.format(SCALE_FORMAT, "720:-2"));
            }
        }
        builder.append(String.format(Locale.US, CRF_FORMAT, crf));
        builder.append(outputVideo);

        this.command = builder.toString();
    }

    /**
     * Call before building a command; the values are read only when compressTrim or buildCommand
     * runs.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
