package cn.syterix.smartconsumer.ui.activity.supervisedynamics.base;

/**
 * wheel 适配器接口
 *
 */
public interface WheelAdapter<T> {
	/**
	 * Gets the item at the specified position
	 * @param index the item index
	 * @return the item at specified position
	 */
	T getItem(int index);

	/**
	 * adapter条目总数
	 * @return adapter items count
	 */
	int getItemsCount();

	/**
	 * 找到指定条目索引
	 * @param item
	 * @return the index of the item
	 */
	int indexOf(T item);
}
