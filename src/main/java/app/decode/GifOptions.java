package app.decode;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.Option;

/**
 * A class to hold Glide specific options for decoding Gifs.
 */
public final class GifOptions {
    /**
     * A key for setting the decode format for frame data in a Gif.
     */
    public static final Option<DecodeFormat> decodeFormat = Option.memory(
            "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
            DecodeFormat.DEFAULT);

    /**
     * A key for toggling animation on Gifs.
     */
    public static final Option<Boolean> disableAnimation = Option.memory(
            "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
            false
    );
}
