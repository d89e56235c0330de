/*
 * Carries the settings of one image load: the file to read or download into, the URL to fetch, the
 * decode size, and whether the memory and disk caches take part. A Builder collects them, starting
 * with both caches on and no size, and build() copies its fields into a new ImageLoadOptions whose
 * fields are final. The getters are package-private, so only classes in this package read the
 * settings.
 */
package cn.brisarex.library.imageloader;

/**
 * 图片加载参数，由 {@link Builder} 创建
 */
public class ImageLoadOptions {

    private final String filePath;
    private final String url;
    private final ImageLoadSize imageLoadSize;
    private final boolean diskCacheEnable;
    private final boolean memoryCacheEnable;

    /**
     * Copies the builder's values at build time, so later setter calls on the same builder do not
     * change an instance already built.
     */
    private ImageLoadOptions(Builder builder) {
        filePath = builder.filePath;
        url = builder.url;
        imageLoadSize = builder.imageLoadSize;
        diskCacheEnable = builder.diskCacheEnable;
        memoryCacheEnable = builder.memoryCacheEnable;
    }

    String getFilePath() {
        return filePath;
    }

    String getUrl() {
        return url;
    }

    ImageLoadSize getImageLoadSize() {
        return imageLoadSize;
    }

    boolean isDiskCacheEnable() {
        return diskCacheEnable;
    }

    boolean isMemoryCacheEnable() {
        return memoryCacheEnable;
    }

    public static class Builder {

        private final String filePath;
        private final String url;
        /**
         * Stays null until it is set. The loader then decodes at full size and skips the disk
         * cache, because that cache only holds reduced copies.
         */
        private ImageLoadSize imageLoadSize;
        private boolean diskCacheEnable = true;
        private boolean memoryCacheEnable = true;

        /**
         * 加载本地图片
         *
         * @param filePath 图片文件路径
         */
        public Builder(String filePath) {
            // An empty URL makes this a local-only load: the loader reports a missing file as a
            // failure instead of downloading it.
            this(filePath, "");
        }

        /**
         * 文件存在时加载文件，否则把 url 下载到 filePath 再加载
         *
         * @param filePath 图片文件路径，也是下载保存的位置
         * @param url      图片地址，空串表示只加载本地文件
         */
        public Builder(String filePath, String url) {
            this.filePath = filePath;
            this.url = url;
        }

        /**
         * 是否把缩小后的图片另存到磁盘缓存，默认 true。下载的原图总是保存在 filePath
         */
        public Builder setDiskCacheEnable(boolean diskCacheEnable) {
            this.diskCacheEnable = diskCacheEnable;
            return this;
        }

        /**
         * 是否把解码后的图片保存在内存缓存中，默认 true
         */
        public Builder setMemoryCacheEnable(boolean memoryCacheEnable) {
            this.memoryCacheEnable = memoryCacheEnable;
            return this;
        }

        /**
         * 解码尺寸，不设置时按原图大小解码
         */
        public Builder setImageLoadSize(ImageLoadSize imageLoadSize) {
            this.imageLoadSize = imageLoadSize;
            return this;
        }

        public ImageLoadOptions build() {
            return new ImageLoadOptions(this);
        }
    }
}
