/*
 * Declares one remote call, taking no arguments, that returns the full list of leave-personal
 * records.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.LeavePersonalDto;

import java.util.List;

@AdvancedFeignClient
public interface RemotePersonalService {
    List<LeavePersonalDto> getAllLeavePersonal();
}
