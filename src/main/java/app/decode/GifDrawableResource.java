/*
 * Wraps a GifDrawable as a resource: initializing prepares the first frame bitmap for drawing,
 * size and class come from the drawable, and recycling stops the drawable before recycling it.
 */
package app.decode;

import app.drawable.DrawableResource;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * A resource wrapping an {@link GifDrawable}.
 */
public class GifDrawableResource extends DrawableResource<GifDrawable> {

    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public void initialize() {
        drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.recycle();
    }
}
