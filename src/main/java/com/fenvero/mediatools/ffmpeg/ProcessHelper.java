package com.fenvero.mediatools.ffmpeg;

import com.fenvero.mediatools.MediaBuildConfig;

/**
 * MediaBuildConfig.Callback and Result under the names VideoSpeedChangeActivity uses.
 */
public final class ProcessHelper {

    private ProcessHelper() {
    }

    public interface ActivityHelper extends MediaBuildConfig.Callback {
    }

    public static class HostCallback extends MediaBuildConfig.Result implements ActivityHelper {
    }
}
