package com.fenvero.mediatools.ffmpeg;

import com.fenvero.mediatools.MediaBuildConfig;

/**
 * MediaBuildConfig.Callback and Result under the names PicRemoveWMActivity uses.
 */
public final class FFmpegCallbacks {

    private FFmpegCallbacks() {
    }

    public interface DelogoCallback extends MediaBuildConfig.Callback {
    }

    public static class SimpleDelogoCallback extends MediaBuildConfig.Result implements DelogoCallback {
    }
}
