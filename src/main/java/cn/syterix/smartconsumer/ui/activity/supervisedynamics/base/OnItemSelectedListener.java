package cn.syterix.smartconsumer.ui.activity.supervisedynamics.base;

/**
 * 介绍:条目选择监听器,用于监听picker选中条目序号
 *
 */
public interface OnItemSelectedListener {
	/**
	 * 在此选中index
	 *
	 * @param index
	 *            序列
	 */
	void onItemSelected(int index);
}
