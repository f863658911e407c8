/*
 * Callback through which an implementing bean is handed the shared SsoContext.
 */
package cn.com.talrevex.sso.api.web.factory;

public interface SsoBeanAware {

    void setContext(SsoContext context);
}
