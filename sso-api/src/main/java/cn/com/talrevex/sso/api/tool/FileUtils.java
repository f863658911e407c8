/*
 * Returns the tempFiles directory under the user's home directory, creating it and any missing
 * parents first.
 */
package cn.com.talrevex.sso.api.tool;

import java.io.File;

/**
 * 临时文件工具
 */
public class FileUtils {

    private static final String FILE_PATH="tempFiles/";

    /**
     * 获取临时文件目录
     * 并且自动创建
     */
    public static File getTempDir(){
        String webRootDir = System.getProperty("user.home");
        File userDir = new File(webRootDir,FILE_PATH);
        if(!userDir.exists()){
            // The result of mkdirs is not checked.
            userDir.mkdirs();
        }
        return userDir;
    }

}
