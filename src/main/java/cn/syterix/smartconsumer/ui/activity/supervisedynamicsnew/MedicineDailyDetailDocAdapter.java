/*
 * Binds a list of strings to rows, setting each row's tv_content text to its string. The layout id
 * passed in must contain a TextView with that id.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamicsnew;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MedicineDailyDetailDocAdapter extends BaseQuickAdapter<String, MedicineDailyDetailDocAdapter.ViewHolder> {

    public MedicineDailyDetailDocAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, String item) {
        helper.contentTv.setText(item);
    }

    /**
     * Looks up the TextView once when the row view is created, so convert only sets text on each
     * rebind.
     */
    class ViewHolder extends BaseViewHolder {

        public TextView contentTv;

        public ViewHolder(View view) {
            super(view);
            contentTv = (TextView) view.findViewById(R.id.tv_content);
        }
    }
}
