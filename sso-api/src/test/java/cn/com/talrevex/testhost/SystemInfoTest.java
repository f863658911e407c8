/*
 * Checks that SystemInfo takes this system's alias from spring.application.prior-name and looks
 * the system up by that alias. It throws SsoRunTimeException while no system is found, and it
 * caches a found system but not a miss.
 */
package cn.com.talrevex.testhost;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import cn.com.talrevex.sso.api.domain.dto.SystemDto;
import cn.com.talrevex.sso.api.exception.SsoRunTimeException;
import cn.com.talrevex.sso.api.tool.SystemInfo;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

@TestPropertySource(properties = "spring.application.prior-name=prior-host")
class SystemInfoTest extends SsoHostTestBase {

    @Test
    void thisSystemIsFoundByPriorNameAndCachedAndUnknownIsAnError() {
        assertThat(SystemInfo.getThisSystemAlias()).isEqualTo("prior-host");
        // The lookup is not stubbed yet, so the mock answers null and the call fails; this failed
        // call is one of the two verified below.
        assertThatThrownBy(SystemInfo::getThisSystemInfo).isInstanceOf(SsoRunTimeException.class)
                .hasMessage("未找到prior-host对应的系统配置");

        SystemDto system = new SystemDto();
        system.setId(9L);
        when(remoteSystemService.getSystemByAlias("prior-host")).thenReturn(system);
        assertThat(SystemInfo.getThisSystemId()).isEqualTo(9L);
        assertThat(SystemInfo.getThisSystemInfo()).isSameAs(system);
        // There are two calls: the failed one, and the first successful lookup. The later
        // getThisSystemInfo is served from the cache, so a hit is kept while the earlier miss was
        // not.
        verify(remoteSystemService, times(2)).getSystemByAlias("prior-host");
    }
}
