package com.norradex.sawasdee.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * Keeps decoded pictures in memory and downloaded picture files on disk, in a folder of the app's
 * cache dir. The memory cache is held by a retained fragment, so it outlives the recreation of the
 * activity that asked for it.
 */
public class ImageCache {
    private static final String TAG = "ImageCache";
    /**
     * In bytes, while the memory cache is measured in kilobytes.
     */
    private static final int DISK_CACHE_SIZE = 10 * 1024 * 1024; // 10MB

    private final ImageCacheParams mParams;
    private final LruCache<String, Bitmap> mMemoryCache;
    private DiskLruCache mDiskCache;

    private ImageCache(ImageCacheParams params) {
        mParams = params;
        // The limit and the entry sizes are both in kilobytes. The floor of 1 makes a bitmap under
        // 1 KB still count against the limit.
        mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // In kilobytes, like the cache's size
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    /**
     * Returns the cache kept for the params' folder in this fragment manager, made on first use.
     */
    public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
        // One fragment, and so one cache, for each folder name. Params with a folder name already
        // in use get the cache that was made first.
        final String tag = TAG + "_" + params.diskCacheDir.getName();
        RetainFragment retainFragment = (RetainFragment) fragmentManager.findFragmentByTag(tag);
        if (retainFragment == null) {
            retainFragment = new RetainFragment();
            // Allowing state loss lets the fragment be added even after the activity has saved its
            // state.
            fragmentManager.beginTransaction().add(retainFragment, tag).commitAllowingStateLoss();
        }
        // A fragment kept from before keeps its cache, and the params given now are then ignored.
        if (retainFragment.imageCache == null) {
            retainFragment.imageCache = new ImageCache(params);
        }
        return retainFragment.imageCache;
    }

    public Bitmap getBitmapFromMemCache(String data) {
        return mMemoryCache.get(data);
    }

    public void addBitmapToMemCache(String data, Bitmap bitmap) {
        mMemoryCache.put(data, bitmap);
    }

    /**
     * Opens the disk cache, unless it is open already.
     */
    public synchronized void initDiskCache() {
        if (mDiskCache == null) {
            try {
                // App version 1 and one value for each entry. If opening fails, the cache stays
                // null and every load that misses memory yields null.
                mDiskCache = DiskLruCache.open(mParams.diskCacheDir, 1, 1, DISK_CACHE_SIZE);
            } catch (IOException e) {
                Log.e(TAG, "initDiskCache - " + e);
            }
        }
    }

    /**
     * The disk cache, or null while it is closed.
     */
    public synchronized DiskLruCache getDiskCache() {
        return mDiskCache;
    }

    public synchronized void flush() {
        if (mDiskCache != null) {
            try {
                mDiskCache.flush();
            } catch (IOException e) {
                Log.e(TAG, "flush - " + e);
            }
        }
    }

    public synchronized void close() {
        if (mDiskCache != null) {
            try {
                mDiskCache.close();
            } catch (IOException e) {
                Log.e(TAG, "close - " + e);
            }
            // Nulled so initDiskCache can open it again, and so readers see it as closed in the
            // meantime.
            mDiskCache = null;
        }
    }

    public static class ImageCacheParams {
        private final File diskCacheDir;
        /**
         * 5 * 1024 KB is 5 MB.
         */
        private int memCacheSize = 5 * 1024; // 5MB, in kilobytes

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
        }

        /**
         * Sizes the memory cache as this share (0.25f is a quarter) of the app's maximum memory.
         */
        public void setMemCacheSizePercent(float percent) {
            // For example, 0.25f of a 256 MB maximum is 64 MB, giving 65536 KB.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    /**
     * A fragment without a view that the fragment manager keeps across activity recreation.
     */
    public static class RetainFragment extends Fragment {
        private ImageCache imageCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The instance, and the imageCache it holds, survive configuration changes.
            setRetainInstance(true);
        }
    }
}
