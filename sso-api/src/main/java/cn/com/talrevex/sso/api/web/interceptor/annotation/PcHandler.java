/*
 * Declares a memberless marker annotation that can be placed on types and read back at runtime.
 */
package cn.com.talrevex.sso.api.web.interceptor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

 @Target({ElementType.TYPE})
 @Retention(RetentionPolicy.RUNTIME)
 @Inherited
public @interface PcHandler {
}
