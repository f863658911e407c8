/*
 * Holds one operation-log job: a template whose ${name} placeholders SsoLoggerRunnable fills from
 * each params entry, plus the group stored with every log.
 */
package cn.com.talrevex.sso.api.web.logger.domain;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 操作日志的模板、组和参数，每组参数记一条日志
 */
public class SsoLoggerTheadContext {

    private String template;

    private String group;

    /**
     * Starts as an empty list, so a fresh context records no logs, and getParams returns non-null
     * until a setter replaces the list.
     */
    private List<JSONObject> params = Lists.newArrayList();

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<JSONObject> getParams() {
        return params;
    }

    public void setParams(List<JSONObject> params) {
        this.params = params;
    }
}
