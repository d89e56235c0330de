package cn.syterix.smartconsumer.ui.activity.supervisedynamics.base;

/**
 * Picker监听器，用于监听选择成功或取消
 *
 */
public interface OnDismissListener {
	/**
	 * 选择项目成功
	 *
	 * @param picker
	 *            Picker
	 */
	void onDismiss(Object picker);
}
