/*
 * Wraps a page of BusinessShowImg entries from the JSON key result and their count from total.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.util.List;

public class BusinessShowList {

    @JsonField("result")
    private List<BusinessShowImg> showList;

    public List<BusinessShowImg> getBusinessShowList() {
        return showList;
    }

    public void setBusinessShowList(List<BusinessShowImg> showList) {
        this.showList = showList;
    }

    /**
     * total is a separate value from the JSON and is not computed from the list size here.
     */
    @JsonField("total")
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The list appears under the label feedbackInfoList in the output.
     */
    @Override
    public String toString() {
        return "BusinessShowList{" +
                "feedbackInfoList=" + showList +
                ", total=" + total +

                '}';
    }
}
