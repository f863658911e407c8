/*
 * Serializable system record of an id and an application name, with accessors from Lombok.
 */
package cn.com.talrevex.sso.api.domain.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 系统信息
 */
@Data
public class SystemDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String appName;
}
