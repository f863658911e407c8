/*
 * Configured systems and admins; findAdmin returns the first admin with an equal id, or null, also
 * when given null.
 */
package cn.com.talrevex.ssostandin;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Stand-in of the SSO server: its systems and admins, read from the host's configuration
 * ("sso-standin.*").
 */
@Data
@ConfigurationProperties(prefix = "sso-standin")
public class SsoStandInProperties {

    private List<StandInSystem> systems = Lists.newArrayList();

    private List<StandInAdmin> admins = Lists.newArrayList();

    @Data
    public static class StandInSystem {
        private String alias;
        private Long id;
        private String appName;
    }

    @Data
    public static class StandInAdmin {
        private Long id;
        private String name;
        private Boolean superAdmin = false;
        private Set<Long> systemIds = Sets.newHashSet();
        /**
         * system id -> black-listed URLs
         */
        private Map<Long, Set<String>> blackUrls = Maps.newHashMap();
    }

    public StandInAdmin findAdmin(Long adminId) {
        return admins.stream().filter(admin -> admin.getId().equals(adminId)).findFirst().orElse(null);
    }
}
