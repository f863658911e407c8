/*
 * One reported interface of the application: its controller, method, HTTP methods and paths, plus
 * the name and comment found by analysis.
 */
package cn.com.talrevex.sso.api.domain.params;

import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

/**
 * 应用的一个接口信息
 */
@Data
public class AppInterfaceInfoParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private String controller;

    private String method;

    private Set<String> methodTypes = Sets.newHashSet();

    /**
     * Unlike methodTypes, paths starts as null.
     */
    private Set<String> paths;

    private String interfaceName;

    private String interfaceComment;
}
