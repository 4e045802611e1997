/*
 * Static file and URI helpers: byte copying, deleting single files, listing directory contents
 * flat or depth-first, turning content, file and document URIs into filesystem paths by querying
 * the _data column, and reading a stream into a string. Most helpers report failure by returning
 * null or false, while copy and readStreamToString let IOException through to the caller.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtils {
    /**
     * Overwrites output if it already exists. Both streams are closed in finally, and a failure
     * while closing is printed rather than thrown.
     */
    public static void copy(File source, File output) throws IOException {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(source);
            outputStream = new FileOutputStream(output);

            byte[] buffer = new byte[1024];
            int read;

            // Copies until read returns 0 or -1; a failure reaches the caller, and an output already
            // opened is removed so that no partial file stays.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            if (outputStream != null)
                output.delete();
            throw e;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();

                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when an existing regular file is deleted or the path was absent to begin with.
     * Returns false for null, for a directory, or when delete fails. For example, a missing path
     * gives true and an existing folder gives false.
     */
    public static boolean deleteFile(File file) {
        if (file != null) {
            if (file.exists()) {
                if (file.isFile() && file.delete()) {
                    return true;
                }
            } else {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {
        Uri contentUri;
        if (uri == null) {
            return null;
        }
        try {
            if (!DocumentsContract.isDocumentUri(context, uri)) {
                String scheme = uri.getScheme();
                if ("content".equals(scheme)) {
                    return getDataColumn(context, uri);
                }
                if ("file".equals(scheme)) {
                    return uri.getPath();
                }
                return null;
            }
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // A document id such as "primary:DCIM/a.jpg" becomes the external storage
                // directory plus "/DCIM/a.jpg"; any other volume id is placed under /storage/
                // followed by that id.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String storageId = split[0];
                if ("primary".equals(storageId)) {
                    return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + split[1];
                }
                return "/storage/" + storageId + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // Ids starting with raw: already hold a path, so only the prefix is removed. Other
                // ids must parse as a long row id in the public downloads table.
                if (documentId.startsWith("raw:")) {
                    return documentId.replaceFirst("raw:", "");
                }
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)));
            } else if (!"com.android.providers.media.documents".equals(authority)) {
                return null;
            } else {
                // An id such as "image:42" picks the image table and row 42; types other than
                // image, video and audio give null.
                String[] mediaSplit = DocumentsContract.getDocumentId(uri).split(":");
                String mediaType = mediaSplit[0];
                if ("image".equals(mediaType)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(mediaType)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (!"audio".equals(mediaType)) {
                    return null;
                } else {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, ContentUris.withAppendedId(contentUri, Long.parseLong(mediaSplit[1])));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isExistingDirectory(File file) {
        return fileExists(file) && file.isDirectory();
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * Depth-first: each child is added before that child's own contents, so a folder precedes
     * everything inside it. Returns null for a missing or non-directory argument, and an empty
     * list for an empty or unlistable directory.
     */
    public static List<File> listAllFiles(File dir) {
        if (!isExistingDirectory(dir)) {
            return null;
        }
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null && children.length != 0) {
            for (File file : children) {
                files.add(file);
                if (file.isDirectory()) {
                    List<File> nested = listAllFiles(file);
                    if (nested != null) {
                        files.addAll(nested);
                    }
                }
            }
        }
        return files;
    }

    /**
     * Non-recursive mode returns only the direct children, in the order listFiles gives them;
     * recursive mode delegates to listAllFiles.
     */
    public static List<File> listFiles(File dir, boolean recursive) {
        if (!isExistingDirectory(dir)) {
            return null;
        }
        if (recursive) {
            return listAllFiles(dir);
        }
        ArrayList files = new ArrayList();
        File[] children = dir.listFiles();
        if (children != null && children.length != 0) {
            Collections.addAll(files, children);
        }
        return files;
    }

    /**
     * Reads only the _data column of the first row. Any exception, including a missing column from
     * getColumnIndexOrThrow, is printed and null is returned.
     */
    public static String getDataColumn(Context context, Uri uri) {
        String[] projection = {"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // Returns null when there is no row; the cursor is closed in every case.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads until end of stream and decodes the bytes with the platform default charset, then
     * closes the input stream.
     */
    public static String readStreamToString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
        String result = out.toString();
        in.close();
        out.close();
        return result;
    }
}
