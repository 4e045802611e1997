/*
 * A single shared Glide key that adds no bytes to any disk cache digest; the private constructor
 * keeps getInstance the only way to obtain it.
 */
package app.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** A signature that provides no data to digests. */
public final class EmptySignature implements Key {
    private static final EmptySignature instance = new EmptySignature();

    private EmptySignature() {}

    public static EmptySignature getInstance() { return instance; }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {}

    @Override
    public String toString() { return "EmptySignature"; }
}
