package com.cysarel.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley request queue and image loader of the app. init must run (BaseActivity
 * calls it with the application context) before either getter is used.
 */
public class RequestManager {
    /**
     * 4 * 1024 * 1024 = 4194304 bytes of bitmap pixel data, as counted by sizeOf.
     */
    private static final int IMAGE_CACHE_SIZE = 4 * 1024 * 1024;
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;

    private RequestManager() {
    }

    /**
     * Creates the queue and the image loader the first time; later calls do nothing.
     */
    public static void init(Context context) {
        // Only the first call creates anything, so its context is the one the queue is built with.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
            mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(IMAGE_CACHE_SIZE));
        }
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public static ImageLoader getImageLoader() {
        return mImageLoader;
    }

    /**
     * In-memory image cache sized in bytes.
     */
    private static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

        BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Counts pixel bytes. Example: a 100 x 100 ARGB_8888 bitmap is 400 bytes per row x 100
            // rows = 40000 bytes.
            return value.getRowBytes() * value.getHeight();
        }

        @Override
        public Bitmap getBitmap(String url) {
            // A miss returns null, which makes the ImageLoader fetch the image.
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            put(url, bitmap);
        }
    }
}
