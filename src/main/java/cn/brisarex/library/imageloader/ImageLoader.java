/*
 * Loads images on a pool of three daemon threads and reports the results on the main thread.
 * loadImage submits a job that reads the file at the given path, downloading the URL into that
 * path first if the file is absent. The job then looks for a bitmap in an LRU memory cache keyed
 * by path, modification time, length and requested size, then for a reduced copy in a disk cache,
 * and finally decodes the file itself. Every callback is posted through a main-thread Handler and
 * is dropped once the task is cancelled. One shared instance, created lazily by getInstance, owns
 * the pool and the memory cache.
 */
package cn.brisarex.library.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import cn.brisarex.library.util.Logger;

/**
 * 图片加载器：在后台线程读取本地文件或下载图片，按尺寸解码，结果回调到主线程
 */
public class ImageLoader {

    /**
     * Size of the fixed pool: at most three loads run at once, and further submissions wait in the
     * executor's queue.
     */
    private static final int THREAD_COUNT = 3;
    /**
     * Timeouts in milliseconds for opening the connection and for each blocking read during a
     * download.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private static ImageLoader instance;

    private final ExecutorService executor;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LruCache<String, Bitmap> memoryCache;

    private ImageLoader() {
        executor = Executors.newFixedThreadPool(THREAD_COUNT, new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ImageLoader-" + count.incrementAndGet());
                // Daemon threads do not keep the process's JVM alive when they are the only
                // threads left.
                thread.setDaemon(true);
                return thread;
            }
        });
        // An eighth of the heap, counted in bytes of pixel data.
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting bytes instead of entries turns the limit into a memory budget. For
                // example, a 1000x750 bitmap at four bytes per pixel weighs 3,000,000.
                return value.getByteCount();
            }
        };
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and one thread pool.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 加载图片：filePath 的文件存在时直接解码，否则把 url 下载到 filePath 后解码
     *
     * @param options  加载参数
     * @param listener 回调，在主线程中调用
     * @return 可以取消的加载任务
     */
    public ImageLoadTask loadImage(final ImageLoadOptions options, final ImageLoadListener listener) {
        // The task is created before submission so the job can check its cancel flag. Its Future
        // is attached right after submit returns.
        final ImageLoadTask task = new ImageLoadTask();
        task.setFuture(executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    load(task, options, listener);
                } catch (Throwable e) {
                    // Out of memory included: a failed decode is reported like any other failure.
                    Logger.logW(Logger.COMMON, "ImageLoader: " + options.getFilePath() + " failed", e);
                    deliverFailed(task, listener, e.toString());
                }
            }
        }));
        return task;
    }

    private void load(ImageLoadTask task, ImageLoadOptions options, ImageLoadListener listener) throws IOException {
        File file = new File(options.getFilePath());
        ImageLoadListener.BitmapSource source = ImageLoadListener.BitmapSource.DISK;
        // A path that is missing, or that names a directory, leads to a download when a URL is
        // given.
        if (!file.isFile()) {
            String url = options.getUrl();
            if (url == null || url.length() == 0) {
                deliverFailed(task, listener, "file not found: " + file);
                return;
            }
            // download throws on any network or file error. The catch in loadImage turns that into
            // onLoadFailed.
            download(task, url, file, listener);
            source = ImageLoadListener.BitmapSource.NETWORK;
        }
        // When download returns early because of cancellation, the file was never written. This
        // check stops the load from going on to decode it.
        if (task.isCancelled()) {
            return;
        }

        ImageLoadSize size = options.getImageLoadSize();
        // The key names the file's current version, so a file rewritten under the same path is
        // decoded again.
        String key = file.getAbsolutePath() + "#" + file.lastModified() + "#" + file.length() + "#" + size;
        if (options.isMemoryCacheEnable()) {
            Bitmap cached = memoryCache.get(key);
            if (cached != null) {
                deliverSuccessful(task, listener, ImageLoadListener.BitmapSource.MEMORY, cached);
                return;
            }
        }

        // Reduced copies only exist when a decode size is set, so the disk cache is used only
        // then. A null from getDiskCacheFile also turns it off.
        File diskCacheFile = options.isDiskCacheEnable() && size != null ? getDiskCacheFile(key) : null;
        Bitmap bitmap = null;
        if (diskCacheFile != null && diskCacheFile.isFile()) {
            // A cache file that fails to decode leaves bitmap null, so the source file is decoded
            // instead.
            bitmap = BitmapFactory.decodeFile(diskCacheFile.getAbsolutePath());
        }
        if (bitmap == null) {
            bitmap = decode(file, size, diskCacheFile);
        }
        if (bitmap == null) {
            deliverFailed(task, listener, "cannot decode " + file);
            return;
        }
        // The bitmap is cached even if the task was cancelled meanwhile, so a later request for
        // the same file version and size can reuse it.
        if (options.isMemoryCacheEnable()) {
            memoryCache.put(key, bitmap);
        }
        deliverSuccessful(task, listener, source, bitmap);
    }

    /**
     * Decodes the file at most at the given size: first a power-of-two sample size, then an exact
     * scale. A reduced image is also written to diskCacheFile when that is not null.
     */
    private Bitmap decode(File file, ImageLoadSize size, File diskCacheFile) {
        String path = file.getAbsolutePath();
        // Without a size, the file is decoded at full resolution and never written to the disk
        // cache.
        if (size == null) {
            return BitmapFactory.decodeFile(path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass reads only the image dimensions into outWidth and outHeight and allocates no
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // Non-positive dimensions mean the header could not be read, and load reports this as a
        // decode failure.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        float scale = size.getScale(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while the sampled image would still be at least the target size.
        // For a scale of 0.3: 2×0.3=0.6 passes and 4×0.3=1.2 does not, so the sample size ends at
        // 2. A scale of 1 keeps it at 1.
        while (sampleSize * 2 * scale <= 1) {
            sampleSize *= 2;
        }
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, decodeOptions);
        // A scale of 1 means the image already fits. The decode is returned unchanged and no disk
        // cache copy is written.
        if (bitmap == null || scale >= 1) {
            return bitmap;
        }
        // The exact size comes from the original bounds, not from the sampled bitmap: 4000x3000 at
        // 0.25 gives 1000x750. max(1, …) keeps a tiny image from rounding to zero.
        int width = Math.max(1, Math.round(bounds.outWidth * scale));
        int height = Math.max(1, Math.round(bounds.outHeight * scale));
        // Sampling may already have reached the target, in which case no further scaling is done.
        if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // The old bitmap is recycled only when a new one was created, because the result may
            // be the source bitmap itself.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        if (diskCacheFile != null) {
            writeDiskCache(bitmap, diskCacheFile);
        }
        return bitmap;
    }

    /**
     * Reduced copies live in the app's cache folder, which Android also publishes as
     * java.io.tmpdir.
     */
    private File getDiskCacheFile(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder name = new StringBuilder();
            // The hex of the MD5 digest gives a 32-character file name that contains no path
            // separators.
            for (byte b : digest.digest(key.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b & 0xFF));
            }
            return new File(new File(System.getProperty("java.io.tmpdir"), "imageloader"), name.toString());
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        }
    }

    private void writeDiskCache(Bitmap bitmap, File cacheFile) {
        // The thread id in the temporary name keeps two workers writing the same entry from
        // sharing one file. The rename then publishes the entry only once it is complete.
        File tmp = new File(cacheFile.getPath() + "." + Thread.currentThread().getId() + ".tmp");
        try {
            cacheFile.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(tmp);
            try {
                // PNG keeps the alpha channel. Bitmaps without alpha are stored as JPEG at quality
                // 90.
                bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            // If the rename fails, the temporary copy is removed, so no partial entry is left
            // behind.
            if (!tmp.renameTo(cacheFile)) {
                tmp.delete();
            }
        } catch (IOException e) {
            tmp.delete();
            Logger.logW(Logger.COMMON, "ImageLoader: cannot write cache " + cacheFile, e);
        }
    }

    /**
     * The download goes to a temporary file beside the target and is renamed when complete, so a
     * partial download never counts as the cached image.
     */
    private void download(final ImageLoadTask task, String url, File file, final ImageLoadListener listener)
            throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        parent.mkdirs();
        // createTempFile picks a unique name in the target's own folder, so the final rename stays
        // within one directory.
        File tmp = File.createTempFile("download_" + file.getName(), ".tmp", parent);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            int code = connection.getResponseCode();
            // Only a 200 response is saved. Any other status becomes an IOException and so a
            // failure report.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // getContentLength returns -1 when the server sends no length, and that turns progress
            // reporting off below.
            final int total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                int transferred = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // A cancelled download stops here. The finally blocks close the streams and
                    // delete the partial file.
                    if (task.isCancelled()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    transferred += read;
                    // Progress is posted once per percent, and only when the size is known.
                    if (total > 0 && transferred * 100L / total != lastPercent) {
                        // For a 200000-byte image, each full 8192-byte read moves the percentage
                        // by about four, so each such read posts once.
                        lastPercent = (int) (transferred * 100L / total);
                        deliverProgress(task, listener, total, transferred);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The rename publishes the complete file at the target path. Afterwards the delete in
            // the outer finally has no temporary file left to remove.
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot save " + file);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Removes the partial file after a cancel, an error or a failed rename.
            tmp.delete();
        }
    }

    private void deliverProgress(final ImageLoadTask task, final ImageLoadListener listener,
                                 final int total, final int transferred) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The cancel check runs at delivery time on the main thread, so a cancel made
                // there before this message runs suppresses the callback.
                if (!task.isCancelled()) {
                    listener.onLoadProgressChange(total, transferred);
                }
            }
        });
    }

    private void deliverSuccessful(final ImageLoadTask task, final ImageLoadListener listener,
                                   final ImageLoadListener.BitmapSource source, final Bitmap bitmap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!task.isCancelled()) {
                    listener.onLoadSuccessful(source, bitmap);
                }
            }
        });
    }

    private void deliverFailed(final ImageLoadTask task, final ImageLoadListener listener, final String errMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!task.isCancelled()) {
                    listener.onLoadFailed(errMsg);
                }
            }
        });
    }
}
