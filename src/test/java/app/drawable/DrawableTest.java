/*
 * Tests the drawable decoder and the drawable loader under Robolectric. The decoded resource's get
 * returns a new copy only when the drawable has constant state, and otherwise the same instance. A
 * null drawable decodes to null. The size is width times height times four bytes, with a floor of
 * one. The loader finds a platform drawable with and without a theme, and an unknown id still
 * throws.
 */
package app.drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The launcher's own Application class is not in this build yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DrawableTest {
    private final DrawableDecoder decoder = new DrawableDecoder();

    private Resource<Drawable> decode(Drawable drawable) {
        // Width and height are passed as 0. The size tests show that the reported size comes from
        // the drawable itself, not from these arguments.
        return decoder.decode(drawable, 0, 0, new Options());
    }

    @Test
    public void getCopiesOnlyDrawablesWithConstantState() {
        ColorDrawable color = new ColorDrawable(Color.RED);
        // ColorDrawable has constant state, so get builds a new ColorDrawable rather than
        // returning the input.
        Drawable copy = decode(color).get();
        assertNotSame(color, copy);
        assertTrue(copy instanceof ColorDrawable);
        Drawable stateless = new Drawable() {
            @Override public void draw(Canvas canvas) { }
            @Override public void setAlpha(int alpha) { }
            @Override public void setColorFilter(ColorFilter colorFilter) { }
            @Override public int getOpacity() { return PixelFormat.OPAQUE; }
        };
        // A bare Drawable subclass has no constant state, so get falls back to the same instance.
        assertSame(stateless, decode(stateless).get());
        assertNull(decode(null));
    }

    @Test
    public void sizeIsFourBytesAPixelAndAtLeastOne() {
        GradientDrawable sized = new GradientDrawable();
        sized.setSize(48, 48);
        // 48 x 48 pixels x 4 bytes = 9216.
        assertEquals(9216, decode(sized).getSize());
        // A ShapeDrawable with no size set still reports 1, the floor.
        assertEquals(1, decode(new ShapeDrawable()).getSize());
    }

    @Test
    public void loaderFindsDrawablesAndMissingIdsStillThrow() {
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(DrawableLoader.loadDrawableCompat(context, context, android.R.drawable.ic_delete));
        assertNotNull(DrawableLoader.loadDrawable(context, android.R.drawable.ic_delete, context.getTheme()));
        // An id with no resource behind it throws instead of giving null.
        assertThrows(Resources.NotFoundException.class,
                () -> DrawableLoader.loadDrawable(context, 0x7f0fffff, null));
    }
}
