package com.iap.android.container.resource.a

import java.io.File
import java.io.IOException

/**
 * File helpers of the disk cache.
 */
object Action {
    /**
     * Deletes everything inside [dir] (sub-folders included) but keeps [dir] itself.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun deleteContents(dir: File) {
        val files = dir.listFiles() ?: throw IOException("not a readable directory: $dir")
        for (file in files) {
            if (file.isDirectory) {
                deleteContents(file)
            }
            if (!file.delete()) {
                throw IOException("failed to delete file: $file")
            }
        }
    }
}
