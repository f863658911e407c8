/*
 * Describes a handler method from its SsoLoggerMethod annotation and tags it with the SSO_LOG
 * type; methods without the annotation yield null.
 */
package cn.com.talrevex.sso.api.common.interfaces;

import cn.com.talrevex.sso.api.service.logger.annotation.SsoLoggerMethod;

import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.method.HandlerMethod;

/**
 * 从SsoLoggerMethod注解中取接口名称(value)和说明(group)
 */
public class SsoLoggerMethodInfoAnalysis implements MethodInfoAnalysis {

    @Override
    public MethodInfo analysis(HandlerMethod handlerMethod) {
        // findAnnotation also finds the annotation on overridden interface or superclass methods.
        // For closeOrder the result is name "${adminName}关闭了订单${id}", comment 订单 and types
        // {SSO_LOG}.
        SsoLoggerMethod loggerMethod = AnnotationUtils.findAnnotation(handlerMethod.getMethod(), SsoLoggerMethod.class);
        if (loggerMethod == null) {
            return null;
        }
        MethodInfo info = new MethodInfo();
        info.setName(loggerMethod.value());
        info.setComment(loggerMethod.group());
        info.getTypeSet().add(MethodInfoType.SSO_LOG.name());
        return info;
    }

    @Override
    public int getOrder() {
        return 0;
    }
}
