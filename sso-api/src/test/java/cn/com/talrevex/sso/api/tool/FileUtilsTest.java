/*
 * Points user.home at a JUnit temporary directory and checks that getTempDir returns an existing
 * tempFiles directory beneath it. The real value is restored in finally so later tests in the same
 * JVM see the real home.
 */
package cn.com.talrevex.sso.api.tool;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

    @Test
    void tempDirIsCreatedUnderTheUserHome(@TempDir Path home) {
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            File dir = FileUtils.getTempDir();
            assertThat(dir).isEqualTo(home.resolve("tempFiles").toFile()).isDirectory();
        } finally {
            System.setProperty("user.home", userHome);
        }
    }
}
