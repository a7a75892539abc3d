// Stands in for FFmpegKit 6.x: FFprobeKit, which runs the command with the host's ffprobe instead
// of the native library (see AbstractSession).
package com.arthenica.ffmpegkit;

public class FFprobeKit {

    private FFprobeKit() {
    }

    public static FFprobeSession execute(String command) {
        FFprobeSession session = new FFprobeSession(command);
        session.run(null);
        return session;
    }

    /** Returns at once; each output line goes to logCallback, then the session to completeCallback. */
    public static FFprobeSession executeAsync(String command, FFprobeSessionCompleteCallback completeCallback,
                                              LogCallback logCallback) {
        FFprobeSession session = new FFprobeSession(command);
        AbstractSession.EXECUTOR.execute(() -> {
            session.run(logCallback);
            if (completeCallback != null) completeCallback.apply(session);
        });
        return session;
    }
}
