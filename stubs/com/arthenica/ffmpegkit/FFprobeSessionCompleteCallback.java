// Stands in for FFmpegKit 6.x: FFprobeSessionCompleteCallback.
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface FFprobeSessionCompleteCallback {

    void apply(FFprobeSession session);
}
