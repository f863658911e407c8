/*
 * Maps an integer type code to one of two resource kinds and checks the text entered for each
 * kind. POWER splits the text on commas and requires each non-blank piece to hold only slashes,
 * letters and digits. JSON parses the text as an object and, when it has the "keys" field, runs
 * that field's string through POWER's check. Both kinds reject bad input by throwing
 * SsoRunTimeException.
 */
package cn.com.talrevex.sso.api.domain.enums;

import cn.com.talrevex.sso.api.exception.SsoRunTimeException;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Splitter;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 权限对象类型
 *
 */
public enum ResourceType {
    /**
     * 普通url权限
     */
    POWER(1) {
        @Override
        public void verify(String resourceText) {
            // Pieces are trimmed and then empty ones dropped, so "/a, ,/b" yields "/a" and "/b".
            List<String> urlList = splitter.splitToList(resourceText);
            for (String url : urlList) {
                if (StringUtils.isNotBlank(url) && !pattern.matcher(url).find()) {
                    throw new SsoRunTimeException(url + "不符合/**/**...的格式");
                }
            }
        }
    },
    /**
     * json格式的权限配置，内容示例:{"keys":"key1,key2"}
     */
    JSON(2) {
        @Override
        public void verify(String resourceText) {
            JSONObject json;
            try {
                json = JSONObject.parseObject(resourceText);
            } catch (Exception e) {
                logger.debug("资源内容不符合JSON格式", e);
                throw new SsoRunTimeException("资源内容不符合JSON格式");
            }
            // 空内容解析为null
            if (json == null) {
                throw new SsoRunTimeException("资源内容不符合JSON格式");
            }
            if (json.containsKey(POWER_KEYS)) {
                POWER.verify(json.getString(POWER_KEYS));
            }
        }
    };
    private static Splitter splitter = Splitter.on(",").omitEmptyStrings().trimResults();
    private static Logger logger = LoggerFactory.getLogger(ResourceType.class);
    // 只允许由"/"和字母数字组成的路径
    private static Pattern pattern = Pattern.compile("^[/A-Za-z0-9]*$");
    /**
     * JSON格式方式权限key的json字段名称
     */
    public static final String POWER_KEYS = "keys";

    /**
     * 根据类型值获取资源类型
     *
     */
    public static ResourceType getResourceType(Integer type) {
        // A null type fails with NullPointerException when unboxed for the switch, not with
        // SsoRunTimeException.
        switch (type) {
            case 1:
                return POWER;
            case 2:
                return JSON;
            default:
                throw new SsoRunTimeException("非有效的资源类型");
        }
    }

    private final Integer type;

    ResourceType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    /**
     * 校验资源录入值是否合法
     */
    public abstract void verify(String resourceText);
}
