/*
 * Carries either the result of a call or the exception it raised.
 */
package cn.com.talrevex.sso.api.mappingmode;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 映射方式下的调用结果：结果或异常
 */
@Data
@NoArgsConstructor
public class MappingModeResponce implements Serializable {

    private static final long serialVersionUID = 1L;

    private Object result;

    private Exception exception;

    /**
     * Wraps a failure; the result stays null.
     */
    public MappingModeResponce(Exception exception) {
        this.exception = exception;
    }
}
