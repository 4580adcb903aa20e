package com.example.imageloader;

import android.content.Context;

/**
 * Kept by both list adapters; their thumbnails are loaded through Picasso, so it holds nothing.
 */
public class ImageLoader {

	/**
	 * Takes a context only so the list adapters can keep building it; nothing is stored.
	 */
	public ImageLoader(Context context) {
	}
}
