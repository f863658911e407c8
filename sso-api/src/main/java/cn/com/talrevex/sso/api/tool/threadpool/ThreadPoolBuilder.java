/*
 * Creates thread pools on demand, caches them in a static map keyed by thread name, and shuts them
 * all down when Spring destroys the bean. build() reads queue and size settings from
 * ThreadPoolProperties, while destroy() gets the pool for default properties from build() and
 * submits one shutdown task per other cached pool to it. destroy() waits on a latch until those
 * tasks finish, then closes the helper pool from a JVM shutdown hook.
 */
package cn.com.talrevex.sso.api.tool.threadpool;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.stereotype.Component;

/**
 * 线程池构建器
 */
@Component
public class ThreadPoolBuilder implements DisposableBean {

    /**
     * Static, so every instance and the static build() share one cache, which destroy() walks at
     * shutdown.
     */
    private static Map<String , ExecutorService> threadPoolCacheMap = Maps.newConcurrentMap();

    protected static final Logger logger = LoggerFactory.getLogger(ThreadPoolBuilder.class);

    /**
     * Milliseconds each pool gets to finish its tasks before shutdownNow() is called on it.
     */
    private long shutdownTimeout = 3000L;

    public static synchronized ExecutorService build(ThreadPoolProperties threadPoolProperties) {
        // Pools are cached by thread name; a later call with the same name gets the cached pool
        // and its other settings are ignored. Synchronized, so two callers with one name share one pool.
        if (threadPoolCacheMap.containsKey(threadPoolProperties.getThreadName())) {
            return threadPoolCacheMap.get(threadPoolProperties.getThreadName());
        }

        final BlockingQueue<Runnable> queue;
        int queueSize = threadPoolProperties.getQueueSize();
        // Zero or negative means direct handoff with no buffering. For example, core 2, max 4,
        // queue 0: a fifth concurrent task goes to the rejection handler.
        if (queueSize <= 0) {
            queue = new SynchronousQueue<Runnable>();
        } else {
            queue = new ArrayBlockingQueue<Runnable>(queueSize);
        }

        // ThreadPoolExecutor rejects a maximum below the core size, so core 8 with max 4 becomes
        // 8.
        int maxSize = Math.max(threadPoolProperties.getMaxSize(), threadPoolProperties.getCoreSize());

        // Idle threads above the core size end after 60 seconds.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(threadPoolProperties.getCoreSize(),
                maxSize,
                60L,
                TimeUnit.SECONDS,
                queue,
                new NameThreadFactory(threadPoolProperties.getThreadName()),
                new AbortPolicyWithReport());

        threadPoolCacheMap.put(threadPoolProperties.getThreadName(), threadPool);

        return threadPool;
    }


    /**
     * Inner class, so it reads the outer shutdownTimeout.
     */
    private class ShutdownThreadPoolTask implements Runnable {
        private ExecutorService executorService;
        private CountDownLatch latch;

        public ShutdownThreadPoolTask(ExecutorService executorService, CountDownLatch latch) {
            this.executorService = executorService;
            this.latch = latch;
        }


        @Override
        public void run() {
            try {
                executorService.shutdown();
                try {
                    executorService.awaitTermination(shutdownTimeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    logger.info("", e);
                    logger.warn("线程池超过{}ms仍未关闭，强制关闭。", shutdownTimeout);
                }
                // awaitTermination returns false on timeout rather than throwing, so this check
                // forces shutdown in that case too.
                if (!executorService.isTerminated()) {
                    executorService.shutdownNow();
                }
            } finally {
                if (latch != null) {
                    latch.countDown();
                }
            }
        }
    }

    @Override
    public void destroy() throws Exception {
        Set<String> threadNameSet = threadPoolCacheMap.keySet();
        if (threadNameSet.isEmpty()) {
            return;
        }
        // This pool runs the shutdown tasks, so the loop skips the DEFAULT entry.
        ExecutorService threadPool = build(new ThreadPoolProperties());
        // One less than the map size to match that skipped entry, so three pools give a count of
        // two.
        CountDownLatch latch = new CountDownLatch(threadPoolCacheMap.size() - 1);
        for (String name : threadNameSet) {
            if (StringUtils.equals(name, "DEFAULT")) {
                continue;
            }
            ExecutorService pool = threadPoolCacheMap.get(name);
            ShutdownThreadPoolTask task = new ShutdownThreadPoolTask(pool, latch);
            threadPool.submit(task);
        }
        // Blocks until each submitted task has counted down.
        latch.await();

        ShutdownThreadPoolTask task = new ShutdownThreadPoolTask(threadPool, null);
        Runtime.getRuntime().addShutdownHook(new Thread(task));
    }
}
