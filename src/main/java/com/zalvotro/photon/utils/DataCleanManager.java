/*
 * Both public entry points walk the same directory list from cacheDirs. getTotalCacheSize sums
 * file lengths recursively and formats the total. clearFileFromCache deletes each folder's
 * contents depth-first while keeping the cache folders themselves.
 */
package com.zalvotro.photon.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Measures and clears the app's cache folders: the internal one and, when external storage is
 * mounted, the external one.
 */
public class DataCleanManager {
    /**
     * Indexed by formatSize; TB is the ceiling, so anything larger is shown as a count of TB.
     */
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    public static void clearFileFromCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        // getExternalCacheDir can still return null while storage is mounted, so the external
        // folder is added only when non-null.
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        return external == null ? new File[]{context.getCacheDir()}
                : new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file or a folder that can't be read, and such an
        // entry is counted by its own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first because a folder can only be deleted once empty; a failed delete is
        // ignored and the walk continues.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Two decimals in the largest unit that keeps the number at least 1, e.g. "0.00B", "1.23KB".
     */
    private static String formatSize(long bytes) {
        double value = bytes;
        int unit = 0;
        // Divides until the value drops below 1024; for example, 1536000 bytes becomes 1500 KB,
        // then 1.46 MB, giving "1.46MB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format("%.2f%s", value, UNITS[unit]);
    }
}
