package com.fenvero.mediatools;

import com.fenvero.mediatools.ffmpeg.FfmpegCommand;

/**
 * Fixed constants for the release build; code gated on DEBUG never runs.
 */
public final class MediaBuildConfig {
    public static final String APPLICATION_ID = "com.fenvero.mediatools";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

    /**
     * The same callback under the name VideoRemoveWMActivity uses.
     */
    public interface ProcessCallback extends FfmpegCommand.Callback {
    }

    public static class SimpleProcessCallback extends FfmpegCommand.SimpleCallback implements ProcessCallback {
    }
}
