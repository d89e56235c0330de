package cn.brisarex.library.imageloader;

import android.graphics.Bitmap;

/**
 * 图片加载回调，都在主线程中调用
 */
public interface ImageLoadListener {

    /**
     * 加载失败
     *
     * @param errMsg 失败原因
     */
    void onLoadFailed(String errMsg);

    /**
     * 加载成功
     *
     * @param source 图片来自哪里
     * @param bitmap 解码后的图片
     */
    void onLoadSuccessful(BitmapSource source, Bitmap bitmap);

    /**
     * 下载进度，只在从网络下载时调用
     *
     * @param totalSize       总字节数
     * @param transferredSize 已下载的字节数
     */
    void onLoadProgressChange(int totalSize, int transferredSize);

    /**
     * 图片来源
     */
    enum BitmapSource {
        /**
         * 内存缓存
         */
        MEMORY,
        /**
         * 本地文件或磁盘缓存
         */
        DISK,
        /**
         * 刚从网络下载
         */
        NETWORK
    }

    /**
     * 空实现，只需重写关心的方法
     */
    class SimpleImageLoadListener implements ImageLoadListener {

        @Override
        public void onLoadFailed(String errMsg) {
        }

        @Override
        public void onLoadSuccessful(BitmapSource source, Bitmap bitmap) {
        }

        @Override
        public void onLoadProgressChange(int totalSize, int transferredSize) {
        }
    }
}
