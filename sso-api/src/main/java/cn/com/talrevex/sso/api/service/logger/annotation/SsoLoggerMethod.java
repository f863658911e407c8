/*
 * Runtime-retained method annotation that marks an admin operation for logging, carrying a
 * description and group.
 */
package cn.com.talrevex.sso.api.service.logger.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 后台操作注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SsoLoggerMethod {

    /**
     * 后台操作的描述
     */
    String value() default "";

    /**
     * 操作的组
     */
    String group() default "默认";

    /**
     * Enabled by default, so a method must set it to false to turn it off.
     */
    boolean request() default true;

    /**
     * Disabled by default, so a method must set it to true to turn it on.
     */
    boolean response() default false;
}
