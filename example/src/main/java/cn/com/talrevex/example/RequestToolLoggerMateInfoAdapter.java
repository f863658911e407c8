/*
 * Supplies the operator and IP for operation logs from the current request, read through
 * RequestTool on the thread that handles it.
 */
package cn.com.talrevex.example;

import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.service.logger.domain.SsoLoggerMateInfo;
import cn.com.talrevex.sso.api.service.logger.service.SsoLoggerMateInfoAdapter;
import cn.com.talrevex.sso.api.tool.RequestTool;

import org.springframework.stereotype.Component;

/**
 * 操作日志的操作人和ip取自当前请求
 */
@Component
public class RequestToolLoggerMateInfoAdapter implements SsoLoggerMateInfoAdapter {

    @Override
    public SsoLoggerMateInfo getLoggerMateInfo() {
        SsoLoggerMateInfo info = new SsoLoggerMateInfo();
        try {
            info.setAdmin(RequestTool.getAdmin());
        } catch (SsoException e) {
            // With no logged-in admin, the log runnable falls back to admin id 0 and the name
            // 免验请求, while the IP is still recorded.
            info.setAdmin(null);
        }
        info.setIp(RequestTool.getIp());
        return info;
    }
}
