/*
 * Passes an already-decoded Drawable through Glide unchanged and ignores the requested width,
 * height and options. It accepts every input, and wrapping yields null only for a null drawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Override
    public Resource<Drawable> decode(Drawable drawable, int width, int height, Options options) {
        return DrawableWrapperResource.wrap(drawable);
    }

    @Override
    public boolean handles(Drawable drawable, Options options) {
        return true;
    }
}
