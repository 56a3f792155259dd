/*
 * Process-wide holder for networking. onCreate stores the instance in a static field, and callers
 * reach the Volley RequestQueue and ImageLoader through getInstance(). Both are created lazily on
 * first use. The ImageLoader is built on that same queue, so JSON requests and image requests
 * share one queue.
 */
package com.lorriro.tamilsamayalvideos.app;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The Application. Holds the one Volley queue that carries the JSON requests and the image
 * loader behind the thumbnails.
 */
public class AppController extends Application {

    private static AppController mInstance;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until this line has run in Application.onCreate.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // The default LruCache sizeOf counts entries, so this keeps at most 20 bitmaps keyed
            // by URL and evicts the least recently used one.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets RequestQueue.cancelAll(tag) cancel every request that was queued under it.
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
