/*
 * Marker annotation with no members that can be placed on types and is kept at runtime for
 * reflection.
 */
package cn.com.talrevex.sso.api.service.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface AsyncEvent {
}
