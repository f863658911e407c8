/*
 * Answers only getSystemByAlias and getUrlBlackSet from the properties; every other method throws
 * UnsupportedOperationException. An unknown alias gives null; an unknown admin or system gives a
 * successful result with an empty set, and a found set comes back as a copy.
 */
package cn.com.talrevex.ssostandin;

import cn.com.talrevex.sso.api.domain.dto.PermissionDto;
import cn.com.talrevex.sso.api.domain.dto.SystemDto;
import cn.com.talrevex.sso.api.domain.params.ApplicationInfoParams;
import cn.com.talrevex.sso.api.remoteservice.RemotePermissionService;
import cn.com.talrevex.sso.api.remoteservice.RemoteSystemService;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in of the SSO server's system and permission services, answered from the configured
 * systems and black lists.
 */
public class StandInDirectoryService implements RemoteSystemService, RemotePermissionService {

    private final SsoStandInProperties properties;

    public StandInDirectoryService(SsoStandInProperties properties) {
        this.properties = properties;
    }

    @Override
    public SystemDto getSystemByAlias(String alias) {
        return properties.getSystems().stream()
                .filter(system -> system.getAlias().equals(alias))
                .findFirst()
                .map(system -> {
                    SystemDto dto = new SystemDto();
                    dto.setId(system.getId());
                    dto.setAppName(system.getAppName());
                    return dto;
                })
                .orElse(null);
    }

    @Override
    public DubboResult<Set<String>> getUrlBlackSet(int adminId, int systemId) {
        SsoStandInProperties.StandInAdmin admin = properties.findAdmin((long) adminId);
        Set<String> urls = admin == null ? null : admin.getBlackUrls().get((long) systemId);
        return DubboResult.successResult(urls == null ? Sets.newHashSet() : Sets.newHashSet(urls));
    }

    @Override
    public void submitSsoVersion(Long systemId, String version) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateSsoVersion(String alias, String version) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void submitApplicationInfoParams(ApplicationInfoParams params) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, String> findSsoSystemVersionMap(Set<String> aliases) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, String> findAppHomeUrlMap(Set<String> aliases) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DubboResult<List<PermissionDto>> getPermissions(int systemId, int adminId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DubboResult<Set<String>> getUrlWhiteSet(int adminId, int systemId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DubboResult<Boolean> insertPermissions(int adminId, String operatorIp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DubboResult<Boolean> isUserHaveDataAccess(int systemId) {
        throw new UnsupportedOperationException();
    }
}
