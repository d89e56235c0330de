/*
 * Callback that receives the PullRefreshView whose next items should be loaded.
 */
package cn.brisarex.library.view.listview;

/**
 * 列表页面滚动到底部时自动加载更多
 */
public interface OnLoadMoreListener {
    void onLoadMore(PullRefreshView view);
}
