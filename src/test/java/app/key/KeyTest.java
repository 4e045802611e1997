/*
 * Checks that ObjectKey equals and hashes like the object it wraps, writes that object's text into
 * a disk-cache digest and refuses null. Also checks that EmptySignature adds nothing to a digest.
 */
package app.key;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import org.junit.Test;

public class KeyTest {
    /**
     * Runs SHA-256 over the key's bytes, if there is a key, and then over the extra text. Two
     * results match only when the key's bytes plus the text make the same byte stream.
     */
    private static byte[] digest(Key key, String extra) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        if (key != null) {
            key.updateDiskCacheKey(digest);
        }
        digest.update(extra.getBytes(Key.CHARSET));
        return digest.digest();
    }

    @Test
    public void objectKeysFollowTheWrappedObject() throws Exception {
        ObjectKey key = new ObjectKey("a");
        assertEquals(key, new ObjectKey(new String("a")));
        assertEquals("a".hashCode(), key.hashCode());
        assertNotEquals(key, new ObjectKey("b"));
        assertNotEquals(key, "a");
        // ObjectKey(12) contributes the text 12, so 12 followed by x digests exactly like the
        // plain text 12x.
        assertArrayEquals(digest(null, "12x"), digest(new ObjectKey(12), "x"));
    }

    @Test
    public void nullObjectIsRejected() {
        assertThrows(NullPointerException.class, () -> new ObjectKey(null));
    }

    @Test
    public void emptySignatureAddsNothingToTheDigest() throws Exception {
        assertArrayEquals(digest(null, "x"), digest(EmptySignature.getInstance(), "x"));
    }
}
