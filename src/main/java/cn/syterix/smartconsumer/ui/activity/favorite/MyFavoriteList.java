/*
 * Maps the "result" array of the favourites answer to a list of MyFavoriteInfo, with no setter, so
 * only the JSON mapping fills it.
 */
package cn.syterix.smartconsumer.ui.activity.favorite;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * 我的收藏列表
 */
public class MyFavoriteList implements Serializable {

    @JsonField("result")
    private List<MyFavoriteInfo> result;

    public MyFavoriteList() {
    }

    public List<MyFavoriteInfo> getResult() {
        return result;
    }
}
