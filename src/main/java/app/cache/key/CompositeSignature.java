/*
 * Glide cache key that combines another Key with an int. The disk digest is the wrapped key's
 * bytes followed by the int as four bytes. Equality and hashing use both parts, so the same key
 * with a different int maps to a different cache entry.
 */
package app.cache.key;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

public final class CompositeSignature implements Key {
    public final int intValue;
    public final Key signature;

    public CompositeSignature(int intValue, Key key) {
        this.intValue = intValue;
        this.signature = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.signature.updateDiskCacheKey(messageDigest);
        // ByteBuffer is big-endian by default, so an intValue of 1 adds the bytes 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.intValue).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CompositeSignature)) {
            return false;
        }
        CompositeSignature compositeSignature = (CompositeSignature) obj;
        return this.intValue == compositeSignature.intValue
                && this.signature.equals(compositeSignature.signature);
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(this.signature, this.intValue);
    }
}
