/*
 * Binds each CommentInfo to a list row as four labelled text lines and an image grid built from a
 * comma-separated string of image addresses. Tapping a grid image opens ImageBrowserActivity at
 * that index with the row's full image list. Only the three-argument constructor sets the Context
 * that image taps use. ViewHolder looks up the row's views once so that convert only fills them.
 */
package cn.syterix.smartconsumer.ui.activity.mycomment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.CommentInfo;
import cn.syterix.smartconsumer.ui.activity.addimages.JiuGongGeImageView;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCommentListAdapter extends BaseQuickAdapter<CommentInfo, MyCommentListAdapter.ViewHolder> {

    private Context context;

    public MyCommentListAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    public MyCommentListAdapter(Context context, int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(MyCommentListAdapter.ViewHolder helper, CommentInfo item) {
        // String.format turns a null value into the text "null", so a missing merchant name shows
        // as "商家：null".
        helper.businessTv.setText(String.format("商家：%s",item.getComName()));
        helper.scoreTv.setText(String.format("评分：%s",item.getTotalPoint()));
        helper.createDateTv.setText(String.format("日期：%s",item.getCreateDate()));
        helper.contentTv.setText(String.format("评论内容：%s",item.getConsComment()));
        // A new list is built on every bind so that the click listener created below keeps this
        // row's images, not a recycled row's.
        final ArrayList<String> imageArrray= new ArrayList();
        if (item.getImgurl() != null) {
            // Splitting "a.jpg,b.jpg" gives two entries, and a trailing comma adds no empty entry.
            // An empty string still gives one empty entry. A null string leaves the grid empty.
            imageArrray.addAll(Arrays.asList(item.getImgurl().split(",")));
        }
        helper.commentGrid.setImages(imageArrray);
        // The listener is replaced on every bind because rows are recycled and each listener holds
        // one row's list.
        helper.commentGrid.setOnImageClickListener(new JiuGongGeImageView.OnImageClickListener() {
            @Override
            public void onImageClick(int index) {
                ImageBrowserActivity.startActivity(context, imageArrray, index);
            }

            @Override
            public void onImageDelete(int index) {

            }
        });

    }

    /**
     * Finds the row's views by id once per row, so the layout must contain these ids with matching
     * widget types.
     */
    public class ViewHolder extends BaseViewHolder {

        private TextView businessTv;
        private TextView scoreTv;
        private TextView createDateTv;
        private TextView contentTv;
        private JiuGongGeImageView commentGrid;

        public ViewHolder(View view) {
            super(view);
            businessTv = view.findViewById(R.id.comment_business_name);
            scoreTv = view.findViewById(R.id.comment_score);
            createDateTv = view.findViewById(R.id.comment_create_date);
            contentTv = view.findViewById(R.id.comment_cons);
            commentGrid = view.findViewById(R.id.comment_image);
        }
    }
}
