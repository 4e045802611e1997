/*
 * Turns a GIF decoder into a single bitmap resource. Each decode call takes the decoder's next
 * frame and wraps it in a BitmapResource tied to the injected pool, so releasing the resource can
 * return the bitmap to that pool.
 */
package app.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class ImageBitmapDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public ImageBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }


    @Override
    public boolean handles(GifDecoder source, Options options) {
        // Accepts every source with any options, so this decoder never declines a GifDecoder.
        return true;
    }

    /**
     * The requested width and height are ignored; the bitmap is the source's next frame.
     */
    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height, Options options) {
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }
}
