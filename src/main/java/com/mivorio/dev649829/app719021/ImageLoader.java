package com.mivorio.dev649829.app719021;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads bitmaps from the app's assets on one background thread and caches them. Results for queued
 * requests are delivered through the handler.
 */
public class ImageLoader {
    private static final String TAG = ImageLoader.class.getName();

    /**
     * The bitmap cache that is used to store bitmaps that have already
     * been loaded.
     */
    final BitmapCache cache;

    /**
     * The handler that delivers loaded bitmaps back to the thread that
     * created this loader.
     */
    private final Handler handler = new Handler();

    /**
     * The async loader runnable that is used if a resource is not found in the
     * bitmap cache.
     */
    private final LoaderRunnable loaderRunnable = new LoaderRunnable();

    /**
     * The request queue. Every enqueued request is processed consecutively
     * by the loader thread.
     */
    private final ArrayList<LoadRequest> requestQueue;

    /**
     * The weak reference to the context that is used to initiate asset loading.
     */
    private WeakReference<Context> contextRef = null;

    /**
     * The loader thread that provides access to background async loading.
     */
    private Thread loaderThread = new Thread(loaderRunnable);

    /**
     * Creates a loader with the given cache and context.
     */
    private ImageLoader(BitmapCache c, Context context) {
        cache = c;
        requestQueue = new ArrayList<LoadRequest>();
        // The context is held weakly. Once it is collected, requests that still need loading are
        // dropped without a callback.
        this.contextRef = new WeakReference<Context>(context);
    }

    public static ImageLoader create(Context context) {
        // The handler field is a new Handler(), which binds to the calling thread's Looper. Create
        // must run on a thread with a Looper, and callbacks run on that thread.
        return new ImageLoader(new MemoryBitmapCache(), context);
    }

    /**
     * This routine attempts to load the requested resource.
     */
    public final BitmapDrawable loadBitmap(String assetName, Callback callback) {
        // A cached key whose soft reference has been cleared falls through and is loaded again.
        if (cache.contains(assetName)) {
            Bitmap bitmap = cache.get(assetName);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        // On a miss the request is queued and null is returned. The drawable arrives later through
        // the callback, which may be null.
        LoadRequest request = new LoadRequest(assetName, callback);
        synchronized (requestQueue) {
            requestQueue.add(request);
            // A Thread can be started only once, so a finished loader thread is replaced by a new
            // one running the same runnable. A thread that is still running picks up the new
            // request from the queue, and one that has found it empty has left a new thread here.
            if (loaderThread.getState() == Thread.State.NEW) {
                loaderThread.start();
            } else if (loaderThread.getState() == Thread.State.TERMINATED) {
                loaderThread = new Thread(loaderRunnable);
                loaderThread.start();
            }
        }
        return null;
    }

    public interface Callback {
        void onBitmapLoaded(BitmapDrawable d);
    }

    /**
     * Internal routine that provides wrapper around a loading request.
     */
    final class LoadRequest {
        /**
         * The asset path to load.
         */
        final String assetName;

        final Callback callback;

        public LoadRequest(String assetName, Callback callback) {
            this.assetName = assetName;
            this.callback = callback;
        }
    }

    /**
     * Partial bitmap cache interface.
     */
    protected interface BitmapCache {
        Bitmap get(String key);

        void put(String key, Bitmap bitmap);

        boolean contains(String key);
    }

    /**
     * Memory bitmap cache implementation that retains objects until garbage collector
     * destroys them.
     */
    protected final static class MemoryBitmapCache implements BitmapCache {
        /**
         * The internal cache reference map.
         */
        private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<String, SoftReference<Bitmap>>();

        public MemoryBitmapCache() {
        }

        @Override
        public final synchronized Bitmap get(String key) {
            // Callers must check contains first, because map.get returns null for an unknown key.
            // A known key can still yield null once the bitmap has been reclaimed.
            return map.get(key).get();
        }

        @Override
        public final synchronized void put(String key, Bitmap bitmap) {
            // The bitmap is stored through a soft reference, so it may be collected under memory
            // pressure while its key stays in the map.
            map.put(key, new SoftReference<Bitmap>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String key) {
            return map.containsKey(key);
        }
    }

    /**
     * Runnable object for the loading process. Only one instance of this
     * runnable exists in each loader.
     */
    final class LoaderRunnable implements Runnable {
        @Override
        public final void run() {
            synchronized (this) {
                // Requests are taken first in, first out until the queue is empty, and then the
                // thread ends.
                while (true) {
                    final LoadRequest request;
                    synchronized (requestQueue) {
                        if (requestQueue.size() == 0) {
                            // This thread is about to end, so the next request starts a new one.
                            loaderThread = new Thread(this);
                            return;
                        }
                        request = requestQueue.remove(0);
                    }
                    // A null entry stops processing and leaves any later requests in the queue.
                    if (request == null) {
                        break;
                    } else if (cache.contains(request.assetName) && cache.get(request.assetName) != null) {
                        // Image already loaded and available in the cache, so dispatch
                        // it to the controller on the UI thread.
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (request.callback != null) {
                                    // The cache is read again on the handler's thread. If the
                                    // bitmap was reclaimed in the meantime, no callback is made.
                                    Bitmap inner = cache.get(request.assetName);
                                    if (inner != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(inner));
                                    }
                                }
                            }
                        });
                    } else {
                        // We need to load the image from the assets directory associated
                        // with this context.
                        Context context = null;
                        if (contextRef != null) {
                            context = contextRef.get();
                        }
                        if (context != null) {
                            try {
                                // A failure to open the asset or a null decode drops the
                                // request with no callback.
                                InputStream is = context.getResources().getAssets().open(request.assetName);
                                try {
                                    final Bitmap bitmap = BitmapDecoder.decode(is);
                                    if (bitmap != null) {
                                        // The bitmap is cached before posting, so a repeated
                                        // request finds it.
                                        cache.put(request.assetName, bitmap);
                                        final BitmapDrawable d = new BitmapDrawable(context.getResources(), bitmap);
                                        handler.post(new Runnable() {
                                            @Override
                                            public final void run() {
                                                if (request.callback != null) {
                                                    request.callback.onBitmapLoaded(d);
                                                }
                                            }
                                        });
                                    }
                                } finally {
                                    try {
                                        // A failure on close is ignored, since the bitmap has
                                        // already been cached and posted.
                                        is.close();
                                    } catch (IOException ignore) {
                                    }
                                }
                            } catch (IOException ignore) {
                            }
                        }
                    }
                }
            }
        }
    }
}
