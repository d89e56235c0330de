/*
 * ListView adapter that shows one row per BusinessShowImg: its description text, plus a grid of
 * images taken from a comma-separated URL string. Tapping an image opens ImageBrowserActivity at
 * that image. Rows are recycled through a ViewHolder stored as the view's tag. The list is kept by
 * reference, so its owner changes it and then calls notifyDataSetChanged.
 */
package cn.syterix.smartconsumer.ui.activity.businessshow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.BusinessShowImg;
import cn.syterix.smartconsumer.ui.activity.addimages.JiuGongGeImageView;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class PullRefreshViewAdapter extends BaseAdapter {

    private List<BusinessShowImg> mcroMaterialInfos;
    private Context mContext;
    private LayoutInflater inflater;

    public PullRefreshViewAdapter(Context context, List<BusinessShowImg> mcroMaterialInfos) {

        this.mContext = context;
        this.mcroMaterialInfos = mcroMaterialInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView still index into the list
        // directly.
        return mcroMaterialInfos == null ? 0 : mcroMaterialInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return mcroMaterialInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Views are inflated and looked up only when no recycled view is offered; otherwise the
        // holder saved in the tag gives the same two views.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_business_show_new, null);
            viewHolder.tvImageType = (TextView) convertView.findViewById(R.id.item_business_show_new_desc);
            viewHolder.viewPics = (JiuGongGeImageView)convertView.findViewById(R.id.item_business_show_new_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置数据
        viewHolder.tvImageType.setText(mcroMaterialInfos.get(position).getComdesc());
        // imgUrl is split on commas and the literal text "null" is dropped. For example,
        // "a.jpg,null,b.jpg" yields three parts, and the grid shows only a.jpg and b.jpg.
        String images[] = mcroMaterialInfos.get(position).getImgUrl().split(",");
        // This list is built again on every bind and captured by the click listener, so the
        // browser receives exactly this row's images.
        final ArrayList<String> imageArrray = new ArrayList<>();
        for (String image : images
                ) {
            if (!image.equals("null")) {
                imageArrray.add(image);
            }
        }
        viewHolder.viewPics.setContentHorizontalPadding(10);
        viewHolder.viewPics.setContentVerticalPadding(10);
        viewHolder.viewPics.setImages(imageArrray);
        // The listener is replaced on every bind, so a recycled view never opens the images of the
        // row it showed before.
        viewHolder.viewPics.setOnImageClickListener(new JiuGongGeImageView.OnImageClickListener() {
            @Override
            public void onImageClick(int index) {
                // index is the position within the filtered list, which matches the list handed to
                // the browser.
                ImageBrowserActivity.startActivity(mContext, imageArrray, index, true);
            }

            @Override
            public void onImageDelete(int index) {

            }
        });
        return convertView;
    }

    public static class ViewHolder {
        private TextView tvImageType; //图片类型
        private JiuGongGeImageView viewPics; //图片展示
    }
}
