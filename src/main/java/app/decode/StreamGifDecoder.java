/*
 * Decodes animated GIFs from an input stream. It first checks the header with the injected
 * parsers, then buffers the whole stream in memory and hands the bytes, wrapped as a ByteBuffer,
 * to the injected ByteBuffer decoder that builds the GifDrawable. The array pool is only used for
 * the header check. A read failure produces a null result rather than an exception.
 */
package app.decode;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private static final String TAG = "StreamGifDecoder";

    private final List<ImageHeaderParser> parsers;
    private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    private final ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder,
                            ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        // The option is tested first, so when animation is disabled the stream header is never
        // read and false is returned at once.
        return !options.get(GifOptions.disableAnimation)
                && ImageHeaderParserUtils.getType(parsers, source, arrayPool)
                == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options)
            throws IOException {
        byte[] data = readStream(source);
        // Null only means the read failed. An empty stream yields a zero-length array, which still
        // goes to the ByteBuffer decoder.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return byteBufferDecoder.decode(byteBuffer, width, height, options);
    }

    private static byte[] readStream(InputStream is) {
        // The stream is read in 16 KiB chunks until read returns -1. A 40000-byte stream might
        // arrive as 16384, 16384 and 7232 bytes, though read may return fewer bytes per call.
        int BUFFER_SIZE = 16 * 1024;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(BUFFER_SIZE);
        byte[] buf = new byte[BUFFER_SIZE];

        try {
            for (int bytesRead; (bytesRead = is.read(buf)) != -1; ) {
                baos.write(buf, 0, bytesRead);
            }

            baos.flush();
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Error reading data from stream", e);
            }

            return null;
        }
        return baos.toByteArray();
    }
}
