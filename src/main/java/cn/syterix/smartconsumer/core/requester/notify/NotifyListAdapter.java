/*
 * Binds NotifyInfo items into list rows for a BaseQuickAdapter. Each row's ViewHolder finds its
 * three TextViews once, and convert fills them with the type-tagged title, the indented content,
 * and the creator and date.
 */
package cn.syterix.smartconsumer.core.requester.notify;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;
import cn.syterix.smartconsumer.core.requester.entity.NotifyInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NotifyListAdapter extends BaseQuickAdapter<NotifyInfo, NotifyListAdapter.ViewHolder> {

    private Context context;
    private int readTitleColor;
    private int readContentColor;

    /**
     * layoutResId is the row layout handed to the base adapter. The two font colours are looked up
     * from resources once, here, and not on every bind.
     */
    public NotifyListAdapter(Context context,
                             @LayoutRes int layoutResId, @Nullable List<NotifyInfo> data) {
        super(layoutResId, data);
        this.context = context;
        readTitleColor = ContextCompat.getColor(context, R.color.font_level_2_color);
        readContentColor = ContextCompat.getColor(context, R.color.font_level_3_color);
    }

    @Override
    protected void convert(ViewHolder helper, NotifyInfo item) {
        // Puts the type in brackets before the title: type "A" and title "Notice" give
        // "[A]Notice". Because %s is used, a null value prints as "null".
        helper.titleTypeTv.setText(String.format("[%s]%s", item.getType(), item.getTitle()));
        // Four leading tabs indent the first line of the content.
        helper.contentTv.setText(String.format("\t\t\t\t%s", item.getContent()));
        // Creator name and date are separated by two tabs.
        helper.creatorDateTv.setText(String.format("%s\t\t%s", item.getCreateName(),
                item.getCreateDate()));
    }

    class ViewHolder extends BaseViewHolder {

        private TextView titleTypeTv;
        private TextView contentTv;
        private TextView creatorDateTv;

        /**
         * Looks up the three views once when the row is created, so convert does not search the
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
