/*
 * Reads storage figures through system services: bytes used by installed packages on the primary
 * volume, free and total bytes per volume, readable public and stub volumes, and used/total pairs
 * for private volumes or a single volume path. Size pairs come back in SparseArrays with key 1 for
 * total and key 2 for used. Two formatters turn byte counts into short strings, one in decimal
 * steps and one in binary steps.
 */
package app.util;

import android.app.AppGlobals;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.util.Log;
import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StorageUtils {
    private static final String STORAGE_UTIL_TAG = "StorageUtils";
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Sums app, cache and data bytes for every installed package, for the current user, on the
     * primary storage volume. A null volume UUID maps to StorageManager.UUID_DEFAULT.
     */
    public static long getTotalAppBytes(Context context) {
        StorageStatsManager statsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        UserHandle myUserHandle = Process.myUserHandle();
        String uuidString = storageManager.getPrimaryStorageVolume().getUuid();
        UUID uuid = uuidString == null ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidString);
        if (uuid == null) {
            uuid = StorageManager.UUID_DEFAULT;
        }
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES);
        long totalSize = 0;
        // A package that throws, such as one removed during the scan, is skipped and the others
        // are still counted.
        for (PackageInfo packageInfo : installedPackages) {
            try {
                StorageStats stats = statsManager.queryStatsForPackage(uuid, packageInfo.packageName, myUserHandle);
                totalSize += stats.getAppBytes() + stats.getCacheBytes() + stats.getDataBytes();
            } catch (PackageManager.NameNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }
        return totalSize;
    }

    public static long getVolumeFreeBytes(VolumeInfo volume) {
        // Uses the initial application context, so no Context parameter is needed. An IOException
        // is logged and reported as 0 bytes.
        StorageStatsManager statsManager = AppGlobals.getInitialApplication().getSystemService(StorageStatsManager.class);
        try {
            return statsManager.getFreeBytes(volume.getFsUuid());
        } catch (IOException e) {
            Log.w(STORAGE_UTIL_TAG, e);
            return 0;
        }
    }

    /**
     * Keeps the order in which getVolumes returns the volumes.
     */
    public static List<VolumeInfo> getReadableVolumes(Context context) {
        List<VolumeInfo> volumes = ((StorageManager) context.getSystemService(Context.STORAGE_SERVICE)).getVolumes();
        List<VolumeInfo> readable = new ArrayList<>();
        for (int i = 0; i < volumes.size(); i++) {
            VolumeInfo volumeInfo = volumes.get(i);
            // Only mounted readable public and stub volumes are kept.
            if (volumeInfo.isMountedReadable() && (volumeInfo.getType() == VolumeInfo.TYPE_PUBLIC || volumeInfo.getType() == VolumeInfo.TYPE_STUB)) {
                readable.add(volumeInfo);
            }
        }
        return readable;
    }

    public static long getVolumeTotalBytes(VolumeInfo volume) {
        StorageStatsManager statsManager = AppGlobals.getInitialApplication().getSystemService(StorageStatsManager.class);
        try {
            return statsManager.getTotalBytes(volume.getFsUuid());
        } catch (IOException e) {
            Log.w(STORAGE_UTIL_TAG, e);
            return 0;
        }
    }

    /**
     * Divides by 1000 while the size is above 1000, at most four times, so the unit stops at TB.
     * For example, 1,500,000 becomes 1500 KB and then 1.5 MB, printed as " 1.50 MB" with a leading
     * space. Exactly 1000 stays " 1000.00 B" because the test is strict.
     */
    public static String formatSize(float size, boolean wholeNumber) {
        int i = 0;
        while (size > 1000.0f && i < 4) {
            size /= 1000.0f;
            i++;
        }
        return String.format(Locale.getDefault(), wholeNumber ? " %.0f %s" : " %.2f %s", Float.valueOf(size), UNITS[i]);
    }

    /**
     * Works like formatSize but divides in steps of 1024 and always prints two decimals, so 1536
     * becomes " 1.50 KB".
     */
    public static String formatSizeBinary(float size) {
        int i = 0;
        while (size > 1024.0f && i < 4) {
            size /= 1024.0f;
            i++;
        }
        return String.format(Locale.getDefault(), " %.2f %s", Float.valueOf(size), UNITS[i]);
    }

    /**
     * Key 1 holds the summed total and key 2 holds total minus free. A volume whose stats fail
     * adds 0 through the helpers, and any other exception returns null instead of a partial array.
     */
    public static SparseArray<Long> getStorageSizes(Context context) {
        SparseArray<Long> sizes = new SparseArray<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        List<VolumeInfo> volumes = storageManager.getVolumes();
        try {
            long total = 0;
            long free = 0;
            for (VolumeInfo volumeInfo : volumes) {
                // Only mounted readable private volumes count; the totals are summed across them.
                if (volumeInfo.isMountedReadable() && volumeInfo.getType() == VolumeInfo.TYPE_PRIVATE) {
                    total += getVolumeTotalBytes(volumeInfo);
                    free += getVolumeFreeBytes(volumeInfo);
                }
            }
            sizes.put(1, total);
            sizes.put(2, total - free);
            return sizes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same keys as getStorageSizes but measures from the volume's path through File space
     * queries instead of StorageStatsManager.
     */
    public static SparseArray<Long> getPathStorageSizes(VolumeInfo volumeInfo) {
        SparseArray<Long> sizes = new SparseArray<>();
        File path = volumeInfo.getPath();
        long totalSpace = path.getTotalSpace();
        long usedSpace = totalSpace - path.getFreeSpace();
        sizes.put(1, totalSpace);
        sizes.put(2, usedSpace);
        return sizes;
    }
}
