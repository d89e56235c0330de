package cn.brisarex.library.imageloader;

/**
 * 解码尺寸：图片按缩放方式缩小到这个宽高，不会放大
 */
public class ImageLoadSize {

    private final int width;
    private final int height;
    private final ImageScaleType scaleType;

    public ImageLoadSize(int width, int height, ImageScaleType scaleType) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
    }

    /**
     * The factor, at most 1, that brings an image of the given size to this size. For example
     * 4000x3000 into 1000x1000 gives 0.25 for CENTER_INSIDE (1000x750) and 1/3 for CENTER_CROP
     * (1333x1000).
     */
    float getScale(int imageWidth, int imageHeight) {
        float scaleX = width / (float) imageWidth;
        float scaleY = height / (float) imageHeight;
        float scale = scaleType == ImageScaleType.CENTER_INSIDE ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        return Math.min(scale, 1F);
    }

    @Override
    public String toString() {
        return width + "x" + height + "-" + scaleType;
    }
}
