/*
 * Plain bean with success, code and desc fields; ErrorResponse fills them with the same values
 * JsonRender.failResult uses for failures.
 */
package cn.com.talrevex.sso.api.web.websocket.domain;

/**
 * websocket应答，字段同JsonRender
 */
public class SsoWebSocketResponse {

    private Boolean success;

    private Integer code;

    private String desc;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
