package com.my.aihhy.chat;

import java.io.File;

/**
 * Deletes a file or a folder with everything under it. Reached as PathCleaner.Holder.Impl.
 */
public class PathCleaner {

    public static class Holder {
        public static final PathCleaner Impl = new PathCleaner();
    }

    private PathCleaner() {
    }

    /**
     * A missing path is left alone.
     */
    public void delete(String path) {
        if (path == null) {
            return;
        }
        delete(new File(path));
    }

    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
