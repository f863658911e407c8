/*
 * Collects every AbstractWebSocketAction bean when Spring supplies the application context and
 * indexes each by its action path, so socket sessions can find a handler from the name carried in
 * a message.
 */
package cn.com.talrevex.sso.api.web.websocket;

import cn.com.talrevex.sso.api.web.websocket.domain.SsoWebSocketMessage;

import com.google.common.collect.Maps;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Service;

@Service
public class SsoWebSocketService implements ApplicationContextAware {
    /**
     * Keys are action paths; a later bean returning the same path overwrites the earlier one.
     */
    private Map<String,AbstractWebSocketAction<? super SsoWebSocketMessage>> ACTION_MAP = Maps.newConcurrentMap();
    /**
     * Returns null for a name no bean registered.
     */
    public AbstractWebSocketAction<? super SsoWebSocketMessage> getAction(String actionName){
        return ACTION_MAP.get(actionName);
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        Map<String, AbstractWebSocketAction> beans = applicationContext.getBeansOfType(AbstractWebSocketAction.class);
        for(AbstractWebSocketAction action:beans.values()){
            ACTION_MAP.put(action.getActionPath(),action);
        }
    }
}
