/*
 * Runs the stored command string through FFprobeKit in one of two ways: blocking until it returns
 * its text output, or asynchronously with the outcome routed to a Callback. Subclasses fill the
 * protected command before calling getOutput or execute. The session's return code picks which
 * callback method fires, and each log line goes to onLog. EmptyListener lets callers override only
 * the callbacks they need.
 */
package com.fenvero.mediatools.ffmpeg;

import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.FFprobeSession;
import com.arthenica.ffmpegkit.FFprobeSessionCompleteCallback;

public abstract class AbstractFfmpegTask implements FfmpegTask {

    /**
     * Empty until a subclass builds it; both run methods read it when they are called, so it must
     * be set first.
     */
    protected String command = "";

    @Override
    public void setTimeout(long timeout) {
    }

    @Override
    public String getOutput() {
        return FFprobeKit.execute(command).getOutput();
    }

    public FFprobeSession execute(Callback callback) {
        return FFprobeKit.executeAsync(command, new FFprobeSessionCompleteCallback() {
            @Override
            public void apply(FFprobeSession session) {
                // Checked in order: success, then cancel, then anything else as a failure carrying
                // the numeric code and the session's failure stack trace.
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    callback.onSuccess(session);
                } else if (ReturnCode.isCancel(session.getReturnCode())) {
                    callback.onCancel();
                } else {
                    int code = session.getReturnCode().getValue();
                    String msg = session.getFailStackTrace();
                    callback.onFailure(code, msg);
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {
                callback.onLog(log.getMessage());
            }
        });
    }

    @Override
    public void cancel() {

    }

    public interface Callback {
        void onStart(String cmd);

        void onLog(String log);

        void onCancel();

        void onSuccess(FFprobeSession session);

        void onFailure(int code, String message);
    }

    public static class EmptyListener implements Callback {
        @Override
        public void onStart(String cmd) {
        }

        @Override
        public void onLog(String log) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onSuccess(FFprobeSession session) {
        }

        @Override
        public void onFailure(int code, String message) {
        }
    }
}
