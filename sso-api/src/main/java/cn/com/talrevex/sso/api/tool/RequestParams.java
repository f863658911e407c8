/*
 * Carries an operator and a client IP; Lombok @Data generates the accessors, equals and toString.
 */
package cn.com.talrevex.sso.api.tool;

import cn.com.talrevex.sso.api.domain.dto.AdminDto;

import lombok.Data;

/**
 * 请求的操作人和ip
 */
@Data
public class RequestParams {

    private AdminDto admin;

    private String ip;
}
