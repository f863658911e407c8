/*
 * Describes one interface method for reporting; typeSet starts empty, so analyses can add type
 * names without a null check.
 */
package cn.com.talrevex.sso.api.common.interfaces;

import com.google.common.collect.Sets;

import java.util.Set;

import lombok.Data;

/**
 * 接口方法的名称、说明和来源类型
 */
@Data
public class MethodInfo {

    private String name;

    private String comment;

    private Set<String> typeSet = Sets.newHashSet();
}
