/*
 * Image grid entry that adds nothing of its own; the item type, local file path and image URL are
 * all passed to the superclass.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import cn.syterix.smartconsumer.ui.activity.suggestionreport.SuggestionReportAdapterItem;

/**
 * 图片网格的一项：3 添加按钮，1 本地或已上传的图片（可删除），2 只显示的网络图片；
 * 与意见反馈的图片项相同
 */
public class CreateImportantEventAdapterItem extends SuggestionReportAdapterItem {

    public CreateImportantEventAdapterItem(int itemType, String filePath, String imageUrl) {
        super(itemType, filePath, imageUrl);
    }
}
