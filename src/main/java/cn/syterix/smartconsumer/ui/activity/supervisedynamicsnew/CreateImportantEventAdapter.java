/*
 * Binds a list of picture items into square grid cells for a RecyclerView and picks one of three
 * layouts from each item's type. The constructor works out a single LayoutParams from the screen
 * width. convert applies that same instance to every cell and then loads an image whose source
 * depends on the type.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.brisarex.library.imageloader.view.AsyncImageView;
import cn.brisarex.library.util.AppUtil;
import cn.brisarex.library.util.Logger;
import cn.brisarex.library.util.StringUtils;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.data.sdcard.PathConfig;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CreateImportantEventAdapter extends BaseMultiItemQuickAdapter<CreateImportantEventAdapterItem, CreateImportantEventAdapter.ViewHolder> {
    private int dividerWidth;
    private Context context;
    private LinearLayout.LayoutParams params;


    public CreateImportantEventAdapter(Context context, List<CreateImportantEventAdapterItem> data) {
        super(data);
        this.context = context;
        // item types: 3 = add, 1 = create, 2 = display
        addItemType(3, R.layout.layout_add_pic);
        addItemType(1, R.layout.layout_create_task_pic);
        addItemType(2, R.layout.layout_display_task_pic);
        // Three cells with four gaps of 12dp fill the screen width. At 1080 px wide with a 36 px
        // gap, each side is (1080 - 144) / 3 = 312 px, and the bottom margin puts the same gap
        // between rows.
        dividerWidth = AppUtil.dipTopx(context, 12);
        int width = (AppUtil.getDisplayWidthPixels(context) - 4 * dividerWidth) / 3;
        params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(0, 0, 0, dividerWidth);
    }

    @Override
    protected void convert(ViewHolder helper, CreateImportantEventAdapterItem item) {
        // Every cell shares this one params object, so changing it resizes all of them. Type 3
        // cells get only this sizing, because convert has no case for them.
        helper.itemView.setLayoutParams(params);
        Logger.log(1, TAG + " -> convert -> : item" + item.toString());
        switch (helper.getItemViewType()) {
            case 2:
                // Display items always load the remote URL, together with a cache file whose path
                // is derived from that URL.
                helper.dispImageView.loadImage(PathConfig.createImageCacheFile(item.getImageUrl()).getAbsolutePath(), item.getImageUrl());
                break;
            case 1:
                // A blank local path means the picture exists only remotely, so it is loaded like
                // a display item. Otherwise the local file is shown and the URL argument is left
                // empty.
                if(StringUtils.isTrimEmpty(item.getFilePath())){
                    helper.createImageView.loadImage(PathConfig.createImageCacheFile(item.getImageUrl()).getAbsolutePath(), item.getImageUrl());
                }else{
                    helper.createImageView.loadImage(item.getFilePath(), "");
                }

                // Registers the delete and image children so the adapter's child-click listener
                // receives taps on them.
                helper.addOnClickListener(R.id.create_task_pic_delete).addOnClickListener(R.id.create_task_pic_image);
                break;
        }

    }

    class ViewHolder extends BaseViewHolder {
        AsyncImageView dispImageView;
        AsyncImageView createImageView;

        public ViewHolder(View view) {
            super(view);
            // Looks up both image views; convert uses only the one that matches the item's type.
            dispImageView = view.findViewById(R.id.display_task_pic_image);
            createImageView = view.findViewById(R.id.create_task_pic_image);
        }
    }
}
