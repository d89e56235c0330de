package cn.syterix.smartconsumer.ui.activity.goodstrace.bean;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the getEnterpriseList call: a "result" object plus the "list" of companies the product
 * is sold to.
 */
public class SaleToComInfos implements Serializable {

    @JsonField("result")
    private Result result;
    @JsonField("list")
    private List<ComInfo> list;

    public Result getResult() {
        return result;
    }

    public List<ComInfo> getList() {
        return list;
    }
}
