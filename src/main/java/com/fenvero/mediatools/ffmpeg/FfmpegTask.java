/*
 * Operations a media task offers: read its output, set a timeout, cancel.
 */
package com.fenvero.mediatools.ffmpeg;

public interface FfmpegTask {

    /**
     * 获取执行命令结果
     */
    String getOutput();

    /**
     * 设置任务执行超时时间
     */
    void setTimeout(long timeout);

    /**
     * 取消当前任务
     */
    void cancel();
}
