/*
 * Boots a Spring host with the SSO SDK enabled and adds the pieces the tests exercise. Web routes
 * differ in their access annotations. A service bean carries operation-log annotations with
 * differing options, including methods that throw. A filter handler refuses flagged requests, and
 * an adapter feeds the request's admin and IP into log metadata. A websocket action echoes text
 * back to the sender's sessions. Tests reach these through HTTP calls, direct bean calls and
 * websocket messages.
 */
package cn.com.talrevex.testhost;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.sso.api.EnableSsoBasic;
import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.service.logger.annotation.SsoLoggerMethod;
import cn.com.talrevex.sso.api.service.logger.domain.SsoLoggerMateInfo;
import cn.com.talrevex.sso.api.service.logger.service.SsoLoggerMateInfoAdapter;
import cn.com.talrevex.sso.api.service.system.DefaultEnvironmentDecisionMaker;
import cn.com.talrevex.sso.api.tool.JsonRender;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.web.annotation.CanAccess;
import cn.com.talrevex.sso.api.web.interceptor.SsoFilterHandler;
import cn.com.talrevex.sso.api.web.websocket.AbstractWebSocketAction;
import cn.com.talrevex.sso.api.web.websocket.SsoWebSocketSession;
import cn.com.talrevex.sso.api.web.websocket.domain.SsoWebSocketMessage;

import java.io.IOException;
import java.util.Collections;

import javax.annotation.Resource;

import lombok.Data;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The host application of the SDK's tests: what a host adds next to @EnableSsoBasic.
 */
@EnableSsoBasic
@SpringBootApplication
public class TestHostApplication {

    @RestController
    public static class HostController {

        @Resource
        private DefaultEnvironmentDecisionMaker decisionMaker;

        @GetMapping("/hello")
        public String hello() throws SsoException {
            // Declares SsoException because RequestTool.getAdmin does; the greeting uses the name
            // of the admin resolved for the current request.
            return "hello " + RequestTool.getAdmin().getName();
        }

        /**
         * This route and the next two differ only in their CanAccess annotation: one with a path,
         * one bare, and one with none.
         */
        @CanAccess("/public")
        @GetMapping("/public")
        public String open() {
            return "public";
        }

        @CanAccess
        @GetMapping("/signed-in")
        public String signedIn() {
            return "signed-in";
        }

        @GetMapping("/report")
        public String report() {
            return "report";
        }

        @GetMapping("/monitor/check")
        public String check() {
            return "ok";
        }

        @GetMapping("/env")
        public String env() {
            // String.valueOf gives the text "null" instead of failing when the decision maker has
            // no environment.
            return String.valueOf(decisionMaker.getEnvironmentEnum());
        }

        /**
         * ${id} matches the request parameter of this method, while ${missing} names no parameter
         * here.
         */
        @SsoLoggerMethod(value = "${adminName}关闭了订单${id}${missing}", group = "订单")
        @PostMapping("/orders/close")
        public String closeOrder(@RequestParam Long id) {
            return "closed " + id;
        }

        @GetMapping("/a1")
        public void a1() {
        }

        @GetMapping("/a2")
        public void a2() {
        }

        @GetMapping("/a3")
        public void a3() {
        }

        /**
         * The path segment binds to name by the parameter's name, which Spring can read only when
         * parameter names are kept in the compiled class.
         */
        @GetMapping("/items/{name}")
        public String a4(@PathVariable String name) {
            return "item " + name;
        }
    }

    @Service
    public static class LoggedOperations {

        /**
         * This method sets request to false while taking an argument, and answer sets response to
         * true and puts ${response} in its template; the last two keep the defaults.
         */
        @SsoLoggerMethod(value = "silent", request = false)
        public String silent(String secret) {
            return "done";
        }

        @SsoLoggerMethod(value = "answer ${response}", response = true)
        public String answer(String question) {
            return "42";
        }

        /**
         * refuse ends with a checked BizException and fail with an unchecked
         * IllegalStateException, so both kinds of failure pass through a logged method.
         */
        @SsoLoggerMethod("refused")
        public void refuse() throws BizException {
            throw new BizException("no");
        }

        @SsoLoggerMethod("failed")
        public void fail(String message) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Denies a request that carries X-Deny, after the filter let it in.
     */
    @Component
    public static class DenyHeaderHandler extends SsoFilterHandler {

        @Override
        public Boolean before(Object handler) throws SsoException {
            // Only the header's presence is tested, so any value, even an empty one, denies the
            // request.
            if (RequestTool.getRequest().getHeader("X-Deny") != null) {
                throw new SsoException("denied by host");
            }
            return true;
        }

        @Override
        public int getOrder() {
            return 1;
        }
    }

    @Component
    public static class RequestToolAdapter implements SsoLoggerMateInfoAdapter {

        @Override
        public SsoLoggerMateInfo getLoggerMateInfo() {
            // A direct bean call from a test runs outside any web request, so no request is found
            // and no metadata is given.
            if (RequestTool.getRequest() == null) {
                return null;
            }
            SsoLoggerMateInfo info = new SsoLoggerMateInfo();
            // A request without a signed-in admin still yields metadata with the IP, because the
            // admin is left null instead of the exception failing the log.
            try {
                info.setAdmin(RequestTool.getAdmin());
            } catch (SsoException e) {
                info.setAdmin(null);
            }
            info.setIp(RequestTool.getIp());
            return info;
        }
    }

    @Data
    public static class EchoMessage extends SsoWebSocketMessage {
        private String text;
    }

    @Component
    public static class EchoAction extends AbstractWebSocketAction<EchoMessage> {

        @Override
        public String getActionPath() {
            // A message whose actionName is echo is routed here, as the websocket tests show by
            // sending that name and getting an echo back.
            return "echo";
        }

        @Override
        public void messageListener(EchoMessage message) {
            // The reply goes to every open session of the sending admin, not only the one that
            // sent, so an admin with two connections gets the echo on both.
            Long adminId = message.getSsoWebSocketMetadata().getAdminId();
            for (SsoWebSocketSession session : SsoWebSocketSession.getAdminSocketSession(Collections.singleton(adminId))) {
                try {
                    session.sendMessage(JsonRender.successResult().fluentPut("echo", message.getText()));
                } catch (IOException e) {
                    // The IOException is wrapped because messageListener declares no checked
                    // exception; throwing also skips any remaining sessions.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
