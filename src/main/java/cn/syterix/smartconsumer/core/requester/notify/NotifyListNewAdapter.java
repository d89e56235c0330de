/*
 * Renders ArticleInfo items in rows that use the same view ids as NotifyListAdapter. Each
 * ViewHolder keeps the three TextViews it finds once, and convert writes the plain title, the
 * indented description, and the copyfrom value with the time.
 */
package cn.syterix.smartconsumer.core.requester.notify;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.ArticleInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Describe: 消息
 */
public class NotifyListNewAdapter extends BaseQuickAdapter<ArticleInfo, NotifyListNewAdapter.ViewHolder> {

    private Context context;
    private int readTitleColor;
    private int readContentColor;

    /**
     * layoutResId is the row layout handed to the base adapter. The two font colours are resolved
     * from resources once, at construction.
     */
    public NotifyListNewAdapter(Context context,
                                @LayoutRes int layoutResId, @Nullable List<ArticleInfo> data) {
        super(layoutResId, data);
        this.context = context;
        readTitleColor = ContextCompat.getColor(context, R.color.font_level_2_color);
        readContentColor = ContextCompat.getColor(context, R.color.font_level_3_color);
    }

    @Override
    protected void convert(ViewHolder helper, ArticleInfo item) {
        // The title is shown as is, with no type prefix. Because %s is used, a null title prints
        // as "null".
        helper.titleTypeTv.setText(String.format("%s", item.getTitle()));
        // Four leading tabs indent the description.
        helper.contentTv.setText(String.format("\t\t\t\t%s", item.getDescription()));
        // The copyfrom value and the time are separated by two tabs.
        helper.creatorDateTv.setText(String.format("%s\t\t%s", item.getCopyfrom(),
                item.getTime()));
    }

    class ViewHolder extends BaseViewHolder {

        private TextView titleTypeTv;
        private TextView contentTv;
        private TextView creatorDateTv;

        /**
         * Finds the three views once when the row is created, so convert does not search the
         * layout on every bind.
         */
        public ViewHolder(View view) {
            super(view);
            titleTypeTv = (TextView) view.findViewById(R.id.tv_title_and_type);
            contentTv = (TextView) view.findViewById(R.id.tv_content);
            creatorDateTv = (TextView) view.findViewById(R.id.tv_creator_and_date);
        }
    }
}
