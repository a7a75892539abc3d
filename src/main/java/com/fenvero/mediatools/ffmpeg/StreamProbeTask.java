/*
 * Probes the first video stream of a file on a background thread and hands the text cut from the
 * JSON streams array to the callback's onLog.
 */
package com.fenvero.mediatools.ffmpeg;

public class StreamProbeTask extends AbstractFfmpegTask {

    private static final String PROBE_FORMAT = "%s -show_streams -select_streams v:0 -hide_banner -print_format json";
    private Callback callback;

    public void probe(String path, AbstractFfmpegTask.Callback callback) {
        this.callback = callback;
        this.command = String.format(PROBE_FORMAT, path);
        // A Thread can be started only once, so each instance supports a single probe call.
        parseThread.start();
    }

    private final Thread parseThread = new Thread() {
        @Override
        public void run() {
            super.run();
            if (callback != null) {
                // getOutput blocks here, on the worker thread, until ffprobe finishes.
                String s = getOutput();
                String[] ss = s.split("\"streams\":");
                if (ss.length >= 2) {
                    // 取出 streams 数组方括号之间的内容
                    String info = ss[1].trim();
                    int length = info.length();
                    int start = info.indexOf("[") + 1;
                    int end = info.lastIndexOf("]") - 1;
                    // When the output has no streams section or the bracket positions leave no
                    // range, nothing is reported.
                    if (start < length && end >= 0 && end - start >= 0) {
                        String json = info.substring(start, end);
                        callback.onLog(json);
                    }
                }
            }
        }
    };
}
