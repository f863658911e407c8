/*
 * Declares remote lookups, under the AdvancedFeignClient annotation, of an admin's roles and power
 * ids in a system, the system's power list, and version numbers for admin and system powers.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.PowerDto;
import cn.com.talrevex.sso.api.domain.dto.RoleDto;

import java.util.List;
import java.util.Set;

@AdvancedFeignClient
public interface RemotePermissionService {

    List<RoleDto> getAdminAllRoles(Long systemId, Long adminId);

    Set<Long> getPowerIdsBySystemIdAndAdminId(Long systemId, Long adminId);

    Long getAdminPowerVersion(Long systemId, Long adminId);

    List<PowerDto> loadPowerList(Long systemId);

    Long getSystemPowerVersion(Long systemId);
}
