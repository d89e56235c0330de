/*
 * Backs a wheel with the caller's list, read on every call, so later changes to that list are seen
 * here.
 */
package cn.syterix.smartconsumer.ui.activity.supervisedynamics.base;

import java.util.List;

/**
 * 列表适配器：滚轮按列表顺序显示各项（显示 toString()）
 *
 * @param <T> 条目类型
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    /**
     * @param items  条目，适配器直接使用这个列表
     * @param length 条目文字的最大长度；滚轮按自身宽度绘制，这里不需要
     */
    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
    }

    @Override
    public T getItem(int index) {
        // Out-of-range indexes give null rather than throwing; for example, index 12 of a 12-item
        // list gives null.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(T item) {
        return items.indexOf(item);
    }
}
