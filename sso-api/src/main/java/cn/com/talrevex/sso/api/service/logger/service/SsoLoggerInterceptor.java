/*
 * Around advice for methods annotated with SsoLoggerMethod that builds one SsoLoggerStackFrame per
 * call from the annotation's template and group and registers it with SsoLoggerService before the
 * target runs. When enabled, serializable arguments are recorded under their parameter names, and
 * either the serializable result or a shortened exception message is recorded under "response".
 * Once the frame is registered, the finally block calls flushThreadContext whether the call
 * returns or throws.
 */
package cn.com.talrevex.sso.api.service.logger.service;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.sso.api.service.logger.annotation.SsoLoggerMethod;
import cn.com.talrevex.sso.api.service.logger.domain.SsoLoggerStackFrame;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.core.LocalVariableTableParameterNameDiscoverer;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * 系统通用日志 注解切面
 */
@Aspect
public class SsoLoggerInterceptor {

    @Resource
    private SsoLoggerService ssoLoggerService;

    public static final String RESPONSE = "response";

    private final LocalVariableTableParameterNameDiscoverer discoverer = new LocalVariableTableParameterNameDiscoverer();


    @Around("@annotation(cn.com.talrevex.sso.api.service.logger.annotation.SsoLoggerMethod)")
    public Object logger(ProceedingJoinPoint point) throws Throwable {

        MethodSignature methodSignature = (MethodSignature) point.getSignature();

        Method method = methodSignature.getMethod();

        SsoLoggerMethod loggerMethod = AnnotationUtils.findAnnotation(method, SsoLoggerMethod.class);

        // requireNonNull throws a NullPointerException if no SsoLoggerMethod annotation is found
        // on the method.
        String template = Objects.requireNonNull(loggerMethod).value();

        String group =  loggerMethod.group();

        // A blank template fails here, before any frame is registered, so nothing is flushed for
        // that call.
        if (StringUtils.isBlank(template)) {
            throw new IllegalArgumentException("操作日志: "+group+", template不能为空");
        }

        //初始化上下文
        SsoLoggerStackFrame frame = new SsoLoggerStackFrame();
        frame.setTemplate(template);
        frame.setGroup(group);
        // initStackContext must run before proceed; flushThreadContext in the finally block below
        // is its counterpart.
        ssoLoggerService.initStackContext(frame);

        if (loggerMethod.request()) {
            //获取参数
            Object[] arguments = point.getArgs();
            //获取方法参数名
            String[] paramNames = discoverer.getParameterNames(method);

            // Names come from the class's local variable table, so the array is null without debug
            // info and requireNonNull fails. Names and arguments are paired by index, and null or
            // non-serializable arguments are skipped.
            for(int i=0; i<Objects.requireNonNull(paramNames).length; ++i) {
                String paramName = paramNames[i];
                Object value = arguments[i];
                if(value instanceof Serializable) {
                    frame.addParam(paramName, value);
                }
            }
        }

        try{
            Object result = point.proceed();
            // A null or non-serializable result is not recorded, but it is still returned.
            if(loggerMethod.response() && result instanceof Serializable) {
                frame.addParam(RESPONSE, result);
            }
            return result;
        } catch (Exception e){

            // Only Exception is caught, so an Error skips this block, though the finally block
            // still flushes.
            Throwable exception = e;
            //剥开反射调用的异常
            while (exception instanceof InvocationTargetException) {
                exception = ((InvocationTargetException) exception).getTargetException();
            }

            //如果异常不是业务异常
            // 则记录为ERROR等级的日志
            frame.setErrorLog(!(exception instanceof BizException));
            if(StringUtils.isNotBlank(e.getMessage())) {
                // Long messages are cut to their first 1000 characters, so a 1500-character
                // message keeps characters 0 to 999.
                String msg = e.getMessage().length() > 1000 ? e.getMessage().substring(0, 1000) : e.getMessage();
                frame.addParam(RESPONSE, msg);
            }
            // The exception is rethrown unchanged after recording.
            throw e;
        } finally {
            ssoLoggerService.flushThreadContext();
        }
    }

}
