package cn.com.talrevex.sso.api.web.filterhandler;

import cn.com.talrevex.sso.api.exception.SsoException;

import javax.servlet.FilterChain;

/**
 * Base for one SSO filter step; subclasses give a load order, set up from the context, and may
 * throw SsoException.
 */
public abstract class SsoFilterHandler {

    /**
     * 默认优先级
     */
    public final static Integer DEFAULT_ORDER = 0;

    /**
     * 加载顺序
     * @return
     */
    protected abstract Integer getOrder();

    /**
     * handler初始化
     * @param sfc
     */
    protected abstract void init(SsoFilterHandlerContext sfc);

    /**
     * 执行
     * @param parentChain
     * @return 是否要执行下一个filterHandler
     * @throws SsoException
     */
    public abstract Boolean doHandler(FilterChain parentChain)throws SsoException;

}
