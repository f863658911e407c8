package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.FloorDto;
import cn.com.talrevex.sso.api.domain.dto.SeatInfoDto;

import java.util.List;

/**
 * getAdminSeatInfo may return fewer entries than IDs requested, so match results by admin rather
 * than by position.
 */
@AdvancedFeignClient
public interface RemoteAdminSeatInfoService {

    /**
     * 获取楼层信息
     * @return 楼层
     */
    List<FloorDto> getFloorList();

    /**
     * 根据管理员获取座位信息
     * @param adminId 管理员ID
     * @return 座位信息
     */
    SeatInfoDto getSingleAdminSeatInfo(Long adminId);

    /**
     * 批量获取管理员座位信息
     * @param adminIds 管理员ID
     * @return 管理员对应的座位信息
     */
    List<SeatInfoDto> getAdminSeatInfo(List<Long> adminIds);
}
