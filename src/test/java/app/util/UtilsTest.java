/*
 * Tests file and storage helpers under Robolectric. It copies, deletes and lists files in a
 * temporary folder, turns file, content and document uris into paths, and reads a stream into a
 * string. It also formats byte counts and reads volume and per-app sizes from shadowed storage
 * services. DataProvider is registered under several authorities so that content uris resolve to a
 * row whose _data value is the queried uri itself. The path assertions can therefore show which
 * uri a document id was turned into.
 */
package app.util;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.VolumeInfo;
import android.provider.DocumentsContract;
import android.util.SparseArray;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * A new folder for each test holds every file the test creates.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Answers each query with one row whose _data is the queried uri. */
    public static class DataProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // The cursor has only the columns the caller asked for, and the one value goes in the
            // first of them, so a query for _data gets the uri string there.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.toString()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void copyWritesWholeFileAndReportsAMissingSource() throws IOException {
        // 2500 identical bytes: comparing the whole output shows that nothing was dropped or added
        // while copying.
        byte[] data = new byte[2500];
        Arrays.fill(data, (byte) 7);
        File source = tmp.newFile("a.png"), output = new File(tmp.getRoot(), "b.png");
        Files.write(source.toPath(), data);
        FileUtils.copy(source, output);
        assertArrayEquals(data, Files.readAllBytes(output.toPath()));

        File missingOut = new File(tmp.getRoot(), "c.png");
        // A missing source throws, and no output file is left behind.
        assertThrows(FileNotFoundException.class, () -> FileUtils.copy(new File(tmp.getRoot(), "none"), missingOut));
        assertFalse(missingOut.exists());
    }

    @Test
    public void deleteFileTrueOnlyWhenNoFileRemains() throws IOException {
        File file = tmp.newFile("f");
        assertTrue(FileUtils.deleteFile(file));
        assertFalse(file.exists());
        // Deleting a file that is already gone still counts as success.
        assertTrue(FileUtils.deleteFile(file));
        assertFalse(FileUtils.deleteFile(null));
        // A directory, even one left empty after f was deleted, is refused and stays in place.
        assertFalse(FileUtils.deleteFile(tmp.getRoot()));
        assertTrue(tmp.getRoot().exists());
    }

    @Test
    public void listingPutsEachDirectoryBeforeItsContents() throws IOException {
        File dir = tmp.newFolder("d"), sub = new File(dir, "sub"), inner = new File(sub, "x.png");
        // An empty directory gives an empty list, not null.
        assertTrue(FileUtils.listAllFiles(dir).isEmpty());
        sub.mkdir();
        inner.createNewFile();
        new File(dir, "y.png").createNewFile();

        // The recursive listing holds sub, sub/x.png and y.png.
        List<File> all = FileUtils.listFiles(dir, true);
        assertEquals(3, all.size());
        // inner comes right after sub, so each directory is followed at once by its own contents.
        assertEquals(all.indexOf(sub) + 1, all.indexOf(inner));
        // Without recursion, only the two direct children, sub and y.png, are listed.
        assertEquals(2, FileUtils.listFiles(dir, false).size());
        // A plain file or a missing directory gives null instead of a list.
        assertNull(FileUtils.listAllFiles(inner));
        assertNull(FileUtils.listFiles(new File(dir, "none"), false));
    }

    @Test
    public void pathFromUriFollowsSchemeAndDocumentAuthority() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers document providers for three platform authorities and one other authority, so
        // that uris built under them count as document uris.
        for (String authority : new String[]{"com.android.externalstorage.documents",
                "com.android.providers.downloads.documents", "com.android.providers.media.documents", "other.documents"}) {
            ResolveInfo info = new ResolveInfo();
            info.providerInfo = new ProviderInfo();
            info.providerInfo.authority = authority;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
        }
        for (String authority : new String[]{"downloads", "media", "app.files"}) {
            // Providers for the content authorities that document ids map to, plus one plain
            // content authority.
            Robolectric.buildContentProvider(DataProvider.class).create(authority);
        }

        assertNull(FileUtils.getPathFromUri(app, null));
        // A file uri gives its path straight away.
        assertEquals("/sdcard/a.txt", FileUtils.getPathFromUri(app, Uri.parse("file:///sdcard/a.txt")));
        // A plain content uri is queried for _data, and DataProvider sends the uri back.
        assertEquals("content://app.files/3", FileUtils.getPathFromUri(app, Uri.parse("content://app.files/3")));
        // Any other scheme gives null.
        assertNull(FileUtils.getPathFromUri(app, Uri.parse("http://host/a.txt")));

        // External storage ids have the form volume:relative-path. The volume primary maps to a
        // path under the external storage directory.
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music/a.mp3", document(app, "com.android.externalstorage.documents", "primary:Music/a.mp3"));
        // Any other volume maps to /storage/ followed by the volume name.
        assertEquals("/storage/1A2B-3C4D/a.mp3", document(app, "com.android.externalstorage.documents", "1A2B-3C4D:a.mp3"));
        // An id with no colon gives null.
        assertNull(document(app, "com.android.externalstorage.documents", "primary"));
        // A raw: id carries the path itself after the prefix.
        assertEquals("/sdcard/Download/a.zip", document(app, "com.android.providers.downloads.documents", "raw:/sdcard/Download/a.zip"));
        assertEquals("content://downloads/public_downloads/12", document(app, "com.android.providers.downloads.documents", "12"));
        // An id with the msf: prefix gives null.
        assertNull(document(app, "com.android.providers.downloads.documents", "msf:12"));
        // Media ids of the form type:id map to the external images, video or audio table, followed
        // by the id.
        assertEquals("content://media/external/images/media/42", document(app, "com.android.providers.media.documents", "image:42"));
        assertEquals("content://media/external/video/media/5", document(app, "com.android.providers.media.documents", "video:5"));
        assertEquals("content://media/external/audio/media/6", document(app, "com.android.providers.media.documents", "audio:6"));
        // Media types other than those three, and unknown authorities, give null.
        assertNull(document(app, "com.android.providers.media.documents", "document:7"));
        assertNull(document(app, "other.documents", "7"));
    }

    private static String document(Application app, String authority, String id) {
        // Wraps the id in a document uri under the authority and resolves that uri.
        return FileUtils.getPathFromUri(app, DocumentsContract.buildDocumentUri(authority, id));
    }

    @Test
    public void readStreamToStringReadsAllAndCloses() throws IOException {
        // 300 copies of abcd make 1200 characters, so the result matches only if reading continues
        // to the end.
        String text = String.join("", Collections.nCopies(300, "abcd"));
        AtomicBoolean closed = new AtomicBoolean();
        // Records the close call, so the test can show that the reader closes the stream it is
        // given.
        ByteArrayInputStream in = new ByteArrayInputStream(text.getBytes()) {
            @Override public void close() { closed.set(true); }
        };
        assertEquals(text, FileUtils.readStreamToString(in));
        assertTrue(closed.get());
    }

    @Test
    public void sizesFormatInDecimalOrBinaryUnitsUpToTb() {
        // Decimal mode divides by 1000. 1.5e6 bytes is 1.50 MB with two decimals, or 2 MB when
        // rounding is asked for.
        assertEquals(" 1.50 MB", StorageUtils.formatSize(1_500_000f, false));
        assertEquals(" 2 MB", StorageUtils.formatSize(1_500_000f, true));
        // Exactly 1000 bytes is still shown in B, so the next unit begins only above 1000.
        assertEquals(" 1000.00 B", StorageUtils.formatSize(1000f, false));
        // 5e15 bytes is 5000 TB: TB is the largest unit, so larger counts are not carried any
        // further.
        assertEquals(" 5000 TB", StorageUtils.formatSize(5e15f, true));
        assertEquals(" 2.00 KB", StorageUtils.formatSizeBinary(2048f));
        // Binary mode divides by 1024, and 2048 TB shows that it also stops at TB.
        assertEquals(" 2048.00 TB", StorageUtils.formatSizeBinary(2048f * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void volumeBytesReadZeroOnFailureAndPathSizesKeepTotalThenUsed() {
        Application app = RuntimeEnvironment.getApplication();
        // The default uuid reports 300 bytes free of 1000 total.
        shadowOf(app.getSystemService(StorageStatsManager.class)).setStorageDeviceFreeAndTotalBytes(StorageManager.UUID_DEFAULT, 300, 1000);
        // A private volume with no fsUuid is read through the default uuid.
        VolumeInfo volume = new VolumeInfo("private", VolumeInfo.TYPE_PRIVATE, null, null);
        assertEquals(1000, StorageUtils.getVolumeTotalBytes(volume));
        assertEquals(300, StorageUtils.getVolumeFreeBytes(volume));
        volume.fsUuid = "0fb2d727-4852-4077-830a-918b4a32c39a";
        // With an fsUuid that the stats service has no entry for, both reads give 0 instead of
        // throwing.
        assertEquals(0, StorageUtils.getVolumeTotalBytes(volume));
        assertEquals(0, StorageUtils.getVolumeFreeBytes(volume));

        volume.path = tmp.getRoot().getPath();
        // Sizes for the volume's path: key 1 holds the total and key 2 the used space.
        SparseArray<Long> sizes = StorageUtils.getPathStorageSizes(volume);
        long total = tmp.getRoot().getTotalSpace();
        assertEquals(total, (long) sizes.get(1));
        // Used space is total minus free. Free space can change while the test runs, so up to 64
        // MB of difference is allowed.
        assertTrue(Math.abs(total - sizes.get(2) - tmp.getRoot().getFreeSpace()) < (64 << 20));
    }

    @Test
    public void totalAppBytesSumsEveryInstalledPackage() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other";
        shadowOf(app.getPackageManager()).installPackage(other);
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(
                "emulated", tmp.getRoot(), "Internal", Process.myUserHandle(), "mounted").setIsPrimary(true).setFsUuid(null).build());
        StorageStatsManager manager = app.getSystemService(StorageStatsManager.class);
        long expected = 0;
        for (PackageInfo info : app.getPackageManager().getInstalledPackages(0)) {
            StorageStats stats = new StorageStats();
            stats.codeBytes = 100;
            stats.cacheBytes = 20;
            stats.dataBytes = info.packageName.length();
            // The expected figure for each package is code plus cache plus data: 100 + 20 + the
            // length of its name.
            expected += 120 + stats.dataBytes;
            // Stats are added for every installed package, including com.other.
            shadowOf(manager).addStorageStats(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle(), stats);
        }
        // The helper must add up exactly the installed packages, no more and no fewer.
        assertEquals(expected, StorageUtils.getTotalAppBytes(app));
    }
}
