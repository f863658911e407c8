/*
 * Computes and checks MD5 request signatures from a shared secret and string parameters. sign
 * rejects a blank secret or a timestamp more than three minutes from the current clock. It then
 * merges the secret into the parameters, sorts the keys and hashes the joined values into
 * lowercase hex. signVerify drops the sign and appSecret entries from the received map, signs the
 * rest again and throws SsoRunTimeException when the results differ.
 */
package cn.com.talrevex.sso.api.tool;

import cn.com.talrevex.sso.api.exception.SsoRunTimeException;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 签名验证工具类
 *
 */
public class SignTool {

    private static final Logger log = LoggerFactory.getLogger(SignTool.class);

    //忽略字段
    private static final Set<String> IGNORE_KEYS = new HashSet<String>();

    /**
     * 签名超时时间(3分钟)
     */
    private static final Long TIME_OUT = 3 * 60 * 1000L;


    static {
        // signVerify filters these out so the received signature is not hashed and a sent
        // appSecret cannot replace the real one.
        IGNORE_KEYS.add("sign");
        IGNORE_KEYS.add("appSecret");
    }


    /**
     * 校验签名，不通过时抛出异常
     *
     * @param appSecret 秘钥
     * @param params    参数(含sign)
     */
    public static void signVerify(String appSecret, Map<String, String> params) {

        Map<String, String> map = new HashMap<String, String>();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            if (!IGNORE_KEYS.contains(key)) {
                map.put(key, params.get(key));
            }
        }
        String sign = sign(appSecret, map);
        // The compare is null-safe, so a missing sign entry never matches the computed hex and
        // fails verification.
        if (!StringUtils.equals(sign, params.get("sign"))) {
            throw new SsoRunTimeException("签名验证失败");
        }
    }


    private static String toHexValue(byte[] messageDigest) {
        if (messageDigest == null) {
            return "";
        }
        StringBuilder hexValue = new StringBuilder();
        for (byte aMessageDigest : messageDigest) {
            // Masking makes the byte unsigned, so -1 becomes 255 and prints as ff.
            int val = aMessageDigest & 0xff;
            // Pads values below 16, so 10 becomes 0a and each byte always gives two hex digits.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /**
     * 产生签名
     * 签名key按照ascii码值大小从小到大排序 拼接value 后md5
     *
     * @param appSecret 秘钥
     * @param params    参数
     * @return 签名
     */
    public static String sign(String appSecret, Map<String, String> params) {
        if (StringUtils.isBlank(appSecret)) {
            throw new SsoRunTimeException("缺失秘钥");
        }
        if (!params.containsKey("timestamp")) {
            throw new SsoRunTimeException("参数缺少时间戳");
        }

        //时间戳判断
        Long timestamp = Long.valueOf(params.get("timestamp"));
        Long now = new Date().getTime();
        // Both values are in milliseconds, and the absolute value rejects timestamps more than
        // 180000 ms in the past or future.
        long def = now - timestamp;
        if (Math.abs(def) > TIME_OUT) {
            throw new SsoRunTimeException("签名失效");
        }

        Map<String, String> sourceMap = Maps.newHashMap();
        sourceMap.put("appSecret", appSecret);
        // The secret goes in first, so a params entry keyed appSecret would replace it.
        sourceMap.putAll(params);
        List<String> keys = Lists.newArrayList(sourceMap.keySet());
        // Keys sort in natural String order and only the values are joined, with no separators; a
        // null value appends the text null.
        Collections.sort(keys);
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : keys) {
            stringBuilder.append(sourceMap.get(s));
        }
        try {
            String src = stringBuilder.toString();
            return SignTool.toHexValue(SignTool.encryptMD5(src.getBytes("utf-8")));
        } catch (Exception e) {
            log.error("md5 error", e);
            throw new SsoRunTimeException(e);
        }
    }


    private static byte[] encryptMD5(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(data);
        return md5.digest();
    }
}
