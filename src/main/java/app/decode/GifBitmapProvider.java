package app.decode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * A provider for obtaining bitmaps and arrays to be used temporarily during decode operations.
 */
public final class GifBitmapProvider implements  GifDecoder.BitmapProvider {
    private final BitmapPool bitmapPool;
    /**
     * May be null. Then arrays are freshly allocated and released arrays are left to garbage
     * collection.
     */
    private final ArrayPool byteArrayPool;

    /**
     * Constructs a new BitmapProvider with the given pools.
     *
     * @param bitmapPool    A pool that will be used to obtain re-useable Bitmaps.
     * @param byteArrayPool A pool that will be used to obtain re-useable byte and int arrays,
     *                      or null to allocate new ones.
     */
    public GifBitmapProvider(@NonNull BitmapPool bitmapPool, ArrayPool byteArrayPool) {
        this.bitmapPool = bitmapPool;
        this.byteArrayPool = byteArrayPool;
    }

    @NonNull
    @Override
    public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
        // The bitmap pool must be non-null; bitmaps always come from it and go back to it.
        return bitmapPool.get(width, height, config);
    }

    @Override
    public int[] obtainIntArray(int size) {
        if (byteArrayPool == null) {
            return new int[size];
        }
        // The same pool serves both int and byte arrays, despite the field's name.
        return byteArrayPool.get(size, int[].class);
    }

    @Override
    public void release(@NonNull byte[] bytes) {
        // Without a pool there is nowhere to return the array, so it is simply dropped.
        if (byteArrayPool == null) {
            return;
        }
        byteArrayPool.put(bytes);
    }

    @Override
    public void release(@NonNull Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }

    @Override
    public byte[] obtainByteArray(int size) {
        if (byteArrayPool == null) {
            return new byte[size];
        }
        return byteArrayPool.get(size, byte[].class);
    }

    @Override
    public void release(@NonNull int[] ints) {
        if (byteArrayPool == null) {
            return;
        }
        byteArrayPool.put(ints);
    }

}
