/*
 * Declares remote calls that find a system by alias, record an SSO version by system id or alias,
 * submit application info, and map alias sets to SSO versions and home URLs.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.SystemDto;
import cn.com.talrevex.sso.api.domain.params.ApplicationInfoParams;

import java.util.Map;
import java.util.Set;

@AdvancedFeignClient
public interface RemoteSystemService {

    SystemDto getSystemByAlias(String alias);

    void submitSsoVersion(Long systemId, String version);

    void updateSsoVersion(String alias,String version);

    void submitApplicationInfoParams(ApplicationInfoParams params);

    Map<String,String> findSsoSystemVersionMap(Set<String> aliases);

    Map<String, String> findAppHomeUrlMap(Set<String> aliases);
}
