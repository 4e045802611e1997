/*
 * Applies a bitmap transformation to GIF drawables by transforming the first frame right away and
 * then handing the frame transformation and that transformed frame to the drawable. transform
 * wraps the first frame as a pooled bitmap resource and runs the wrapped transformation on it. It
 * recycles the wrapper if a different resource came back, then stores the results on the drawable
 * and returns the same resource. The disk cache key, equality and hash code all delegate to the
 * wrapped transformation.
 */
package app.decode;

import com.bumptech.glide.util.Preconditions;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.security.MessageDigest;

/**
 * A {@link Transformation} for {@link GifDrawable}s that applies a bitmap
 * transformation to the first frame and hands the transformation to the drawable.
 */
public class GifDrawableTransformation implements Transformation<GifDrawable> {

    private final Transformation<Bitmap> frameTransformation;

    /**
     * Constructor for GifDrawableTransform.
     *
     * @param transformation An {@link Transformation} that will transform
     *                       individual frames.
     */
    public GifDrawableTransformation(Transformation<Bitmap> transformation) {
        // A null transformation is rejected here, so the other methods use the field without
        // checks.
        frameTransformation = Preconditions.checkNotNull(transformation);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the frame transformation feeds the cache key, so two instances wrapping equal
        // transformations map to the same cached result.
        frameTransformation.updateDiskCacheKey(messageDigest);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Resource<GifDrawable> transform(@NonNull Context context,
                                                         @NonNull Resource<GifDrawable> resource,
                                                         int outWidth,
                                                         int outHeight) {
        GifDrawable gifDrawable = resource.get();

        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();

        Bitmap first = gifDrawable.getFirstFrame();
        Resource<Bitmap> bitmapResource =
                new BitmapResource(first, bitmapPool);
        Resource<Bitmap> transformedResource =
                frameTransformation.transform(context, bitmapResource, outWidth, outHeight);
        // A transformation that leaves its input unchanged returns the same resource; only when a
        // different one is produced is the wrapper of the original first frame recycled, which
        // returns that bitmap to the pool.
        if (!bitmapResource.equals(transformedResource)) {
            bitmapResource.recycle();
        }

        Bitmap transformedFirstFrame = transformedResource.get();
        gifDrawable.setFrameTransformation(frameTransformation, transformedFirstFrame);

        // The drawable was updated in place, so the incoming resource itself is returned rather
        // than a new one.
        return resource;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof GifDrawableTransformation) {
            final GifDrawableTransformation that = (GifDrawableTransformation) other;
            return frameTransformation.equals(that.frameTransformation);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return frameTransformation.hashCode();
    }
}
