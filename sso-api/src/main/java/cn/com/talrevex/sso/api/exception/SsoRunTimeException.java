/*
 * Unchecked SSO exception built from a message, a cause or both; ResourceType throws it when
 * validation fails.
 */
package cn.com.talrevex.sso.api.exception;

public class SsoRunTimeException extends RuntimeException {
    public SsoRunTimeException(String message) {
        super(message);
    }

    public SsoRunTimeException(Throwable cause) {
        super(cause);
    }

    public SsoRunTimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
