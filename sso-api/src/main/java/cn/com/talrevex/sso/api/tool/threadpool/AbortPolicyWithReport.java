/*
 * Rejection handler that logs a warning with the pool's size limits, active count, queue length,
 * task totals and shutdown flag. It then defers to AbortPolicy, which throws
 * RejectedExecutionException, so the submitter still sees the rejection.
 */
package cn.com.talrevex.sso.api.tool.threadpool;

import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 拒绝任务前记录线程池状态
 */
public class AbortPolicyWithReport extends ThreadPoolExecutor.AbortPolicy {

    private static final Logger logger = LoggerFactory.getLogger(AbortPolicyWithReport.class);

    @Override
    public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        logger.warn("线程池已满，拒绝任务: 线程数 {} (核心 {}, 最大 {}, 最多曾有 {}), 活动 {}, 排队 {}, 任务 {} (完成 {}), 已关闭: {}",
                executor.getPoolSize(), executor.getCorePoolSize(), executor.getMaximumPoolSize(),
                executor.getLargestPoolSize(), executor.getActiveCount(), executor.getQueue().size(),
                executor.getTaskCount(), executor.getCompletedTaskCount(), executor.isShutdown());
        // Logging has to come first because this call throws.
        super.rejectedExecution(runnable, executor);
    }
}
