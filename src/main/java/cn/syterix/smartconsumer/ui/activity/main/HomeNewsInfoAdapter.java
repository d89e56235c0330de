/*
 * Binds article records to list rows through BaseQuickAdapter, which calls convert for each row
 * with a HomeNewsViewHolder. The holder looks up its text views once, when it is built. convert
 * fills in the title, a time-and-source line and the description, and loads the article image with
 * Glide.
 */
package cn.syterix.smartconsumer.ui.activity.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.ArticleInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeNewsInfoAdapter extends BaseQuickAdapter<ArticleInfo,HomeNewsInfoAdapter.HomeNewsViewHolder>{
    private Context context;
    private List<ArticleInfo> info;

    public HomeNewsInfoAdapter(Context context,int layoutResId,@Nullable List<ArticleInfo> data) {
        super(layoutResId,data);
        this.context=context;
        this.info = data;
    }

    @Override
    protected void convert(HomeNewsViewHolder helper, ArticleInfo item) {
        helper.tvTitle.setText(item.getTitle());
        // Joins time and source with a single space, so a time "t" and a source "s" show as "t s".
        helper.tvTime.setText(String.format("%s %s",item.getTime(),item.getCopyfrom()));
        helper.tvContent.setText(item.getDescription());

        // Uses the base adapter's mContext rather than the context field, and finds the image view
        // through getView rather than the ivHomeNews field.
        Glide.with(mContext).load(item.getImage()).crossFade().into((ImageView) helper.getView(R.id.iv_home_news));
    }

    class HomeNewsViewHolder extends BaseViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvContent;
        private ImageView ivHomeNews;

        public HomeNewsViewHolder(View view) {
            super(view);
            ivHomeNews = (ImageView) view.findViewById(R.id.iv_home_news);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
