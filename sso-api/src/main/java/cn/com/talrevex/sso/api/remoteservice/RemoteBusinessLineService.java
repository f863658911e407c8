/*
 * Declares remote lookups linking business lines, their administrators and their application
 * lists. Queries are keyed by a business line ID or an admin ID, and two of them are also narrowed
 * by an AdminBusinessLineRelation value. Every method is marked deprecated. The interface keeps no
 * state and needs no call order.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.BusinessLineDto;
import cn.com.talrevex.sso.api.domain.enums.AdminBusinessLineRelation;

import java.util.List;
import java.util.Set;

/**
 * Methods returning a Set give distinct IDs, while those returning a List may keep order and allow
 * duplicates.
 */
@AdvancedFeignClient
public interface RemoteBusinessLineService {

    /**
     * 获取所有的BusinessLine
     * */
    @Deprecated
    List<BusinessLineDto> findAllBusinessLine();

    /**
     * 某个业务线下的管理者
     * */
    @Deprecated
    List<Long> findBusinessLineManagers(Long businessLineId);


    /**
     * 某个管理者管理的所有业务线
     * */
    @Deprecated
    Set<Long> findBusinessLineByAdminId(Long adminId);

    /**
     * 获取某个业务线下对应的应用列表
     * */
    @Deprecated
    List<String> findBolAppList(Long businessLineId);
    
    /**
     * 根据管理员ID和BLR关系查询业务线
     * @param adminId
     * @param adminRelation
     */
    @Deprecated
    Set<Long> findBusinessLineIdByAdminIdAndRelation(Long adminId, AdminBusinessLineRelation adminRelation);

    /**
     * 通过业务线ID和BLR关系查询admin ID
     * @param businessLineId
     * @param adminRelation
     */
    @Deprecated
    Set<Long> findAdminIdByBusinessLineIdAndRelation(Long businessLineId, AdminBusinessLineRelation adminRelation);
}
