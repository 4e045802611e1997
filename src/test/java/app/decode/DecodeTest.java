/*
 * Exercises parts of the GIF pipeline under Robolectric. It covers how the bitmap provider pools
 * arrays and bitmaps, and how the drawable transformation changes a GifDrawable's first frame. It
 * also checks that transformation's equality and cache digest, and the stream decoder's format
 * check and buffering. RecordingPool takes the bitmap pool's place and keeps every bitmap returned
 * to it, so tests can assert what was freed. GifDrawables need Glide initialised with that pool,
 * and tearDown resets Glide after each test. The stream decoder hands its buffered bytes to a
 * delegate that records them and answers null.
 */
package app.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The launcher's own Application class is not in this build yet.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DecodeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same pool goes to Glide, to the providers and to the decoders built in a test, so its
     * list shows every bitmap any of them frees.
     */
    private final RecordingPool bitmapPool = new RecordingPool();

    private static final class RecordingPool extends BitmapPoolAdapter {
        /**
         * Bitmaps in the order put was called with them.
         */
        final List<Bitmap> put = new ArrayList<>();

        @Override
        public void put(Bitmap bitmap) {
            put.add(bitmap);
        }
    }

    /** Returns the frame it is given, or a new bitmap when replacing. */
    private static final class FrameTransformation implements Transformation<Bitmap> {
        private final Bitmap replacement;

        FrameTransformation(Bitmap replacement) {
            this.replacement = replacement;
        }

        @Override
        public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int w, int h) {
            // With no replacement, the same resource comes back, and the unchanged-frame test
            // expects this to leave the first frame in place. Otherwise a new resource is returned
            // over its own adapter pool, so freeing it never reaches the recording list.
            return replacement == null ? resource : new BitmapResource(replacement, new BitmapPoolAdapter());
        }

        @Override
        public void updateDiskCacheKey(MessageDigest digest) {
            // Writes the single byte 7, so the digest test can compare against the MD5 of that one
            // byte.
            digest.update((byte) 7);
        }
    }

    @After
    public void tearDown() {
        // Resets the Glide singleton that gif() initialises, so each test begins without it.
        Glide.tearDown();
    }

    @Test
    public void bitmapProviderPoolsArraysOnlyWithAnArrayPool() {
        GifBitmapProvider plain = new GifBitmapProvider(bitmapPool, null);
        // Without an array pool, an array of the asked length still comes back, and releasing one
        // must not throw.
        assertEquals(5, plain.obtainByteArray(5).length);
        plain.release(new int[5]);
        GifBitmapProvider pooled = new GifBitmapProvider(bitmapPool, new LruArrayPool());
        byte[] bytes = new byte[64];
        int[] ints = new int[64];
        // Arrays released into the LruArrayPool come back as the very same instances when the same
        // length is asked for, for bytes and for ints alike.
        pooled.release(bytes);
        pooled.release(ints);
        assertSame(bytes, pooled.obtainByteArray(64));
        assertSame(ints, pooled.obtainIntArray(64));
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // A released bitmap goes to the bitmap pool given to the constructor, which is the one the
        // recording list watches.
        pooled.release(bitmap);
        assertEquals(Collections.singletonList(bitmap), bitmapPool.put);
    }

    private GifDrawable gif(Bitmap firstFrame) {
        // Makes the recording pool Glide's bitmap pool, so bitmaps that Glide frees land in the
        // list.
        Glide.init(context, new GlideBuilder().setBitmapPool(bitmapPool));
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(bitmapPool, null));
        // A 4x4 GifDrawable whose frame transformation passes frames through unchanged, so a later
        // transformation's effect on it can be seen.
        return new GifDrawable(context, decoder, new FrameTransformation(null), 4, 4, firstFrame);
    }

    @Test
    public void transformReplacesTheFirstFrameAndFreesTheOldOne() {
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap replacement = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        GifDrawable drawable = gif(first);
        FrameTransformation frames = new FrameTransformation(replacement);
        GifDrawableResource resource = new GifDrawableResource(drawable);
        // The GifDrawableTransformation gives back the very resource it was passed, after changing
        // the drawable inside it.
        assertSame(resource, new GifDrawableTransformation(frames).transform(context, resource, 4, 4));
        assertSame(frames, drawable.getFrameTransformation());
        assertSame(replacement, drawable.getFirstFrame());
        // Replacing the first frame returns the old bitmap to the pool, and only once.
        assertEquals(Collections.singletonList(first), bitmapPool.put);
    }

    @Test
    public void transformKeepsAFrameThatIsReturnedUnchanged() {
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        GifDrawable drawable = gif(first);
        new GifDrawableTransformation(new FrameTransformation(null))
                .transform(context, new GifDrawableResource(drawable), 4, 4);
        assertSame(first, drawable.getFirstFrame());
        // When the frame transformation hands back the same frame, nothing is freed.
        assertTrue(bitmapPool.put.isEmpty());
    }

    @Test
    public void transformationEqualityAndDigestFollowTheFrameTransformation() throws Exception {
        FrameTransformation frames = new FrameTransformation(null);
        GifDrawableTransformation gifTransformation = new GifDrawableTransformation(frames);
        // Equality goes by the frame transformation's identity. The same instance matches, but a
        // second FrameTransformation does not, because FrameTransformation keeps Object's equals.
        assertEquals(gifTransformation, new GifDrawableTransformation(frames));
        // The hash is the frame transformation's own hash, passed through as it is.
        assertEquals(frames.hashCode(), gifTransformation.hashCode());
        assertNotEquals(gifTransformation, new GifDrawableTransformation(new FrameTransformation(null)));
        assertNotEquals(gifTransformation, frames);
        MessageDigest digest = MessageDigest.getInstance("MD5");
        gifTransformation.updateDiskCacheKey(digest);
        // The digest is only the frame transformation's single byte 7, so the wrapper adds nothing
        // of its own to the cache key.
        assertArrayEquals(MessageDigest.getInstance("MD5").digest(new byte[] {7}), digest.digest());
        assertThrows(NullPointerException.class, () -> new GifDrawableTransformation(null));
    }

    private final List<ByteBuffer> delegated = new ArrayList<>();
    private final StreamGifDecoder streamDecoder = new StreamGifDecoder(
            Collections.singletonList(new DefaultImageHeaderParser()),
            new ResourceDecoder<ByteBuffer, GifDrawable>() {
                @Override
                public boolean handles(ByteBuffer source, Options options) {
                    return true;
                }

                @Override
                public Resource<GifDrawable> decode(ByteBuffer source, int w, int h, Options options) {
                    delegated.add(source);
                    return null;
                }
            },
            new LruArrayPool());

    /**
     * Every read on this stream fails, which shows whether the decoder reads at all.
     */
    private static final InputStream BROKEN = new InputStream() {
        @Override
        public int read() throws IOException {
            throw new IOException("broken");
        }
    };

    @Test
    public void streamDecoderClaimsGifsUnlessAnimationIsOff() throws Exception {
        Options options = new Options();
        // Data starting with GIF89a is claimed, and other text is not.
        assertTrue(streamDecoder.handles(new ByteArrayInputStream("GIF89a".getBytes()), options));
        assertFalse(streamDecoder.handles(new ByteArrayInputStream("plain".getBytes()), options));
        // Glide's own key, as dontAnimate() sets it: the header is then never read.
        options.set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, true);
        assertFalse(streamDecoder.handles(BROKEN, options));
    }

    @Test
    public void streamDecoderBuffersTheStreamAndGivesNullOnReadFailure() throws Exception {
        // 40000 bytes with the last one set to 9, so equality with the delegated buffer shows that
        // every byte up to the tail was buffered.
        byte[] data = new byte[40000];
        data[39999] = 9;
        streamDecoder.decode(new ByteArrayInputStream(data), 1, 1, new Options());
        assertEquals(ByteBuffer.wrap(data), delegated.get(0));
        // A stream that fails to read gives null and never reaches the delegate, so delegated
        // still holds just one buffer.
        assertNull(streamDecoder.decode(BROKEN, 1, 1, new Options()));
        assertEquals(1, delegated.size());
    }
}
