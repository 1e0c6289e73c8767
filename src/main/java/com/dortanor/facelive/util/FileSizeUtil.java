/*
 * Sums a file's length, or a directory's contents recursively, then converts the bytes by
 * sizeType; for example, 3145728 bytes with type 3 give 3.0.
 */
package com.dortanor.facelive.util;

import java.io.File;

/**
 * 文件或文件夹大小, sizeType: 1 B, 2 KB, 3 MB, 4 GB
 */
public class FileSizeUtil {
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = getSize(new File(filePath));
        switch (sizeType) {
            case 2:
                return size / 1024.0;
            case 3:
                return size / 1048576.0;
            case 4:
                return size / 1073741824.0;
            default:
                // Any sizeType other than 2, 3 or 4 returns plain bytes.
                return size;
        }
    }

    private static long getSize(File file) {
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            // An unreadable directory lists as null and adds 0; a missing path also yields 0.
            if (children != null) {
                for (File child : children) {
                    size += getSize(child);
                }
            }
            return size;
        }
        return file.length();
    }
}
