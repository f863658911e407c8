/*
 * Per-class record mapping annotated fields to their SsoResourceField annotations. It also keeps
 * replacement values for fields whose type is a CharSequence.
 */
package cn.com.talrevex.sso.api.service.power;

import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.Map;

import lombok.Data;

@Data
class ResourceFieldDescription {
    private Class clazz;

    private Map<Field, SsoResourceField> annotationMap = Maps.newHashMap();

    private Map<Field, String> replaceMap = Maps.newHashMap();

    void putSsoResourceField(Field field, SsoResourceField ssoResourceField) {
        this.annotationMap.put(field, ssoResourceField);
        //当字段类型为字符串时 才将其加入替换名单
        if(CharSequence.class.isAssignableFrom(field.getType())) {
            this.replaceMap.put(field, ssoResourceField.replace());
        }

    }
}
