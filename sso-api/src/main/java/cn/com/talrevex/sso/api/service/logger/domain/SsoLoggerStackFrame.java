/*
 * Logging context for one annotated call, holding a single parameter object that the constructor
 * places in the inherited params list.
 */
package cn.com.talrevex.sso.api.service.logger.domain;

import cn.com.talrevex.sso.api.web.logger.domain.SsoLoggerTheadContext;

import com.alibaba.fastjson.JSONObject;

/**
 * 一次被SsoLoggerMethod注解的调用：只有一组参数，记一条日志
 */
public class SsoLoggerStackFrame extends SsoLoggerTheadContext {

    private final JSONObject param = new JSONObject();

    /**
     * 是否记为ERROR等级
     */
    private boolean errorLog;

    public SsoLoggerStackFrame() {
        // The object is added by reference, so values put in later by addParam appear in
        // getParams() when the frame is flushed.
        getParams().add(param);
    }

    public void addParam(String name, Object value) {
        param.put(name, value);
    }

    public boolean isErrorLog() {
        return errorLog;
    }

    public void setErrorLog(boolean errorLog) {
        this.errorLog = errorLog;
    }
}
