/*
 * Checks that a file exists or can be written, creating it if needed.
 */
package app.util

import java.io.File

/**
 * 文件检查
 */
object FileChecker {

    fun isFileExists(file: File?): Boolean = file != null && file.exists()

    /**
     * 文件可写：不存在时创建父目录和文件
     */
    fun isFileWritable(file: File): Boolean {
        // An existing directory or a non-writable file returns false; nothing is created in that
        // case.
        if (file.exists()) return file.isFile && file.canWrite()
        val parent = file.parentFile
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false
        return try {
            file.createNewFile()
        } catch (e: Exception) {
            false
        }
    }
}
