// Stands in for FFmpegKit 6.x: FFprobeSession, one run of the host's ffprobe (see AbstractSession).
package com.arthenica.ffmpegkit;

public class FFprobeSession extends AbstractSession {

    FFprobeSession(String command) {
        super("ffprobe", command);
    }
}
