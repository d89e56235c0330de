/*
 * Turns a list of BaseDictInfo entries into list rows that show each entry's label and a check
 * image chosen from its checked flag. Rows are recycled through a ViewHolder kept in the view's
 * tag, so getView only has to rebind the text and the image.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.syterix.smartconsumer.R;

import java.util.List;

public class DayJudgeTypeSelectAdapter extends BaseAdapter {

    private List<BaseDictInfo> dictInfos;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so changes the owner makes to the same list appear after
     * notifyDataSetChanged.
     */
    public DayJudgeTypeSelectAdapter(List<BaseDictInfo> dictInfos, Context context) {
        this.dictInfos = dictInfos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return null == dictInfos ? 0 : dictInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return dictInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the row position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated once and its child views are cached in a holder stored as the tag.
        // A recycled row reads that holder back, which avoids repeated findViewById calls.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.adapter_judeg_type_item, null);
            holder.tvJudegType = (TextView) view.findViewById(R.id.tv_judeg_type);
            holder.itemSelectIv = (ImageView) view.findViewById(R.id.item_select_rb);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches below set an image because a recycled row may still show the previous
        // entry's check state.
        holder.tvJudegType.setText(dictInfos.get(i).getLabel());
        if (dictInfos.get(i).isChecked()) {
            holder.itemSelectIv.setImageResource(R.drawable.checkbox_pressed);
        } else {
            holder.itemSelectIv.setImageResource(R.drawable.checkbox_normal);
        }
        return view;
    }

    public static class ViewHolder {
        public TextView tvJudegType;
        public CheckBox cbJudegType;
        public ImageView itemSelectIv;
    }
}
