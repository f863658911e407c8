/*
 * Abstract base for SSO request handlers: subclasses implement doHandler on the filter chain,
 * returning a Boolean or throwing SsoException, and supply getOrder through Ordered.
 */
package cn.com.talrevex.sso.api.web.filter.filterhandler;

import cn.com.talrevex.sso.api.exception.SsoException;

import javax.servlet.FilterChain;

import org.springframework.core.Ordered;

public abstract class SsoFilterHandler implements Ordered  {

    // 默认Order 顺序
    public final static Integer DEFAULT_ORDER = 0;

    /**
     * 请求拦截业务逻辑
     */
    public abstract Boolean doHandler(FilterChain chain) throws SsoException;

}
