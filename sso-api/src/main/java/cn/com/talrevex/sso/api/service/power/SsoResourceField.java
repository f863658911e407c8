package cn.com.talrevex.sso.api.service.power;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// 应用在字段上
@Target(value = {ElementType.FIELD})
// 运行时的注解
@Retention(value = RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface SsoResourceField {


    /**
     * 资源code
     */
    String value() default "";


    /**
     * 替换值
     * 当用户没有权限访问字段的时候
     * 字段允许替换的时候进行该字段的替换
     */
    String replace() default "--";
}
