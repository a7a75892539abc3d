// Stands in for FFmpegKit 6.x: FFmpegKit, which runs the command with the host's ffmpeg instead of
// the native library (see AbstractSession).
package com.arthenica.ffmpegkit;

public class FFmpegKit {

    private FFmpegKit() {
    }

    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(command);
        session.run(null);
        return session;
    }

    /** Returns at once; completeCallback gets the session on a worker thread when the run ends. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession(command);
        AbstractSession.EXECUTOR.execute(() -> {
            session.run(null);
            if (completeCallback != null) completeCallback.apply(session);
        });
        return session;
    }

    public static void cancel(long sessionId) {
        AbstractSession.cancel(sessionId);
    }
}
