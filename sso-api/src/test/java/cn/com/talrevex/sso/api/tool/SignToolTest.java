/*
 * Covers signing and verifying a parameter map with a shared secret. sign returns a signature that
 * the caller stores under the sign key, and signVerify checks it against the map. A changed value
 * or a different secret must fail, and sign itself refuses a stale timestamp, a blank secret or a
 * map without a timestamp.
 */
package cn.com.talrevex.sso.api.tool;

import static org.assertj.core.api.Assertions.assertThatCode;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.com.talrevex.sso.api.exception.SsoRunTimeException;

import com.google.common.collect.Maps;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SignToolTest {

    private static Map<String, String> params(long timestamp) {
        Map<String, String> params = Maps.newHashMap();
        params.put("timestamp", String.valueOf(timestamp));
        params.put("adminId", "7");
        return params;
    }

    @Test
    void signedParamsVerify() {
        Map<String, String> params = params(System.currentTimeMillis());
        // The signature is computed before the sign entry exists, so for this to pass,
        // verification must leave that entry out of what it recomputes.
        params.put("sign", SignTool.sign("secret", params));
        assertThatCode(() -> SignTool.signVerify("secret", params)).doesNotThrowAnyException();
    }

    @Test
    void tamperedValueOrOtherSecretFails() {
        Map<String, String> params = params(System.currentTimeMillis());
        params.put("sign", SignTool.sign("secret", params));
        assertThatThrownBy(() -> SignTool.signVerify("other", params)).hasMessage("签名验证失败");
        // The same signature no longer matches once a signed value changes.
        params.put("adminId", "8");
        assertThatThrownBy(() -> SignTool.signVerify("secret", params)).hasMessage("签名验证失败");
    }

    @Test
    void expiredTimestampBlankSecretAndMissingTimestampAreRefused() {
        // A timestamp four minutes old is refused, so the allowed age is shorter than that.
        assertThatThrownBy(() -> SignTool.sign("secret", params(System.currentTimeMillis() - 4 * 60 * 1000L)))
                .isInstanceOf(SsoRunTimeException.class).hasMessage("签名失效");
        // A secret made only of a space counts as missing.
        assertThatThrownBy(() -> SignTool.sign(" ", params(System.currentTimeMillis()))).hasMessage("缺失秘钥");
        assertThatThrownBy(() -> SignTool.sign("secret", Maps.newHashMap())).hasMessage("参数缺少时间戳");
    }
}
