/*
 * Ordered abstract hook: subclasses inspect a handler object, return a Boolean or throw
 * SsoException.
 */
package cn.com.talrevex.sso.api.web.interceptor;

import cn.com.talrevex.sso.api.exception.SsoException;

import org.springframework.core.Ordered;

public abstract class SsoFilterHandler implements Ordered{

    public abstract Boolean before(Object handler) throws SsoException;

}
