package com.my.aihhy.user;

/**
 * Holds the callback of ImageUploader.
 */
public class ImageUploadListener {

    /**
     * The upload's answer on the main thread: onSuccess(url) (which goes on to onSuccess()) or
     * onError(message).
     */
    public static abstract class Callback {
        public void onSuccess() {
        }

        public void onSuccess(String url) {
            onSuccess();
        }

        public void onError(String msg) {
        }
    }
}
