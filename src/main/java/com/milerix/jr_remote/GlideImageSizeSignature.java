package com.milerix.jr_remote;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A Glide cache key part made of a file's size, so a thumbnail is fetched again when its file
 * changes size.
 */
public class GlideImageSizeSignature implements Key {
    private final long size;

    public GlideImageSizeSignature(long size) {
        this.size = size;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ByteBuffer.allocate(8).putLong(size).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideImageSizeSignature && ((GlideImageSizeSignature) o).size == size;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(size).hashCode();
    }
}
