package cn.syterix.smartconsumer.ui.activity.favorite;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 添加收藏的结果
 */
public class AddFavoriteResult implements Serializable {

    /**
     * The id of the new favourite record, the one DelFavoriteRequester takes as "id".
     */
    @JsonField("recordId")
    private String recordId;

    public AddFavoriteResult() {
    }

    public String getRecordId() {
        return recordId;
    }
}
