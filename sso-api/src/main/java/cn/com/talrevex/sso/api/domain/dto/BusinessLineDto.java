/*
 * Serializable class declaring nothing but a fixed serialVersionUID.
 */
package cn.com.talrevex.sso.api.domain.dto;

import java.io.Serializable;

public class BusinessLineDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
