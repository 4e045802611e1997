/*
 * Checks two things: a buffer fetcher gives back the same ByteBuffer with its position reset and
 * its limit kept, and a byte-array resource refuses null.
 */
package app.data2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;

import org.junit.Test;

public class DataTest {
    @Test
    public void rewindResetsOnlyThePosition() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[10]);
        // Position 4 with limit 6 lets the asserts tell a rewind apart from a clear, because a
        // clear would also move the limit back to 10.
        buffer.limit(6).position(4);
        ByteBuffer rewound = new ByteBufferFetcher.Factory().build(buffer).rewindAndGet();
        assertSame(buffer, rewound);
        assertEquals(0, rewound.position());
        assertEquals(6, rewound.limit());
    }

    @Test
    public void nullBytesAreRejected() {
        assertThrows(NullPointerException.class, () -> new ByteArrayResource(null));
    }
}
