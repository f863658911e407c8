/*
 * Demo endpoints for the sso SDK. /hello greets the admin resolved for the current request.
 * /public is whitelisted through CanAccess, so the sso filter passes it straight down the chain.
 * /report has no annotation and takes the normal checks. Closing an order is recorded as an
 * operation log.
 */
package cn.com.talrevex.example;

import cn.com.talrevex.sso.api.exception.SsoException;
import cn.com.talrevex.sso.api.service.logger.annotation.SsoLoggerMethod;
import cn.com.talrevex.sso.api.tool.RequestTool;
import cn.com.talrevex.sso.api.web.annotation.CanAccess;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ExampleController {

    @GetMapping("/hello")
    public String hello() throws SsoException {
        return "你好, " + RequestTool.getAdmin().getName();
    }

    @CanAccess("/public")
    @GetMapping("/public")
    public String open() {
        return "公开页面";
    }

    @GetMapping("/report")
    public String report() {
        return "报表";
    }

    /**
     * The template value also becomes the interface name, and group its comment, when
     * SsoLoggerMethodInfoAnalysis describes this method.
     */
    @SsoLoggerMethod(value = "${adminName}关闭了订单${id}", group = "订单")
    @PostMapping("/orders/close")
    public String closeOrder(@RequestParam Long id) {
        return "订单" + id + "已关闭";
    }
}
