/*
 * Wraps one list of BusinessInfo from the JSON key result together with the count from total;
 * unlike its elements, it is not Serializable.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.util.List;

/**
 * 经营主体列表
 */
public class BusinessList{

    @JsonField("result")
    private List<BusinessInfo> businessInfoList;

    public List<BusinessInfo> getBusinessInfoList() {
        return businessInfoList;
    }

    public void setBusinessInfoList(List<BusinessInfo> businessInfoList) {
        this.businessInfoList = businessInfoList;
    }

    /**
     * Stays 0 until it is assigned.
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
     * The list is printed under the label feedbackInfoList, not businessInfoList.
     */
    @Override
    public String toString() {
        return "BusinessList{" +
                "feedbackInfoList=" + businessInfoList +
                ", total=" + total +

                '}';
    }
}
