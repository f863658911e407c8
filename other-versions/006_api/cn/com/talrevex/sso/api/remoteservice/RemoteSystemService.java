/*
 * Declares a remote service contract, marked with AdvancedFeignClient, for fetching a system by
 * alias, recording SSO version strings by id or alias, submitting application info, and
 * bulk-fetching version and home-URL maps.
 */
package cn.com.talrevex.sso.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.sso.api.domain.dto.SystemDto;
import cn.com.talrevex.sso.api.domain.params.ApplicationInfoParams;

import java.util.Map;
import java.util.Set;

@AdvancedFeignClient
public interface RemoteSystemService {

    SystemDto getSystemByAlias(String systemAlias);

    void submitSsoVersion(Long id, String version);

    void updateSsoVersion(String alias, String version);

    void submitApplicationInfoParams(ApplicationInfoParams applicationInfoParams);

    Map<String,String> findSsoSystemVersionMap(Set<String> systemAlias);

    Map<String, String> findAppHomeUrlMap(String systemAlias, Set<String> pfAppKeys);

}
