/*
 * Abstract base for pluggable filter steps: each handler supplies an order value, with
 * DEFAULT_ORDER as the usual value, and doHandler returns true to let later handlers and the
 * request continue.
 */
package cn.com.talrevex.sso.api.web.filter.filterhandler;

import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.web.factory.SsoBeanAware;

import javax.servlet.FilterChain;

public abstract class SsoFilterHandler implements SsoBeanAware {

    /**
     * 默认的优先级为0
     */
    public static final Integer DEFAULT_ORDER = 0;

    /**
     * 优先级参数，默认是0
     * @return
     */
    public abstract Integer getOrder();

    /**
     * 在此方法下面编写业务代码
     * @param filterChain
     * @return 返回true继续会继续执行角后面的handler和请求
     * @throws SsoException
     */
    public abstract Boolean doHandler(FilterChain filterChain) throws SsoException;

}
