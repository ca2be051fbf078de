/*
 * Static file helper; a null or missing file is skipped without error.
 */
package unnamed;

import java.io.File;

/**
 * 文件操作工具类
 */
public abstract class FileUtils {

    /**
     * 删除文件(如果存在)
     *
     * @param file 文件实例
     */
    public static void deleteIfExists(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
