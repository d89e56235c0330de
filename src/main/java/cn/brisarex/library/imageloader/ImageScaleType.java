package cn.brisarex.library.imageloader;

/**
 * 图片缩放方式，决定按 {@link ImageLoadSize} 解码时图片缩到多大
 */
public enum ImageScaleType {
    /**
     * 等比缩小到能铺满目标宽高，超出的部分由显示时裁掉
     */
    CENTER_CROP,
    /**
     * 等比缩小到整张图片都在目标宽高之内
     */
    CENTER_INSIDE
}
