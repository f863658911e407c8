/*
 * Reads Implementation-Version from the package manifest, returning null when it is absent.
 */
package cn.com.talrevex.sso.api.tool;

/**
 * 应用的版本管理工具
 */
public final class SsoVersion {

    private SsoVersion(){}

    public static String getVersion(){
        Package pkg = SsoVersion.class.getPackage();
        return pkg !=null ? pkg.getImplementationVersion():null;
    }

}
