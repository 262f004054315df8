/*
 * Serves Volley's ImageLoader as its bitmap store, and LruCache does the eviction once the summed
 * sizes from sizeOf pass the limit.
 */
package com.accenture.smartono.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Image cache of the Volley ImageLoader: keeps the bitmaps by URL and drops the least recently
 * used ones once their total size passes the limit.
 */
public class BitmapLruImageCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	/**
	 * @param maxSize The size of the cache, in bytes.
	 */
	public BitmapLruImageCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Measured in bytes, to match the constructor limit. Example: a 100 by 100 bitmap with 4
		// bytes per pixel has 400 row bytes, giving 400 * 100 = 40000.
		return value.getRowBytes() * value.getHeight();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}

}
