/*
 * Fills a list row for one CommentInfo: nickname, company, date, text, an image grid and an
 * average star rating. newView inflates the row and stores a ViewHolder in the view's tag.
 * bindView reads that tag back and writes the item's values into the holder's views, so bindView
 * needs a view that newView made.
 */
package cn.syterix.smartconsumer.ui.activity.publiccomment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.brisarex.library.viewinject.FindViewById;
import cn.brisarex.library.viewinject.ViewInjecter;
import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.CommentInfo;
import cn.syterix.smartconsumer.ui.activity.addimages.BaseListAdapter;
import cn.syterix.smartconsumer.ui.activity.addimages.JiuGongGeImageView;
import cn.syterix.smartconsumer.ui.activity.image.ImageBrowserActivity;

import java.util.ArrayList;

public class PublicCommentAdapter extends BaseListAdapter<CommentInfo> {

    public PublicCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(LayoutInflater inflater, final int position, final CommentInfo item, ViewGroup parent) {
        // The supplied inflater and parent are not used, and the row is inflated with no parent.
        final View view = View.inflate(getContext(), R.layout.adapter_public_comment_item, null);
        final ViewHolder viewHolder = new ViewHolder();
        // ViewInjecter fills the holder's @FindViewById fields from the row, and the tag keeps the
        // holder for bindView.
        ViewInjecter.inject(viewHolder, view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int position, final CommentInfo item) {
        final ViewHolder lViewHolder = (ViewHolder) view.getTag();

        lViewHolder.peopleName.setText(item.getConsNickname());
        lViewHolder.tvTitle.setText(item.getComName());
        lViewHolder.tvTime.setText(item.getCreateDate());
        lViewHolder.tvContent.setText(item.getConsComment());
        // getImgurl holds comma-separated URLs, and "null" pieces are dropped. For example,
        // "a.jpg,null,b.jpg" gives [a.jpg, b.jpg], and a missing getImgurl gives none.
        final String[] images = item.getImgurl() == null ? new String[0] : item.getImgurl().split(",");
        final ArrayList<String> imageArrray = new ArrayList<>();
        for (String image : images) {
            if (!image.equals("null"))
                imageArrray.add(image);
        }
        lViewHolder.commentGrid.setImages(imageArrray);
        lViewHolder.commentGrid.setOnImageClickListener(new JiuGongGeImageView.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // The grid position is passed as the index into imageArrray, so the browser opens
                // at the tapped image.
                ImageBrowserActivity.startActivity(getContext(), imageArrray, position);
            }

            @Override
            public void onImageDelete(int position) {

            }
        });
        // The star value is the mean of the four scores. For example, taste 5, price 4, service 3
        // and environment 4 sum to 16, which gives 4.0 stars.
        final float totalCount = item.getOpTaste() + item.getOpPrice() + item.getOpService() + item.getOpEnvironment();
        // Indicator mode is switched off only while the rating is set, and the bar ends as a
        // display that the user can't change.
        lViewHolder.ratingBar.setIsIndicator(false);
        lViewHolder.ratingBar.setRating(totalCount / 4f);
        lViewHolder.ratingBar.setIsIndicator(true);

    }


    // 提高listView效率
    public static class ViewHolder {
        @FindViewById(R.id.tv_title)
        private TextView tvTitle;

        @FindViewById(R.id.tv_time)
        private TextView tvTime;
        @FindViewById(R.id.tv_content)
        private TextView tvContent;
        @FindViewById(R.id.comment_image)
        private JiuGongGeImageView commentGrid;
        @FindViewById(R.id.people_name)
        private TextView peopleName;
        @FindViewById(R.id.ratingbar)
        private RatingBar ratingBar;

    }
}
