/*
 * Holds one page of reports from the "data" object of a getReportList reply. The "result" array
 * becomes the list and "total" is the count across all pages. MyReportActivity compares the total
 * with the number of rows loaded to decide whether to keep its load-more footer.
 */
package cn.syterix.smartconsumer.ui.activity.myreport;

import cn.brisarex.library.json.JsonField;

import java.util.List;

public class MyReportList {

    @JsonField("result")
    private List<MyReportInfo> myReportInfos;

    /**
     * An int, so it is 0 unless set. MyReportActivity then treats every report as loaded.
     */
    @JsonField("total")
    private int total;

    public List<MyReportInfo> getMyReportInfos() {
        return myReportInfos;
    }

    public void setMyReportInfos(List<MyReportInfo> myReportInfos) {
        this.myReportInfos = myReportInfos;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "MyReportList{" +
                "myReportInfos=" + myReportInfos +
                ", total=" + total +
                '}';
    }
}
