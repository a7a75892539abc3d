package com.my.aihhy.network.bean;

/**
 * The first video stream as ffprobe prints it (-show_streams -print_format json).
 */
public class VideoInfo {
    private String avg_frame_rate;
    private String bit_rate;

    /**
     * "30000/1001" becomes "29.97"; an unreadable rate gives "0".
     */
    public String formatAvgFrameRate() {
        try {
            String[] parts = avg_frame_rate.split("/");
            double rate = Double.parseDouble(parts[0]);
            if (parts.length > 1) {
                rate = rate / Double.parseDouble(parts[1]);
            }
            return new java.text.DecimalFormat("#.##").format(rate);
        } catch (RuntimeException e) {
            return "0";
        }
    }

    /**
     * Bits a second shown in kbps; an unreadable rate gives "0kbps".
     */
    public String formatBitRate() {
        try {
            return (Long.parseLong(bit_rate) / 1000) + "kbps";
        } catch (RuntimeException e) {
            return "0kbps";
        }
    }
}
