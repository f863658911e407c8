/*
 * Metadata of a mapping-mode call: the target system, interface and method, plus a timestamp.
 */
package cn.com.talrevex.sso.api.mappingmode;

import java.io.Serializable;

import lombok.Data;

/**
 * 映射方式下请求的元数据
 */
@Data
public class MappingModeRequestMateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String systemName;

    private String interfaceName;

    private String method;

    private Long timestamp;
}
