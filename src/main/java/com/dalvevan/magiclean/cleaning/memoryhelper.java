package com.dalvevan.magiclean.cleaning;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * External storage as text, from the storage's StatFs: what is in use (the blocks not available)
 * and the total.
 */
public class memoryhelper {
    /** Percent of the external storage in use, set by getUsage. */
    public float percentme;

    private static StatFs external() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    public String getUsage() {
        StatFs stat = external();
        long total = stat.getTotalBytes();
        long used = total - stat.getAvailableBytes();
        percentme = used * 100f / total;
        return format(used);
    }

    public String getTotalExternalMemorySize() {
        return format(external().getTotalBytes());
    }

    /** Bytes in the largest unit, of 1024 each, that keeps at least 1: 1536 gives "1.50 KB". */
    private static String format(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", size, units[unit]);
    }
}
