/*
 * Wraps each method annotated with SsoLoggerMethod. It reads the annotation's template and group
 * and rejects a blank template. It stores both in a new thread context on SsoLogger, runs the
 * method, then flushes SsoLogger.
 */
package cn.com.talrevex.sso.api.service.logger.aop;

import cn.com.talrevex.sso.api.exception.SsoRunTimeException;
import cn.com.talrevex.sso.api.service.logger.SsoLogger;
import cn.com.talrevex.sso.api.service.logger.annotation.SsoLoggerMethod;
import cn.com.talrevex.sso.api.service.logger.domain.SsoLoggerTheadContext;

import java.lang.reflect.Method;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * SSO日志记录aop拦截器
 *
 */
@Aspect
public class SsoLoggerInterceptor {

    @Around("@annotation(cn.com.talrevex.sso.api.service.logger.annotation.SsoLoggerMethod)")
    public Object logger(ProceedingJoinPoint point) throws Throwable {
        MethodSignature methodSignature = (MethodSignature) point.getSignature();
        Method method = methodSignature.getMethod();

        // Spring's findAnnotation also searches interfaces and superclass methods. requireNonNull
        // throws if no annotation is found.
        SsoLoggerMethod ssoLoggerMethod = AnnotationUtils.findAnnotation(method, SsoLoggerMethod.class);
        String template = Objects.requireNonNull(ssoLoggerMethod).value();
        String group = ssoLoggerMethod.group();

        // The check runs before any context is set, so a blank template stops the target method
        // from running.
        if (StringUtils.isBlank(template)) {
            throw new SsoRunTimeException("SSO操作日志：" + group + "，template不能为空");
        }

        SsoLoggerTheadContext context = new SsoLoggerTheadContext();
        context.setTemplate(template);
        context.setGroup(group);

        SsoLogger.setSsoLoggerTheadContext(context);

        // The finally block makes flush run whether proceed returns or throws.
        try {
            return point.proceed();
        } finally {
            SsoLogger.flush();
        }
    }

}
