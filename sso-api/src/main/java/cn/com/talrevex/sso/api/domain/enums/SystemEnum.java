/*
 * Enumerates fixed systems, each with a numeric id, a display name and a logo string, looked up
 * either by id through a map built once at class load or by constant name through a linear scan.
 */
package cn.com.talrevex.sso.api.domain.enums;

import com.google.common.collect.Maps;

import java.util.Map;

/**
 * 公司枚举
 */
@Deprecated
public enum SystemEnum {

        SSO(0L,"SSO",""),
        DUI_BA(1L,"兑吧","") ,
        QI_HUO(2L,"奇货","") ,
        MAI_LA(3L,"麦啦","") ,
        TUI_A_AD(4L,"推啊广告","") ,
        TUI_A_MEDIA(5L,"推啊媒体","") ,
        EYE(6L,"火眼","") ,
        DA_YU(7L,"大禹","") ,
        WA_WA(8L,"抓娃娃","");


    private Long id;
    private String name;
    private String logo;

    /**
     * Filled in the static block; a duplicate id would let the later constant replace the earlier
     * entry.
     */
    private static Map<Long,SystemEnum> companyEnumMap = Maps.newHashMap();

    static {
        for(SystemEnum company : SystemEnum.values()){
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

    public static SystemEnum getCompanyEnumById(Long companyId){
        return companyEnumMap.get(companyId);
    }

    /**
     * Compares the constant name, such as SSO, not the display name; null or unmatched input
     * returns null.
     */
    public static SystemEnum nameOf(String companyName){
        for(SystemEnum company : SystemEnum.values()){
            if(company.name().equals(companyName)){
                return company;
            }
        }
        return null;
    }


}
