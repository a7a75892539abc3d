/*
 * Shared thread pool, built on the first getInstance call through the holder class and sized from
 * the processor count.
 */
package com.my.aihhy.user;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor extends ThreadPoolExecutor {

    public static TaskExecutor getInstance() {
        return TaskExecutor.Holder.INSTANCE;
    }

    private static class Holder {
        private static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    private TaskExecutor() {
        // With 4 processors this gives 8 core threads and at most 40 threads, and idle extra
        // threads end after 60 s. Tasks queue up to 1000 before extra threads start. Past that,
        // submissions throw RejectedExecutionException.
        super(Runtime.getRuntime().availableProcessors() * 2,
                Runtime.getRuntime().availableProcessors() * 10, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(1000), new AbortPolicy());
    }
}
