package com.fenvero.mediatools.ffmpeg;

/**
 * FfmpegCommand.Callback and SimpleCallback under the names PicRemoveWMActivity uses.
 */
public final class FFmpegCallbacks {

    private FFmpegCallbacks() {
    }

    public interface DelogoCallback extends FfmpegCommand.Callback {
    }

    public static class SimpleDelogoCallback extends FfmpegCommand.SimpleCallback implements DelogoCallback {
    }
}
