package cn.com.talrevex.sso.ui.enums;

/**
 * 菜单类型
 */
public enum MenuType {

    /**
     * Reordering these constants changes their ordinal values and compareTo order.
     */
    FILE,//文件夹

    SSO_RESOURCE;//资源
}
