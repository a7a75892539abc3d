package com.my.baseutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holder of the base library's small static helpers: toasts and dates.
 */
public final class BaseUtils {

    private BaseUtils() {
    }

    /**
     * Short toasts; a call from a worker thread shows its toast on the main thread.
     */
    public static class ToastUtils {

        public static void show(Context context, String message) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else {
                new Handler(Looper.getMainLooper()).post(() -> show(context, message));
            }
        }

        public static void showToast(Context context, String message) {
            show(context, message);
        }

        public static void showToast(Context context, @StringRes int resId) {
            show(context, context.getString(resId));
        }
    }

    /**
     * Dates as epoch seconds in strings, in the device's time zone.
     */
    public static class DateUtil {

        /**
         * Formats epoch seconds, e.g. ("0", "yyyy") gives "1970" in UTC.
         */
        public static String formatTimestamp(String seconds, String pattern) {
            return new SimpleDateFormat(pattern, Locale.getDefault())
                    .format(new Date(Long.parseLong(seconds) * 1000));
        }

        /**
         * Parses a date to epoch seconds; a date that does not match the pattern gives "0".
         */
        public static String dateToTimestamp(String date, String pattern) {
            try {
                Date parsed = new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
                return String.valueOf(parsed.getTime() / 1000);
            } catch (ParseException e) {
                return "0";
            }
        }
    }
}
