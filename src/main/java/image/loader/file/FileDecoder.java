/*
 * Decodes a file into a resource that simply holds that same file, ignoring the requested width,
 * height and options.
 */
package image.loader.file;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import java.io.File;

/**
 * Passes a file through unchanged as its own resource.
 */
public class FileDecoder implements ResourceDecoder<File, File> {

    @NonNull
    @Override
    public Resource<File> decode(@NonNull File file, int width, int height, @NonNull Options options) {
        return new FileResource(file);
    }

    @Override
    public boolean handles(File file, Options options) {
        // Accepts every file, so this decoder never declines any input.
        return true;
    }

}
