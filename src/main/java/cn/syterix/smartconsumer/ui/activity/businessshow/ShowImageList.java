/*
 * JSON entity for one page of show images: "total" is the overall count reported by the server and
 * "result" holds this page's items. ShowMainActivity compares total with the number of items
 * loaded to decide whether to keep the load-more footer.
 */
package cn.syterix.smartconsumer.ui.activity.businessshow;

import cn.brisarex.library.json.JsonField;

import java.util.List;

public class ShowImageList {


    public ShowImageList(){};

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ShowImageItem> getResult() {
        return result;
    }

    public void setResult(List<ShowImageItem> result) {
        this.result = result;
    }

    /**
     *  总数
     */
    @JsonField("total")
    private int total;

    @JsonField("result")
    private List<ShowImageItem> result;


    @Override
    public String toString() {
        return "ShowImageList{" +
                "total=" + total +
                ", result=" + result +
                '}';
    }
}
