/*
 * Starts a Spring Boot application with the sso basics switched on by EnableSsoBasic, which brings
 * in the filter, interceptor, logging and websocket beans.
 */
package cn.com.talrevex.example;

import cn.com.talrevex.sso.api.EnableSsoBasic;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 接入sso的示例应用
 */
@EnableSsoBasic
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
