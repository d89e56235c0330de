/*
 * Single callback handed the PullRefreshView whose pull-down refresh should run.
 */
package cn.brisarex.library.view.listview;

public interface OnPullRefreshListener {
    void onPullDownRefresh(PullRefreshView view);
}
