/*
 * Adapts any drawable to the base resource and reports the drawable's own runtime class.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

final class DrawableWrapperResource extends DrawableResource<Drawable> {
    private DrawableWrapperResource(Drawable wrapped) {
        super(wrapped);
    }

    static Resource<Drawable> wrap(Drawable wrapped) {
        if (wrapped != null) {
            return new DrawableWrapperResource(wrapped);
        }
        return null;
    }

    @Override
    public int getSize() {
        // Estimates four bytes per intrinsic pixel, so 48 by 48 gives 9216. A zero or negative
        // product, as when one dimension is -1, is raised to 1.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override
    public void recycle() {
    }
}
