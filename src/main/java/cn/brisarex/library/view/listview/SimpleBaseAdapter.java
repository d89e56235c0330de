package cn.brisarex.library.view.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.brisarex.library.viewinject.ViewInjecter;

/**
 * 简单的列表适配器：每行一个布局和一个 ViewHolder，ViewHolder 的字段与点击方法由 ViewInjecter 注入
 *
 * @param <T>  数据类型
 * @param <VH> ViewHolder 类型
 */
public abstract class SimpleBaseAdapter<T, VH> extends BaseAdapter {

    protected Context context;

    private List<T> data = new ArrayList<>();

    private OnAdapterItemClickListener<T> onAdapterItemClickListener;

    public SimpleBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据并刷新列表。列表被复制一份，调用者之后再改动原列表不影响适配器
     *
     * @param data 数据，null 视为空
     */
    public void setData(List<T> data) {
        // A copy, so passing the adapter's own source list again cannot empty it.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * 设置行点击监听
     */
    public void setOnAdapterItemClickListener(OnAdapterItemClickListener<T> l) {
        onAdapterItemClickListener = l;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VH viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            viewHolder = onNewViewHolder();
            ViewInjecter.inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VH) convertView.getTag();
        }
        // The row listener is set again on every bind, so a recycled row reports its current
        // position. Without a listener the row is left alone, so the list's own item clicks work.
        if (onAdapterItemClickListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdapterItemClickListener.onAdapterItemClick(position, getItem(position));
                }
            });
        }
        bindView(viewHolder, getItem(position), position);
        return convertView;
    }

    /**
     * @return 每行的布局
     */
    protected abstract int getLayoutId();

    /**
     * 新建一个 ViewHolder，它的字段随后由 ViewInjecter 从新布局中注入
     */
    protected abstract VH onNewViewHolder();

    /**
     * 把一行数据显示到 ViewHolder 上
     */
    protected abstract void bindView(VH viewHolder, T data, int position);

    /**
     * 行点击监听
     */
    public interface OnAdapterItemClickListener<T> {
        void onAdapterItemClick(int position, T data);
    }
}
