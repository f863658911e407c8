/*
 * Checks the two lookups: nameOf matches only the constant name and gives null for any other
 * string, and an unknown id gives null rather than an exception.
 */
package cn.com.talrevex.sso.api.domain.enums;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class SystemEnumTest {

    @Test
    void lookupsByConstantNameAndId() {
        assertThat(SystemEnum.nameOf("DUI_BA")).isSameAs(SystemEnum.DUI_BA);
        assertThat(SystemEnum.nameOf("兑吧")).isNull();
        assertThat(SystemEnum.getCompanyEnumById(8L)).isSameAs(SystemEnum.WA_WA);
        assertThat(SystemEnum.getCompanyEnumById(9L)).isNull();
    }
}
