/*
 * Binds CommentInfo items to RecyclerView rows for the BaseQuickAdapter library, which calls
 * convert for each visible item and its ViewHolder. Each row shows labelled fields, an image grid
 * that opens a full-screen browser, and a read-only star rating averaged from four scores. The
 * company title is styled as a link that opens MyCommentActivity for that company. The data list
 * passed in is the one the adapter displays.
 */
package cn.syterix.smartconsumer.ui.activity.publiccomment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.CommentInfo;
import cn.syterix.smartconsumer.ui.activity.addimages.JiuGongGeImageView;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;
import cn.syterix.smartconsumer.ui.activity.main.MyCommentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublicCommentAdapterNew extends BaseQuickAdapter<CommentInfo, PublicCommentAdapterNew.ViewHolder> {

    /**
     * Used for the link colour, the title click and image browsing, and set only by the
     * three-argument constructor.
     */
    private Context context;

    public PublicCommentAdapterNew(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    public PublicCommentAdapterNew(Context context, int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, final CommentInfo item) {

        // The labels come from format strings; a null value prints as "null" inside the label.
        helper.tvTitle.setText(String.format("商家：%s", item.getComName()));
        helper.tvTitle.setTextColor(context.getResources().getColor(R.color.qr_blue));
        helper.tvTitle.setClickable(true);
        helper.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the company name of the item bound to this row, captured through the
                // final parameter.
                MyCommentActivity.startActivity(context, item.getComName());
            }
        });

        helper.peopleName.setText(String.format("昵称：%s", item.getConsNickname()));
        helper.tvTime.setText(String.format("日期：%s", item.getCreateDate()));
        helper.tvContent.setText(String.format("评论内容：%s", item.getConsComment()));
        final ArrayList<String> imageArrray = new ArrayList<>();
        // Every comma-separated piece of getImgurl other than a "null" placeholder becomes a thumbnail.
        // For example, "a.jpg,null,b.jpg" gives two images, and a missing getImgurl none.
        if (item.getImgurl() != null) {
            for (String piece : Arrays.asList(item.getImgurl().split(","))) {
                if (!"null".equals(piece)) {
                    imageArrray.add(piece);
                }
            }
        }
        helper.commentGrid.setImages(imageArrray);
        helper.commentGrid.setOnImageClickListener(new JiuGongGeImageView.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // imageArrray is rebuilt on each bind, so a tap opens the images of the item now
                // bound to the row.
                ImageBrowserActivity.startActivity(context, imageArrray, position);
            }

            @Override
            public void onImageDelete(int position) {

            }
        });
        // Same mean as the older adapter: a sum of 16 over four scores gives 4.0 stars, and the
        // bar is left in indicator mode.
        final float totalCount = item.getOpEnvironment() + item.getOpService() + item.getOpTaste() + item.getOpPrice();
        helper.ratingBar.setIsIndicator(false);
        helper.ratingBar.setRating(totalCount / 4f);
        helper.ratingBar.setIsIndicator(true);

    }

    /**
     * Looks up each child view once when the row is created. The image grid here uses the id
     * public_comment_image.
     */
    public class ViewHolder extends BaseViewHolder {

        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;
        private JiuGongGeImageView commentGrid;
        private TextView peopleName;
        private RatingBar ratingBar;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvContent = view.findViewById(R.id.tv_content);
            commentGrid = view.findViewById(R.id.public_comment_image);
            peopleName = view.findViewById(R.id.people_name);
            ratingBar = view.findViewById(R.id.ratingbar);
        }
    }


}
