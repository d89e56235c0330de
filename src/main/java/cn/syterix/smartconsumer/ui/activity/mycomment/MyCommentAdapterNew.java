/*
 * Binds each CommentInfo to a row showing merchant, nickname, date and text, a grid of its images
 * and a read-only star rating. ViewHolder looks up the row's views once, and convert fills them on
 * each bind and wires image taps to open ImageBrowserActivity at the tapped image. The stars show
 * the average of the four sub-scores.
 */
package cn.syterix.smartconsumer.ui.activity.mycomment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RatingBar;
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

public class MyCommentAdapterNew extends BaseQuickAdapter<CommentInfo, MyCommentAdapterNew.ViewHolder>{
    /**
     * Used only to launch the image browser; set by the three-argument constructor.
     */
    private Context context;
    public MyCommentAdapterNew(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }
    public MyCommentAdapterNew(Context context,int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(ViewHolder helper, CommentInfo item) {

        helper.tvTitle.setText(String.format("商家：%s",item.getComName()));
        helper.peopleName.setText(String.format("昵称：%s",item.getConsNickname()));

        helper.tvTime.setText(String.format("日期：%s",item.getCreateDate()));
        helper.tvContent.setText(String.format("评论内容：%s",item.getConsComment()));
        // Built fresh on each bind and captured by the listener below, so a tap opens this row's
        // images and not those of a recycled row.
        final ArrayList<String> imageArrray = new ArrayList<>();
        // imgurl is a comma-separated URL list. An empty string still splits into one element
        // holding "", and a missing one gives no images.
        if (item.getImgurl() != null) {
            imageArrray.addAll(Arrays.asList(item.getImgurl().split(",")));
        }
        helper.commentGrid.setImages(imageArrray);
        helper.commentGrid.setOnImageClickListener(new JiuGongGeImageView.OnImageClickListener() {
            @Override
            public void onImageDelete(int position) {

            }

            @Override
            public void onImageClick(int position) {
                // position indexes the same list the grid was given.
                ImageBrowserActivity.startActivity(context,(List) imageArrray,position);
            }
        });
        // Sum of the four scores, divided by 4 below. Example: environment 4, service 5, taste 3
        // and price 4 sum to 16 and show 4 stars.
        float totalCount=item.getOpEnvironment()+item.getOpService()
                +item.getOpTaste()+item.getOpPrice();


        // The bar is made interactive while the rating is set, then turned back into an indicator
        // so the user cannot change it.
        helper.ratingBar.setIsIndicator(false);
        helper.ratingBar.setRating(totalCount/4);
        helper.ratingBar.setIsIndicator(true);

    }
    /**
     * Holds the row views found once when the row is created, so convert does not search the
     * layout on every bind.
     */
    public class ViewHolder extends BaseViewHolder{

        private TextView tvTitle,peopleName,tvTime,tvContent;
        private RatingBar ratingBar;
        private JiuGongGeImageView commentGrid;

        public ViewHolder(View view) {
            super(view);
            tvTitle = (TextView)view.findViewById(R.id.tv_title);
            tvTime = (TextView)view.findViewById(R.id.tv_time);
            tvContent = (TextView)view.findViewById(R.id.tv_content);
            commentGrid = (JiuGongGeImageView) view.findViewById(R.id.public_comment_image);
            peopleName=(TextView)view.findViewById(R.id.people_name);
            ratingBar = (RatingBar)view.findViewById(R.id.ratingbar);
        }
    }

}
