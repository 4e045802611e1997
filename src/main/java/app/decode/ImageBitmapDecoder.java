package app.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import source.ImageSource;
import load.Options;
import load.ResourceDecoder;
import pool.BitmapPool;

public final class ImageBitmapDecoder implements ResourceDecoder<ImageSource, Bitmap> {
    private final BitmapPool bitmapPool;

    public ImageBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }


    /**
     * Accepts every source under any options, so this decoder never declines an input.
     */
    @Override
    public boolean handles(ImageSource source, Options options) {
        return true;
    }

    /**
     * The requested width and height are ignored; the bitmap comes from the source data.
     */
    @Override
    public Resource<Bitmap> decode(ImageSource source, int width, int height, Options options) {
        return BitmapResource.obtain(source.getData(), bitmapPool);
    }
}
