/*
 * Binds each ArticleInfo to one row of a quick-adapter list. The holder looks up four text views
 * once, when a row view is created, and convert fills them with the title plus labelled author
 * (copyfrom), description and time.
 */
package cn.syterix.smartconsumer.ui.activity.redblacklist;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.ArticleInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ArticleListAdapter extends BaseQuickAdapter<ArticleInfo, ArticleListAdapter.ArticleListViewHolder> {

    public ArticleListAdapter(int layoutResId, @Nullable List<ArticleInfo> data) {
        super(layoutResId, data);
    }

    /**
     * Called by the base adapter for each bound position. The three labelled fields go through
     * String.format, so a null getter result shows as the text "null" after its label.
     */
    @Override
    protected void convert(ArticleListViewHolder helper, ArticleInfo item) {
        helper.titleTv.setText(item.getTitle());
        helper.authorTv.setText(String.format("作者:%s", item.getCopyfrom()));
        helper.descriptionTv.setText(String.format("描述:%s", item.getDescription()));
        helper.createDtTv.setText(String.format("发布时间:%s", item.getTime()));
    }

    class ArticleListViewHolder extends BaseViewHolder {
        private TextView titleTv;
        private TextView authorTv;
        private TextView descriptionTv;
        private TextView createDtTv;

        /**
         * Caches the views by id so that binding a row does no lookups. The casts assume the item
         * layout holds TextViews with these ids.
         */
        public ArticleListViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.article_title);
            authorTv = (TextView) view.findViewById(R.id.article_author);
            descriptionTv = (TextView) view.findViewById(R.id.article_description);
            createDtTv = (TextView) view.findViewById(R.id.article_date);
        }
    }
}
