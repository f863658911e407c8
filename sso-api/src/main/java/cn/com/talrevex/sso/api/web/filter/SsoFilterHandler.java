/*
 * Abstract ordered handler whose subclasses implement doHandler, returning a Boolean or throwing
 * SsoException.
 */
package cn.com.talrevex.sso.api.web.filter;

import cn.com.talrevex.sso.api.exception.SsoException;

import org.springframework.core.Ordered;

public abstract class SsoFilterHandler implements Ordered {
    public abstract Boolean doHandler() throws SsoException;
}
