/*
 * Declares floor and seat operations reached through a Feign client: listing floors, fetching one
 * or several seats by id, and updating a seat.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.FloorDto;
import cn.com.talrevex.sso.api.domain.dto.SeatInfoDto;

import java.util.List;

@AdvancedFeignClient
public interface RemoteAdminSeatInfoService {

    List<FloorDto> getFloorList();

    SeatInfoDto getSingleAdminSeatInfo(Long seatId);

    List<SeatInfoDto> getAdminSeatInfo(List<Long> seatIds);

    void updateSeatInfo(SeatInfoDto seatInfoDto);

}
