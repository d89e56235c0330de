/*
 * Adapter for a RecyclerView of business images with captions. The constructor keeps the caller's
 * list and sorts it in place by comdescType. sortData also rebuilds urls in the same order, so a
 * row's position indexes both lists, and a click on an image opens ImageBrowserActivity with the
 * full urls list and that position. Each bind forces the image to 300 by 400 pixels and loads it
 * with Glide, and recycled rows have their Glide request cleared.
 */
package cn.syterix.smartconsumer.ui.activity.businessinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.BusinessShowImg;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class BusinessShowListAdapter extends RecyclerView.Adapter<BusinessShowListAdapter.ViewHolder> {

    private List<BusinessShowImg> mDataset = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private Context mCtx;
    private LayoutInflater mInflater;
    private int dividerWidth;
    private int imgHeight;
    private List<Integer> mHeight;

    public BusinessShowListAdapter(Context mCtx, List<BusinessShowImg> myDataset) {
        this.mCtx = mCtx;
        this.mInflater = LayoutInflater.from(mCtx);
        // The reference is kept, not copied, so sorting, addData and clear all change the caller's
        // list.
        this.mDataset = myDataset;
        sortData();
    }

    public BusinessShowListAdapter(Object data) {
    }

    // Create new views (invoked by the layout manager)
    @Override
    public BusinessShowListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_business_show, parent, false);

        BusinessShowListAdapter.ViewHolder vh = new BusinessShowListAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final BusinessShowListAdapter.ViewHolder holder, final int position) {
        String uri = mDataset.get(position).getImgUrl();
        holder.itemIv.setTag(R.id.imageid, uri);
        // The cast needs the image's parent in item_business_show to be a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemIv.getLayoutParams();
        params.height=400;
        params.width=300;
        holder.itemIv.setLayoutParams(params);
        // The tag was just set to uri, so this reference comparison holds whenever uri is not
        // null. A null uri reads back as a null tag and skips both the image load and the caption.
        if (holder.itemIv.getTag(R.id.imageid) != null && uri == ((String) holder.itemIv.getTag(R.id.imageid))) {
            Glide.with(mCtx).load(uri).placeholder(R.mipmap.ic_launcher).into(holder.itemIv);
            holder.itemTv.setText(mDataset.get(position).getComdesc());
        }

        setItemListener(holder, position, mDataset.get(position).getImgUrl());
    }

    private void setItemListener(BusinessShowListAdapter.ViewHolder holder, final int position, String url) {
        if (holder != null) {
            holder.itemIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the index in the sorted mDataset, which matches urls because
                    // sortData fills both in the same order.
                    ImageBrowserActivity.startActivity(mCtx, urls, position);
                }
            });
        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the type of views you're using
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView itemIv;
        public TextView itemTv;

        public ViewHolder(View v) {
            super(v);
            itemIv = (ImageView) v.findViewById(R.id.item_business_show_image);
            itemTv = (TextView) v.findViewById(R.id.item_business_show_desc);
        }
    }

    public void getRandomHeight() {
        mHeight = new ArrayList<>();
        for (int i = 0; i <= mDataset.size(); i++) {
            // Math.random is in [0, 1), so each value runs from 300 to 699; the loop bound is
            // inclusive, giving size + 1 entries.
            mHeight.add((int) (300 + Math.random() * 400));
        }
    }

    public void sortData() {
        Collections.sort(mDataset, new Comparator<BusinessShowImg>() {
            @Override
            public int compare(BusinessShowImg one, BusinessShowImg another) {
                // Every item needs a non-null comdescType, or this call throws
                // NullPointerException during sorting.
                return one.getComdescType().compareTo(another.getComdescType());

            }

        });
        urls.clear();
        for (int i = 0; i < mDataset.size(); i++) {
            urls.add(mDataset.get(i).getImgUrl());
        }
    }

    public void addData(int pos, BusinessShowImg url) {
        mDataset.add(pos, url);
        notifyItemInserted(pos);
        // Re-sorting can move the new item away from pos, and urls is rebuilt to match.
        sortData();
    }

    /**
     * 清除数据
     */
    public void clear() {
        // Empties the caller's list too and does not notify the adapter, so the caller must
        // refresh the view afterwards.
        mDataset.clear();
        urls.clear();

    }

    /**
     * 加载显示缓存清除
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {

        if (holder != null) {
            Glide.clear(holder.itemIv);
        }
        super.onViewRecycled(holder);
    }
}
