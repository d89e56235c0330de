/*
 * Holds the dictionary entries from the JSON key result; DictGetRequester builds it from the
 * response's data object.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.util.List;

/**
 * 餐饮字典项
 */
public class DictEntryInfoList {
    @JsonField("result")
    private List<DictEntryInfo> result;

    public List<DictEntryInfo> getResult() {
        return result;
    }

    public void setResult(List<DictEntryInfo> result) {
        this.result = result;
    }

}
