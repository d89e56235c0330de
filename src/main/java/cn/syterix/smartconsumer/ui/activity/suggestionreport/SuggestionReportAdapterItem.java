/*
 * One cell of the image grid for a multi-type adapter. getItemType returns the type fixed at
 * construction, which the adapter uses to choose the cell. There are no setters, so path, URL and
 * type never change after creation.
 */
package cn.syterix.smartconsumer.ui.activity.suggestionreport;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 图片列表的一项：3 添加按钮，1 本地图片（可删除），2 网络图片
 */
public class SuggestionReportAdapterItem implements MultiItemEntity {

    private int itemType;
    //本地图片路径
    private String filePath;
    //网络图片地址
    private String imageUrl;

    public SuggestionReportAdapterItem(int itemType, String filePath, String imageUrl) {
        this.itemType = itemType;
        this.filePath = filePath;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
