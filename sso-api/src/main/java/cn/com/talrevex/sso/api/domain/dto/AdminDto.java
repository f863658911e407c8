/*
 * Serializable admin record, with accessors, equality and toString generated by Lombok.
 */
package cn.com.talrevex.sso.api.domain.dto;

import cn.com.talrevex.sso.api.domain.enums.SystemEnum;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

/**
 * 管理员信息
 */
@Data
public class AdminDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String name;

    /**
     * 是否超级管理员
     */
    private Boolean superAdmin;

    /**
     * 可访问的系统id
     */
    private Set<Long> systemIdSet;

    /**
     * System enum values tied to this admin, held separately from the system ids above.
     */
    private Set<SystemEnum> companyEnumSet;
}
