// Stands in for FFmpegKit 6.x: FFmpegSessionCompleteCallback.
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface FFmpegSessionCompleteCallback {

    void apply(FFmpegSession session);
}
