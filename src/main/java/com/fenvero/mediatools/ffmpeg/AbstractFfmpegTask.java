package com.fenvero.mediatools.ffmpeg;

import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.u7105u8a16u9185u5d7fu7be7u501cu79ae_2;
import com.arthenica.ffmpegkit.u8640u8b77u80a5u7bb4u60bd;
import com.arthenica.ffmpegkit.u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170;

/**
 * Base for tasks built around one command string. Subclasses set command before running.
 */
public abstract class AbstractFfmpegTask implements FfmpegTask {

    /**
     * Empty until a subclass builds a command.
     */
    protected String command = "";

    @Override
    public void setTimeout(long timeout) {
    }

    @Override
    public String getOutput() {
        // Runs the stored command through execute and returns the text of the result.
        return u7105u8a16u9185u5d7fu7be7u501cu79ae_2.execute(command).耴鱕();
    }

    public u8640u8b77u80a5u7bb4u60bd execute(Callback callback) {
        // Each run reports exactly one of onSuccess, onCancel or onFailure, and log lines go to
        // onLog. onStart is never called here.
        return u7105u8a16u9185u5d7fu7be7u501cu79ae_2.executeAsync(command, new u92d2u65eeu528bu81ebu766du5664u5649u4f9bu7170() {
            @Override
            public void apply(u8640u8b77u80a5u7bb4u60bd session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    callback.onSuccess(session);
                } else if (ReturnCode.isCancel(session.getReturnCode())) {
                    callback.onCancel();
                } else {
                    // A failure passes the numeric return code, with the session's text as the
                    // message.
                    int code = session.getReturnCode().getValue();
                    String msg = session.劲码龢寷墜嗋();
                    callback.onFailure(code, msg);
                }
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {
                String message = log.getMessage();
                callback.onLog(message);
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

        void onSuccess(u8640u8b77u80a5u7bb4u60bd session);

        void onFailure(int code, String message);
    }

    /**
     * Callback that does nothing, so a subclass overrides only the events it needs.
     */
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
        public void onSuccess(u8640u8b77u80a5u7bb4u60bd session) {
        }

        @Override
        public void onFailure(int code, String message) {
        }
    }
}
