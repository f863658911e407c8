/*
 * Mutable settings for a thread pool: the thread name prefix, the core and maximum thread counts,
 * and the queue capacity, each with a default.
 */
package cn.com.talrevex.sso.api.tool.threadpool;

/**
 * 线程池配置
 */
public class ThreadPoolProperties {

    private String threadName = "DEFAULT";

    /**
     * Core and max both default to 10, so the two limits stay equal unless one of them is changed.
     */
    private int coreSize = 10;

    private int maxSize = 10;

    /**
     * 小于等于0时不排队，直接交给线程
     */
    private int queueSize = 1000;

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public int getCoreSize() {
        return coreSize;
    }

    public void setCoreSize(int coreSize) {
        this.coreSize = coreSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(int queueSize) {
        this.queueSize = queueSize;
    }
}
