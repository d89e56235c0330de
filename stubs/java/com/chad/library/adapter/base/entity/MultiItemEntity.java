// Stand-in for com.chad.library.adapter.base.entity.MultiItemEntity (BaseRecyclerViewAdapterHelper
// 2.x), written from the app's callers: only the members the app uses.
package com.chad.library.adapter.base.entity;

/**
 * An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its type picks
 * the row layout.
 */
public interface MultiItemEntity {

    /**
     * @return the row type, the key given to addItemType
     */
    int getItemType();
}
