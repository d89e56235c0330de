/*
 * Feeds a three-column image grid from SuggestionReportAdapterItem entries and picks a layout per
 * item type: types 3, 1 and 2 map to the add, create and display layouts. The constructor fixes
 * one square cell size from the screen width. convert applies that size to every row, loads the
 * image and registers child click ids, so delete and image taps reach the base adapter's
 * child-click listener.
 */
package cn.syterix.smartconsumer.ui.activity.suggestionreport;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.brisarex.library.imageloader.view.AsyncImageView;
import cn.brisarex.library.util.AppUtil;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.data.sdcard.PathConfig;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 意见举报adapter
 */
public class SuggestionReportAdapter extends BaseMultiItemQuickAdapter<SuggestionReportAdapterItem, SuggestionReportAdapter.ViewHolder> {

    private Context context;

    /**
     * Gap in pixels converted from 12dp, used both for the cell width and for the bottom margin.
     */
    private int dividerWidth;
    private LinearLayout.LayoutParams params;

    public SuggestionReportAdapter(Context context, List<SuggestionReportAdapterItem> suggestionReportAdapterItems) {
        super(suggestionReportAdapterItems);
        this.context = context;
        addItemType(3, R.layout.layout_add_pic);
        addItemType(1, R.layout.layout_create_task_pic);
        addItemType(2, R.layout.layout_display_task_pic);

        dividerWidth = AppUtil.dipTopx(context, 12);
        // Takes four gaps across three cells. For example, a 1080px screen with 36px gaps gives
        // (1080 - 144) / 3 = 312px squares.
        int width = (AppUtil.getDisplayWidthPixels(context) - dividerWidth * 4) / 3;
        params = new LinearLayout.LayoutParams(width, width);
        // Only the bottom margin is set here.
        params.setMargins(0, 0, 0, dividerWidth);
    }

    @Override
    protected void convert(ViewHolder helper, SuggestionReportAdapterItem item) {
        helper.itemView.setLayoutParams(params);
        switch (helper.getItemViewType()) {
            case 1:
                // A local file path wins. Without one, the image loads from its URL along with a
                // cache file path derived from that URL.
                if (StringUtils.isTrimEmpty(item.getFilePath())) {
                    helper.createImageView.loadImage(PathConfig.createImageCacheFile(item.getImageUrl()).getAbsolutePath(), item.getImageUrl());
                } else {
                    helper.createImageView.loadImage(item.getFilePath(), "");
                }
                helper.addOnClickListener(R.id.create_task_pic_delete).addOnClickListener(R.id.create_task_pic_image);

                break;

            // Display items always load through the URL and its cache path and ignore any file
            // path.
            case 2:
                helper.dispImageView.loadImage(PathConfig.createImageCacheFile(item.getImageUrl()).getAbsolutePath(), item.getImageUrl());
                helper.addOnClickListener(R.id.display_task_pic_delete);
                helper.addOnClickListener(R.id.display_task_pic_image);

                break;
            // The add tile needs no binding beyond the shared cell size.
            case 3:
                break;

        }
    }

    class ViewHolder extends BaseViewHolder {

        AsyncImageView dispImageView;
        AsyncImageView createImageView;

        /**
         * Each holder looks up both image ids, and an id absent from the inflated layout yields
         * null. convert therefore uses only the field that matches the view type.
         */
        public ViewHolder(View view) {
            super(view);

            dispImageView = (AsyncImageView) view.findViewById(R.id.display_task_pic_image);
            createImageView = (AsyncImageView) view.findViewById(R.id.create_task_pic_image);

        }
    }

}
