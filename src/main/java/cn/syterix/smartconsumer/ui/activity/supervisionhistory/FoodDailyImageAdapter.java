/*
 * Shows each string item as a square image in an AsyncImageView, sized by the imgHeight passed at
 * construction. convert sizes the view, sets a default picture for the idle, loading and failed
 * states, then asks the view to load the item. It passes a cache file path that
 * PathConfig.createImageCacheFile derives from that same item.
 */
package cn.syterix.smartconsumer.ui.activity.supervisionhistory;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brisarex.library.imageloader.view.AsyncImageView;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.app.PathConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FoodDailyImageAdapter extends BaseQuickAdapter<String, FoodDailyImageAdapter.ViewHolder> {
    private Context context;
    private int imgHeight;
    private RelativeLayout.LayoutParams layoutParams;

    public FoodDailyImageAdapter(Context context, int layoutResId, @Nullable List<String> data, int imgHeight) {
        super(layoutResId, data);
        this.context = context;
        this.imgHeight=imgHeight;
        // One LayoutParams of imgHeight by imgHeight is built here and applied to every row. For
        // example, imgHeight 200 gives 200 by 200 pixel views.
        layoutParams=new RelativeLayout.LayoutParams(imgHeight,imgHeight);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        helper.imageView.setLayoutParams(layoutParams);
        // The default picture is set before loading, so a recycled row stops showing its previous
        // image while the new one loads.
        helper.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_pic));
        helper.imageView.setImageLoadFailedDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_pic));
        helper.imageView.setImageLoadingDrawable(ContextCompat.getDrawable(context, R.drawable.ic_default_pic));
        String cacheFilePath = PathConfig.createImageCacheFile(item).getAbsolutePath();
        helper.imageView.loadImage(cacheFilePath, item);
    }

    class ViewHolder extends BaseViewHolder {
        public AsyncImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (AsyncImageView)itemView.findViewById(R.id.food_daily_image_av);
        }
    }
}
