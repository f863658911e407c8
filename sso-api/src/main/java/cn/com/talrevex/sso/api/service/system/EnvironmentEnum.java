/*
 * Lists the three runtime environments a thread can be marked with.
 */
package cn.com.talrevex.sso.api.service.system;

/**
 * 运行环境
 */
public enum EnvironmentEnum {
    DEV,
    TEST,
    PROD
}
