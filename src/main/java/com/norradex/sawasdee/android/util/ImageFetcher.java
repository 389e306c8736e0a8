/*
 * Loads pictures by URL into ImageViews through a memory cache, a disk cache and a pool of two
 * daemon threads. loadImage answers from memory on the calling thread. Otherwise it tags the view
 * with a LoadTask and queues it; the task reads or downloads the file through the disk cache,
 * decodes it, stores it in memory and posts the bitmap back to the main thread. The view's tag is
 * the shared state that tells a task whether its view still wants it. addImageCache must run
 * before loadImage, because every load reads the cache it sets, and setPauseWork and
 * setExitTasksEarly gate tasks through one lock.
 */
package com.norradex.sawasdee.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads pictures by their URL into ImageViews. A picture is taken from the memory cache when it is
 * there; otherwise a background thread reads it from the disk cache, downloading it into the disk
 * cache first when needed, and decodes it sampled down to the image size.
 */
public class ImageFetcher {
    private static final String TAG = "ImageFetcher";
    private static final int FADE_IN_TIME = 200;
    /**
     * Two threads, so at most two loads run at once; daemon threads never keep the process alive
     * on their own.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Resources mResources;
    /**
     * Results are posted to the main thread, since views may only be touched there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Both flags are changed under this lock and tasks wait on it, so a waiting task wakes on
     * every change of either flag.
     */
    private final Object mPauseWorkLock = new Object();
    private ImageCache mImageCache;
    private int mImageSize;
    private int mLoadingImage;
    private boolean mFadeInBitmap = true;
    /**
     * Volatile because tasks and the posted runnable also read these flags outside the lock.
     */
    private volatile boolean mPauseWork = false;
    private volatile boolean mExitTasksEarly = false;

    public ImageFetcher(Context context, int imageSize) {
        mResources = context.getResources();
        mImageSize = imageSize;
    }

    /**
     * Shows the picture of the URL in the ImageView. A view that is handed a new URL before the
     * last one loaded shows only the new one. True when the picture is shown at once, from the
     * memory cache.
     */
    public boolean loadImage(Object data, ImageView imageView) {
        if (data == null) {
            return false;
        }
        final String url = String.valueOf(data);
        // A LoadTask tag marks a load that is still in flight for this view.
        final Object pending = imageView.getTag();
        final Bitmap bitmap = mImageCache.getBitmapFromMemCache(url);
        if (pending instanceof LoadTask) {
            // When the same URL is still loading and not yet in memory, the running task is kept
            // rather than starting a second one.
            if (bitmap == null && ((LoadTask) pending).mUrl.equals(url)) {
                return false; // already on its way
            }
            ((LoadTask) pending).mCancelled = true;
        }
        // Any older task was cancelled just above, so a memory hit only clears the tag and shows
        // the bitmap at once, with no fade.
        if (bitmap != null) {
            imageView.setTag(null);
            imageView.setImageDrawable(new BitmapDrawable(mResources, bitmap));
        } else {
            final LoadTask task = new LoadTask(url, imageView);
            // Tagging before execute lets the task recognise itself as the view's current load. A
            // later call that replaces the tag makes this task drop its result.
            imageView.setTag(task);
            if (mLoadingImage != 0) {
                imageView.setImageResource(mLoadingImage);
            } else {
                imageView.setImageDrawable(null);
            }
            EXECUTOR.execute(task);
        }
        return bitmap != null;
    }

    public void setLoadingImage(int resId) {
        mLoadingImage = resId;
    }

