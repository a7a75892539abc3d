package com.my.aihhy.chat;

import java.util.List;

/**
 * The app's callbacks. Anonymous subclasses override different names for one event, so every
 * method has a default and the defaults chain on to the name that may be overridden.
 */
public class ApiCallback {

    /**
     * onFailed(msg) reports a refused or unreadable reply; onError(code, msg) reports a failed
     * transport or an error code and goes on to onFailed(code, msg), then onFailure(code, msg).
     */
    public static abstract class ResponseCallback {
        public void onSuccess(String result) {
        }

        public void onFailed(String msg) {
        }

        public void onError(String code, String msg) {
            onFailed(code, msg);
        }

        public void onFailed(String code, String msg) {
            onFailure(code, msg);
        }

        public void onFailure(String code, String msg) {
        }
    }

    public interface ItemsClickListener {
        /**
         * @param which 1 is the confirm (second) button
         */
        void onItemsClick(int which);
    }

    public interface PermissionCallback {
        /**
         * The permission is granted (or the user agreed).
         */
        void callBack();
    }

    /**
     * Answer of Utils.writeRequestHelp: onSuccess when the job may run, onFailure(3) when
     * today's uses are spent, onFailure(5) when the free trial is used up.
     */
    public static abstract class RequestHelpCallback {
        public void onSuccess(int type) {
            onAllowed(type);
        }

        public void onAllowed(int type) {
            onPass(type);
        }

        public void onPass(int type) {
        }

        public void onFailure(int code) {
            onFailed(code);
        }

        public void onFailed(int code) {
            onDenied(code);
        }

        public void onDenied(int code) {
            onReject(code);
        }

        public void onReject(int code) {
            onError(code);
        }

        public void onError(int code) {
        }
    }

    public interface SensitivityCheckCallback {
        /**
         * @param code 0 pass, 1 sensitive words found, 2 the check failed
         */
        void checkText(int code, List<String> words, String desc);
    }

    public interface StreamCallback {
        void onFinish();
    }
}
