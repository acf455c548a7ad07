/*
 * Wraps one cached thread pool that creates threads on demand and reuses idle ones; shutdown stops
 * it from accepting new tasks.
 */
package com.wellebex.message.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 会话发送请求用的线程池 */
public class HsThreadPool {
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public ExecutorService getExecutor() {
        return executor;
    }

    public void shutdown() {
        executor.shutdown();
    }
}
