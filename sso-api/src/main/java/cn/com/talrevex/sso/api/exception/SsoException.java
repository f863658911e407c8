/*
 * Checked SSO exception built from either a message or a cause.
 */
package cn.com.talrevex.sso.api.exception;

public class SsoException extends Exception {
    public SsoException(String message) {
        super(message);
    }

    public SsoException(Throwable cause) {
        super(cause);
    }
}
