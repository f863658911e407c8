/*
 * Lists the known systems, each with a numeric id, a display name and a logo. A constant can be
 * found by id through a map filled once when the class loads, or by its constant name through a
 * linear scan.
 */
package cn.com.talrevex.sso.api.domain.enums;

import com.google.common.collect.Maps;

import java.util.Map;

public enum SystemEnum {
    SSO(0l, "SSO", ""),
    DUI_BA(1l, "兑吧", ""),
    QI_HUO(2l, "奇货", ""),
    MAI_LA(3l, "麦啦", ""),
    TUI_A_AD(4l, "推啊广告", ""),
    TUI_A_MEDIA(5l, "推啊媒体", ""),
    EYE(6l, "火眼", ""),
    DA_YU(7l, "大禹", ""),
    WA_WA(8l, "抓娃娃", "");

    private Long id;
    private String name;
    private String logo;

    /**
     * Filled by the static block below after all constants exist. Afterwards it is only read, so
     * an unknown or null id returns null.
     */
    private static Map<Long, SystemEnum> companyEnumMap = Maps.newHashMap();
    static {
        for (SystemEnum company : SystemEnum.values()) {
            companyEnumMap.put(company.getId(), company);
        }
    }


    SystemEnum(Long id, String name, String logo) {
        this.id = id;
        this.name = name;
        this.logo = logo;
    }


    public Long getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getLogo() {
        return logo;
    }


    public static SystemEnum getCompanyEnumById(Long id) {
        return companyEnumMap.get(id);
    }

    /**
     * 根据name()返回SystemEnum
     * @return 没有的话返回null
     */
    public static SystemEnum nameOf(String name){
        // Compares against name(), the constant identifier such as "DUI_BA", not the display name
        // from getName(). A null argument matches nothing and returns null.
        for (SystemEnum system : SystemEnum.values()) {
            if(system.name().equals(name)){
                return system;
            }
        }
        return null;
    }
}
