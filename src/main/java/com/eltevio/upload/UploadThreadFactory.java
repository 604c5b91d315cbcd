/*
 * Names each created thread "UploadManager #n", with the atomic counter giving distinct numbers
 * from 1 even under concurrent calls.
 */
package com.eltevio.upload;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class UploadThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "UploadManager #" + threadCounter.getAndIncrement());
    }
}
