/*
 * Marks classes with an annotation that can be read at runtime and that subclasses inherit,
 * holding one class reference.
 */
package cn.com.talrevex.sso.api.remoteservice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sso专用自定义注解
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface SsoInterface {
    // This value has no default, so every use must name a class.
    Class<?> value();
}