    public void setImageSize(int size) {
        mImageSize = size;
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    public void addImageCache(FragmentManager fragmentManager,
                              ImageCache.ImageCacheParams cacheParams) {
        mImageCache = ImageCache.getInstance(fragmentManager, cacheParams);
        // If opening fails, the cache stays null and processBitmap returns null for every URL.
        mImageCache.initDiskCache();
    }

    /**
     * While true, background loads wait before they start.
     */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            // Wakes tasks blocked in LoadTask.run so they recheck the flags.
            mPauseWorkLock.notifyAll();
        }
    }

    /**
     * While true, pending and waiting loads quit without loading or showing anything.
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        synchronized (mPauseWorkLock) {
            mExitTasksEarly = exitTasksEarly;
            mPauseWorkLock.notifyAll();
        }
    }

    public void flushCache() {
        mImageCache.flush();
    }

    public void closeCache() {
        mImageCache.close();
    }

    /**
     * Reads the URL's file from the disk cache, downloading it there when it is missing, and
     * decodes it. Null when it can't be had.
     */
    private Bitmap processBitmap(String url) {
        final DiskLruCache diskCache = mImageCache.getDiskCache();
        if (diskCache == null) {
            return null;
        }
        final String key = hashKeyForDisk(url);
        try {
            // A snapshot means the file is already on disk, so nothing is downloaded.
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot == null) {
                // edit returns null while another edit of the same key is open; the second get
                // below then finds the file only if that other edit has already committed.
                final DiskLruCache.Editor editor = diskCache.edit(key);
                if (editor != null) {
                    if (downloadUrlToStream(url, editor.newOutputStream(0))) {
                        editor.commit();
                    } else {
                        // Aborting drops the partial file, so a failed download leaves no entry
                        // and a later load tries again.
                        editor.abort();
                    }
                }
                snapshot = diskCache.get(key);
            }
            if (snapshot == null) {
                return null;
            }
            // The whole file is read into memory because decoding passes over the bytes twice,
            // once for bounds and once for pixels.
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                copy(snapshot.getInputStream(0), bytes);
            } finally {
                snapshot.close();
            }
            return decodeSampledBitmap(bytes.toByteArray(), mImageSize);
        } catch (IOException | IllegalStateException e) { // IllegalStateException: cache closed
            Log.e(TAG, "processBitmap - " + e);
            return null;
        }
    }

    private static boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        // The editor's stream is closed on success and failure alike, before the caller commits or
        // aborts.
        try (OutputStream out = outputStream) {
            urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
            // An HTTP error status such as 404 makes getInputStream throw, so the entry is
            // aborted.
            copy(urlConnection.getInputStream(), out);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "downloadUrlToStream - " + urlString + " - " + e);
            return false;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    private static void copy(InputStream inputStream, OutputStream out) throws IOException {
        // Closes only the input stream; the caller owns the output.
        try (InputStream in = inputStream) {
            final byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    /**
     * Decodes at the largest power-of-two reduction that keeps both sides at least reqSize.
     */
    private static Bitmap decodeSampledBitmap(byte[] data, int reqSize) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        // For a 400 by 400 picture and reqSize 100: 400/2 and 400/4 both stay at least 100, so the
        // sample size doubles to 4. Then 400/8 = 50 stops the loop, and the picture decodes at 100
        // by 100. A picture smaller than reqSize keeps 1.
        while (options.outWidth / (options.inSampleSize * 2) >= reqSize
                && options.outHeight / (options.inSampleSize * 2) >= reqSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * A disk cache key for the URL (lower-case letters, digits and '-'): its MD5 in hex.
     */
    private static String hashKeyForDisk(String url) {
        try {
            final StringBuilder key = new StringBuilder();
            // Each digest byte becomes two hex digits, which gives a 32-character key.
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            // The fallback is the decimal hashCode, which may start with '-'.
            return String.valueOf(url.hashCode());
        }
    }

    private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
        final BitmapDrawable drawable = new BitmapDrawable(mResources, bitmap);
        if (mFadeInBitmap) {
            // Fades from transparent to the picture over FADE_IN_TIME milliseconds.
            final TransitionDrawable transition = new TransitionDrawable(
                    new Drawable[]{new ColorDrawable(Color.TRANSPARENT), drawable});
            imageView.setImageDrawable(transition);
            transition.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * One background load. It shows its picture only while its view still waits for it.
     */
    private class LoadTask implements Runnable {
        private final String mUrl;
        private final WeakReference<ImageView> mImageViewReference;
        /**
         * loadImage sets this on the main thread and the worker reads it, hence volatile.
         */
        private volatile boolean mCancelled;

        LoadTask(String url, ImageView imageView) {
            mUrl = url;
            mImageViewReference = new WeakReference<>(imageView);
        }

        @Override
        public void run() {
            synchronized (mPauseWorkLock) {
                // The task waits only while paused. Exit-early or cancellation also end the wait,
                // so a replaced task does not hold a pool thread until work resumes.
                while (mPauseWork && !mExitTasksEarly && !mCancelled) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                        // An interrupted task ends without loading or posting anything.
                        return;
                    }
                }
            }
            Bitmap bitmap = null;
            // Skips disk and network when tasks are exiting early or the view has moved on. A null
            // result is still posted, so the tag gets cleared.
            if (!mExitTasksEarly && getAttachedImageView() != null) {
                bitmap = processBitmap(mUrl);
            }
            if (bitmap != null) {
                // The bitmap is cached even if the view has moved on, so a later request for the
                // same URL is a memory hit.
                mImageCache.addBitmapToMemCache(mUrl, bitmap);
            }
            final Bitmap result = bitmap;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the main thread, because the view may have been handed another
                    // URL while decoding ran.
                    final ImageView imageView = getAttachedImageView();
                    if (imageView != null) {
                        // Clearing the tag marks the view as idle. A failed load leaves what
                        // loadImage put there, such as the loading image.
                        imageView.setTag(null);
                        if (result != null && !mExitTasksEarly) {
                            setImageBitmap(imageView, result);
                        }
                    }
                }
            });
        }

        private ImageView getAttachedImageView() {
            final ImageView imageView = mImageViewReference.get();
            // The tag is compared by identity: the task counts only while it is the view's current
            // load, has not been cancelled, and the view has not been collected.
            return !mCancelled && imageView != null && imageView.getTag() == this ? imageView : null;
        }
    }
}
