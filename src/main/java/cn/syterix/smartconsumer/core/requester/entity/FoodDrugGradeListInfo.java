/*
 * Serializable wrapper for a page of FoodDrugGradeInfo records from the JSON key result, plus
 * their count from total, which stays 0 until assigned.
 */
package cn.syterix.smartconsumer.core.requester.entity;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;
import java.util.List;

public class FoodDrugGradeListInfo implements Serializable{
    @JsonField("result")
    private List<FoodDrugGradeInfo> foodDrugInfos;

    public List<FoodDrugGradeInfo> getFoodDrugInfos() {
        return foodDrugInfos;
    }

    public void setFoodDrugInfos(List<FoodDrugGradeInfo> foodDrugInfos) {
        this.foodDrugInfos = foodDrugInfos;
    }

    @JsonField("total")
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Prints the list through each element's toString, so every record's sixteen fields appear in
     * the output.
     */
    @Override
    public String toString() {
        return "FoodDrugGradeListInfo{" +
                "foodDrugInfos=" + foodDrugInfos +
                ", total=" + total +
                '}';
    }
}
