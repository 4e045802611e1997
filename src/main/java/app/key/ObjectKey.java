package app.key;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A data class to hold a key object for use in caching or comparisons.
 *
 * <p>This class relies on the key object having properly implemented {@link #hashCode()} and
 * {@link #equals(Object)} methods.
 */
public final class ObjectKey implements Key {

    private final Object object;

    /**
     * @param object An object to key data by.
     */
    public ObjectKey(Object object) {
        // If we accept null here, all bets are off on generating unique keys using this object.
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Digest input is the object's toString, not its hash or equality, so two equal objects
        // with different string forms digest differently.
        messageDigest.update(object.toString().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash both come from the wrapped object, so any two keys wrapping equal
        // objects match.
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }

}
