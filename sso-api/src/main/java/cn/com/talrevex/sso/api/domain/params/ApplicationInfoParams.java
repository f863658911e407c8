/*
 * Serializable params type that declares no fields besides serialVersionUID.
 */
package cn.com.talrevex.sso.api.domain.params;

import java.io.Serializable;

public class ApplicationInfoParams implements Serializable {

    private static final long serialVersionUID = 1L;
}
