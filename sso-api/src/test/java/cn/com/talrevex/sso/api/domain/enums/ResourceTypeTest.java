/*
 * Checks the resource-type enum: lookup by numeric code, and the verify method of each type, which
 * accepts comma-separated path lists for POWER or JSON whose keys value holds such a list. Bad
 * content is rejected with an SsoRunTimeException that carries a fixed message.
 */
package cn.com.talrevex.sso.api.domain.enums;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatCode;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import cn.com.talrevex.sso.api.exception.SsoRunTimeException;

import org.junit.jupiter.api.Test;

class ResourceTypeTest {

    @Test
    void typesAreFoundAndVerifyTheirText() {
        assertThat(ResourceType.getResourceType(1)).isSameAs(ResourceType.POWER);
        assertThat(ResourceType.getResourceType(2)).isSameAs(ResourceType.JSON);
        // Spaces around entries and empty entries between commas must pass.
        assertThatCode(() -> ResourceType.POWER.verify("/a/b, /c,,")).doesNotThrowAnyException();
        // Only the keys value is checked as a path list, so the hyphen in the other value passes.
        assertThatCode(() -> ResourceType.JSON.verify("{\"keys\":\"/a,/b2\",\"other\":\"x-y\"}")).doesNotThrowAnyException();
    }

    @Test
    void powerRejectsOtherCharacters() {
        // /a/b passes and the message names the first entry that fails, here the one with a
        // hyphen.
        assertThatThrownBy(() -> ResourceType.POWER.verify("/a/b,/a-b")).isInstanceOf(SsoRunTimeException.class)
                .hasMessage("/a-b不符合/**/**...的格式");
    }

    @Test
    void jsonRejectsInvalidJsonAndChecksItsKeys() {
        assertThatThrownBy(() -> ResourceType.JSON.verify("{keys")).hasMessage("资源内容不符合JSON格式");
        assertThatThrownBy(() -> ResourceType.JSON.verify("{\"keys\":\"/a,/b c\"}")).hasMessage("/b c不符合/**/**...的格式");
    }

    @Test
    void unknownTypeIsRefused() {
        assertThatThrownBy(() -> ResourceType.getResourceType(3)).isInstanceOf(SsoRunTimeException.class)
                .hasMessage("非有效的资源类型");
    }
}
