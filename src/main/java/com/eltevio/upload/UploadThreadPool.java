/*
 * Provides one shared executor sized from the CPU count, with threads from UploadThreadFactory.
 * With 4 processors there are 5 core threads and at most 9 in total. ThreadPoolExecutor only
 * starts threads beyond the core count once the 128-slot queue is full. When 9 threads are busy
 * and the queue is full, further submissions are rejected by the default policy with a
 * RejectedExecutionException. Threads above the core count end after 1 idle second.
 */
package com.eltevio.upload;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadThreadPool {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * 核心线程数
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * 最大线程数
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * 线程闲置时间
     */
    private static final int KEEP_ALIVE_SECONDS = 1;
    /**
     * 线程工厂->线程的创建
     */
    private static final ThreadFactory threadFactory = new UploadThreadFactory();

    /**
     * 工作队列->存储等待执行任务的队列
     */
    private static final BlockingQueue<Runnable> workQueue =
            new LinkedBlockingQueue<Runnable>(128);

    private static final Executor executor =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                    TimeUnit.SECONDS, workQueue, threadFactory);

    public static Executor getExecutor() {
        return executor;
    }
}
