package image.loader.file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

/**
 * A resource holding a file.
 */
public class FileResource extends SimpleResource<File> {

    /**
     * Holds the given file unchanged as the resource value.
     */
    public FileResource(File resource) {
        // A SimpleResource does nothing when recycled, so the file is left untouched.
        super(resource);
    }
}
