/*
 * Contract for one source of endpoint metadata: given a handler method, it returns a MethodInfo or
 * null when it has nothing to add, and it carries an Ordered position.
 */
package cn.com.talrevex.sso.api.common.interfaces;

import org.springframework.core.Ordered;
import org.springframework.web.method.HandlerMethod;

public interface MethodInfoAnalysis extends Ordered {

    MethodInfo analysis(HandlerMethod handlerMethod);

}
