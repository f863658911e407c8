package cn.com.talrevex.example;

import static org.assertj.core.api.Assertions.assertThat;

import cn.com.talrevex.sso.api.tool.SsoVersion;

import org.junit.jupiter.api.Test;

class SsoVersionTest {

    /**
     * The host sees the SDK as a jar, whose manifest carries the version.
     */
    @Test
    void versionComesFromTheSdkJar() {
        assertThat(SsoVersion.getVersion()).isEqualTo("1.0.0-SNAPSHOT");
    }
}
