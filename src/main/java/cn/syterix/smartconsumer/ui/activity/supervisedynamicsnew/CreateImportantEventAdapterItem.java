package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 图片网格的一项：3 添加按钮，1 本地或已上传的图片（可删除），2 只显示的网络图片
 */
public class CreateImportantEventAdapterItem implements MultiItemEntity {

    private int itemType;
    //本地图片路径
    private String filePath;
    //网络图片地址
    private String imageUrl;

    public CreateImportantEventAdapterItem(int itemType, String filePath, String imageUrl) {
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

    @Override
    public String toString() {
        return "CreateImportantEventAdapterItem{" +
                "itemType=" + itemType +
                ", filePath='" + filePath + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
