package com.fenvero.mediatools.ffmpeg;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

/**
 * Base for the ffmpeg commands. A subclass builds command; execute runs it asynchronously and
 * reports the result on the main thread.
 */
public abstract class FfmpegCommand implements FfmpegTask {

    /**
     * Empty until a subclass builds a command.
     */
    protected String command = "";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FFmpegSession session;

    @Override
    public void setTimeout(long timeout) {
    }

    @Override
    public String getOutput() {
        // Runs the stored command synchronously and returns the text it wrote.
        return FFmpegKit.execute(command).getOutput();
    }

    public void execute(Callback callback) {
        session = FFmpegKit.executeAsync(command, s -> mainHandler.post(() -> {
            ReturnCode code = s.getReturnCode();
            if (ReturnCode.isSuccess(code)) {
                callback.onSuccess(s);
            } else {
                // A cancelled run arrives here too, with code 255.
                callback.onFailure(code.getValue(), s.getOutput());
            }
        }));
    }

    /**
     * Stops the last run started by execute, if it is still going.
     */
    @Override
    public void cancel() {
        if (session != null) {
            FFmpegKit.cancel(session.getSessionId());
        }
    }

    /**
     * Outcome of one run, delivered on the main thread: onSuccess for return code 0, otherwise
     * onFailure with the return code and the run's output.
     */
    public interface Callback {
        void onSuccess(FFmpegSession session);

        void onFailure(int code, String message);
    }

    /**
     * Callback that does nothing, so a caller overrides only the events it needs.
     */
    public static class SimpleCallback implements Callback {
        @Override
        public void onSuccess(FFmpegSession session) {
        }

        @Override
        public void onFailure(int code, String message) {
        }
    }
}
