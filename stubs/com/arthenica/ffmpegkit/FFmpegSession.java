// Stands in for FFmpegKit 6.x: FFmpegSession, one run of the host's ffmpeg (see AbstractSession).
package com.arthenica.ffmpegkit;

public class FFmpegSession extends AbstractSession {

    FFmpegSession(String command) {
        super("ffmpeg", command);
    }
}
