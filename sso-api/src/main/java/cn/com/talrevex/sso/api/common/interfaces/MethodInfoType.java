/*
 * Labels where endpoint metadata came from: the SSOLog tag or Swagger.
 */
package cn.com.talrevex.sso.api.common.interfaces;

public enum MethodInfoType {

    /**
     * 来自SSOLog标签
     */
    SSO_LOG,

    /**
     * 来自Swagger
     */
    SWAGGER;
}
