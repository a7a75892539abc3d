package com.fenvero.mediatools;

import com.arthenica.ffmpegkit.FFmpegSession;

/**
 * Fixed constants for the release build; code gated on DEBUG never runs.
 */
public final class MediaBuildConfig {
    public static final String APPLICATION_ID = "com.fenvero.mediatools";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

    /**
     * Outcome of one FfmpegCommand run, delivered on the main thread: onSuccess for return code 0,
     * otherwise onFailure with the return code and the run's output.
     */
    public interface Callback {
        void onSuccess(FFmpegSession session);

        void onFailure(int code, String message);
    }

    /**
     * Callback that does nothing, so a caller overrides only the events it needs.
     */
    public static class Result implements Callback {
        @Override
        public void onSuccess(FFmpegSession session) {
        }

        @Override
        public void onFailure(int code, String message) {
        }
    }

    /**
     * The same callback under the name VideoRemoveWMActivity uses.
     */
    public interface ProcessCallback extends Callback {
    }

    public static class SimpleProcessCallback extends Result implements ProcessCallback {
    }
}
