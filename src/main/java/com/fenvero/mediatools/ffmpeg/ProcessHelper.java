package com.fenvero.mediatools.ffmpeg;

/**
 * FfmpegCommand.Callback and SimpleCallback under the names VideoSpeedChangeActivity uses.
 */
public final class ProcessHelper {

    private ProcessHelper() {
    }

    public interface ActivityHelper extends FfmpegCommand.Callback {
    }

    public static class HostCallback extends FfmpegCommand.SimpleCallback implements ActivityHelper {
    }
}
