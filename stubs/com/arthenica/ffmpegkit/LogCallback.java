// Stands in for FFmpegKit 6.x: LogCallback, called with each line the run writes.
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface LogCallback {

    void apply(Log log);
}
