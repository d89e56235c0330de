/*
 * A handle for one submitted load. cancel() sets a volatile flag that the worker and the
 * main-thread callbacks check, then cancels the worker's Future with interruption once one has
 * been attached.
 */
package cn.brisarex.library.imageloader;

import java.util.concurrent.Future;

/**
 * 一次图片加载，由 {@link ImageLoader#loadImage} 返回
 */
public class ImageLoadTask {

    private volatile boolean cancelled;

    private Future<?> future;

    ImageLoadTask() {
    }

    /**
     * 取消加载，之后不再有任何回调。重复调用或加载结束后调用都没有影响
     */
    public void cancel() {
        cancelled = true;
        Future<?> f;
        synchronized (this) {
            f = future;
        }
        if (f != null) {
            f.cancel(true);
        }
    }

    boolean isCancelled() {
        return cancelled;
    }

    synchronized void setFuture(Future<?> future) {
        this.future = future;
    }
}
