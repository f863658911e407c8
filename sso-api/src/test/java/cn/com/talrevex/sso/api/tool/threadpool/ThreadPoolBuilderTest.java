/*
 * Checks ThreadPoolBuilder, which keeps its pools under their thread name across the JVM. A second
 * build with a known name returns the first pool and ignores the new sizes, and threads are named
 * after the pool with a counter. A maximum below core is raised to core, a queue size of 0 gives a
 * direct hand-off queue, and destroy shuts down every pool built so far. Each test uses its own
 * names because the pools outlive a single test.
 */
package cn.com.talrevex.sso.api.tool.threadpool;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ThreadPoolBuilderTest {

    private static ThreadPoolProperties properties(String name, int core, int max, int queue) {
        ThreadPoolProperties properties = new ThreadPoolProperties();
        properties.setThreadName(name);
        properties.setCoreSize(core);
        properties.setMaxSize(max);
        properties.setQueueSize(queue);
        return properties;
    }

    @Test
    void poolIsBuiltOnceByNameWithNamedThreads() throws Exception {
        ExecutorService pool = ThreadPoolBuilder.build(properties("named", 2, 4, 10));
        // The same name with other sizes returns the cached pool unchanged, as the core size of 2
        // below confirms.
        assertThat(ThreadPoolBuilder.build(properties("named", 8, 8, 0))).isSameAs(pool);
        assertThat(((ThreadPoolExecutor) pool).getCorePoolSize()).isEqualTo(2);
        // The first thread of pool named is named-1, so the counter starts at one.
        assertThat(pool.submit(() -> Thread.currentThread().getName()).get()).isEqualTo("named-1");
    }

    @Test
    void maxIsRaisedToCoreAndQueueSizeZeroHandsOffDirectly() throws Exception {
        // Core 1 with max 0 is built with max 1.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolBuilder.build(properties("handoff", 1, 0, 0));
        assertThat(pool.getMaximumPoolSize()).isEqualTo(1);
        assertThat(pool.getQueue()).isInstanceOf(SynchronousQueue.class);
        // Keeps the only thread busy for 500 ms, and with no queue capacity and no spare thread
        // the next submit is rejected instead of waiting.
        pool.submit(() -> sleep(500));
        assertThatThrownBy(() -> pool.submit(() -> sleep(0))).isInstanceOf(RejectedExecutionException.class);
    }

    @Test
    void destroyShutsEveryPool() throws Exception {
        ExecutorService first = ThreadPoolBuilder.build(properties("first", 1, 1, 1));
        ExecutorService second = ThreadPoolBuilder.build(properties("second", 1, 1, 1));
        // A new instance shuts both pools, so destroy works on the shared registry and not on
        // instance state.
        new ThreadPoolBuilder().destroy();
        assertThat(first.awaitTermination(5, TimeUnit.SECONDS)).isTrue();
        assertThat(second.awaitTermination(5, TimeUnit.SECONDS)).isTrue();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
