/*
 * Server endpoint for admin WebSocket connections. Opening exchanges the path stamp for a ticket
 * and an admin through the remote SSO service, registers the session under the admin id and sends
 * a success payload; on failure it sends an error and closes. Each incoming text message is JSON
 * naming an action; after a power check the matching action bean is found, the JSON is converted
 * to that action's message type with sender metadata attached, and its messageListener is invoked
 * reflectively. Sessions live in a static map shared by all instances, alongside an atomic online
 * counter.
 */
package cn.com.talrevex.sso.api.web.websocket;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.remoteservice.RemoteSSOService;
import cn.com.talrevex.sso.api.tool.JsonRender;
import cn.com.talrevex.sso.api.tool.SystemInfo;
import cn.com.talrevex.sso.api.web.power.AdminPowerCacheService;
import cn.com.talrevex.sso.api.web.websocket.domain.ErrorResponse;
import cn.com.talrevex.sso.api.web.websocket.domain.SsoWebSocketMessage;
import cn.com.talrevex.sso.api.web.websocket.domain.SsoWebSocketMetadata;
import cn.com.talrevex.sso.api.web.websocket.domain.SsoWebSocketResponse;

import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@ServerEndpoint(value = "/websocket/{stamp}", configurator = SsoWebSocketConfigurator.class)
@Component
public class SsoWebSocketSession {
    private static final String WEB_SOCKET_ACTION = "actionName";
    private static AtomicInteger onlineCount = new AtomicInteger(0);
    /**
     * Maps admin id to that admin's current session; a second connection by the same admin
     * replaces the first entry.
     */
    private static Map<Long,SsoWebSocketSession> SESSION_MAP = Maps.newConcurrentMap();

    @Autowired
    private RemoteSSOService remoteSSOService;
    @Autowired
    private SsoWebSocketService ssoWebSocketService;
    @Autowired
    private AdminPowerCacheService adminPowerCacheService;


    /**
     * Returns the open sessions for the given ids, silently skipping ids with no connection; a
     * null set throws NullPointerException.
     */
    public static Set<SsoWebSocketSession> getAdminSocketSession(Set<Long> adminIds){
        Objects.requireNonNull(adminIds);
        Set<SsoWebSocketSession> set = Sets.newHashSet();
        for(Long adminId:adminIds){
            if(!SESSION_MAP.containsKey(adminId)){
                continue;
            }
            set.add(SESSION_MAP.get(adminId));
        }
        return set;
    }


    private Session session;
    private Long adminId;

    @OnOpen
    public void onOpen(@PathParam("stamp") Long stamp, Session session) throws IOException {
        try{
            // The ticket is looked up for this system's id, so a stamp issued for another system
            // yields a blank ticket and the connection is rejected.
            String ticket = remoteSSOService.findTicketByStamp(SystemInfo.getThisSystemId(),stamp);
            if(StringUtils.isBlank(ticket)){
                throw new SsoException("凭证失效");
            }
            AdminDto admin = remoteSSOService.verifyTicketAndGetAdmin(ticket);
            if(admin == null){
               throw new SsoException("通行证失效");
            }
            // Both fields are set before the map insert, so any thread that finds this instance in
            // the map can already send through it.
            this.adminId = admin.getId();
            this.session = session;
            SESSION_MAP.put(adminId,this);
            onlineCount.incrementAndGet(); // 在线数加1
            JsonRender jsonRender = JsonRender.successResult();
            jsonRender.put("id",this.adminId);
            jsonRender.put("name",admin.getName());
            jsonRender.put("info","WebSocket连接成功");
            sendMessage(jsonRender);
        }catch (Exception e){
            // The session must be assigned here too, because sendMessage writes through
            // this.session, which is still null when verification failed.
            this.session = session;
            sendMessage(JsonRender.failResult(e));
            session.close();

        }
    }



    /**
     * 连接关闭后移除本会话（若未被同一管理员的新连接替换）并减少在线数；未通过验证的连接不计数
     */
    @OnClose
    public void onClose() {
        // adminId stays null only when onOpen failed, so rejected connections touch neither the
        // map nor the count.
        if (this.adminId != null) {
            // The two-argument remove deletes the entry only while it still maps to this instance,
            // so closing an older connection leaves a newer one for the same admin registered.
            SESSION_MAP.remove(this.adminId, this);
            onlineCount.decrementAndGet(); // 在线数减1
        }
    }

    /**
     * Sends synchronously on the basic remote; callable only after onOpen has set the session.
     */
    public void sendMessage(JSONObject message) throws IOException {
        this.session.getBasicRemote().sendText(message.toJSONString());
    }

    public void sendMessage(SsoWebSocketResponse message) throws IOException{
        this.session.getBasicRemote().sendText(JSONObject.toJSONString(message));
    }

    /**
     * 收到客户端消息后调用的方法
     *
     *
     * @param message 客户端发送过来的消息
     */
    @OnMessage
    public void onMessage(String message, Session session) throws IOException {
        try {
            JSONObject messageJson = JSONObject.parseObject(message);
            if (!messageJson.containsKey(WEB_SOCKET_ACTION)) {
                throw new SsoException("没有指定消息处理器的名称");
            }
            String actionName = messageJson.getString(WEB_SOCKET_ACTION);
            // The action name doubles as the permission key checked against the admin's cached
            // powers.
            if (!adminPowerCacheService.hasPower(adminId, actionName)) {
                throw new SsoException("无权提交");
            }
            AbstractWebSocketAction<? super SsoWebSocketMessage> action = ssoWebSocketService.getAction(actionName);
            // The message class comes from the action's direct generic superclass: an action
            // declared as extending AbstractWebSocketAction<FooMessage> yields FooMessage, so
            // actions must extend it directly with a concrete type argument.
            Class<? super SsoWebSocketMessage> rawType = (Class<? super SsoWebSocketMessage>) ((ParameterizedType) action.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            SsoWebSocketMetadata metadata = new SsoWebSocketMetadata();
            metadata.setAdminId(adminId);
            // The whole JSON, actionName included, is bound to that class, then the sender
            // metadata is set through the ssoWebSocketMetadata property that SsoWebSocketMessage
            // defines.
            Object messageParams = messageJson.toJavaObject(rawType);
            BeanUtils.setProperty(messageParams,"ssoWebSocketMetadata",metadata);
            // Finds the public messageListener whose parameter type is exactly the resolved class.
            Method targetMethod = action.getClass().getMethod("messageListener", rawType);
            targetMethod.invoke(action,messageParams);
        }catch (Exception e){
            // Parse errors, denied power and listener exceptions, which reflection wraps in
            // InvocationTargetException, are all reported to this client while the socket stays
            // open.
            sendMessage(new ErrorResponse(e));
        }
    }
}
