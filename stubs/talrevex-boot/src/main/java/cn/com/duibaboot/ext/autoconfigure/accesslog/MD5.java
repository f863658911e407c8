package cn.com.duibaboot.ext.autoconfigure.accesslog;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Stand-in of the maker's framework: the hex MD5 of a UTF-8 string.
 */
public final class MD5 {

    private MD5() {
    }

    public static String md5(String text) {
        return DigestUtils.md5Hex(text);
    }
}
