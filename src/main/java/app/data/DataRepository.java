package app.data;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the image the user picked for the home screen, as wallpaper.jpg in the app's files.
 */
public class DataRepository {
    private static final DataRepository instance = new DataRepository();

    private DataRepository() {
    }

    public static DataRepository getInstance() {
        return instance;
    }

    public File getWallpaperFile(Context context) {
        // The same fixed path on every call, so a new pick overwrites the previous copy.
        return new File(context.getFilesDir(), "wallpaper.jpg");
    }

    /**
     * Copies the picked image; false when it cannot be read or written.
     */
    public boolean saveWallpaper(Context context, Uri image) {
        // Any failure here, including a stream that cannot be opened, ends in the catch and
        // returns false.
        try (InputStream in = context.getContentResolver().openInputStream(image);
             OutputStream out = new FileOutputStream(getWallpaperFile(context))) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
