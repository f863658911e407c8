/*
 * Names each new thread from a fixed prefix and a counter that starts at 1; for example, prefix
 * "log" gives "log-1", then "log-2".
 */
package cn.com.talrevex.sso.api.tool.threadpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程命名为 名称-序号
 */
public class NameThreadFactory implements ThreadFactory {

    private final String name;

    /**
     * The counter is atomic, so concurrent thread creation never reuses a number.
     */
    private final AtomicInteger number = new AtomicInteger(1);

    public NameThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + number.getAndIncrement());
    }
}
