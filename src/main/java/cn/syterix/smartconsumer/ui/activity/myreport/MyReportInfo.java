/*
 * Maps one complaint in the user's report list from JSON: id, company name, handling state, report
 * time and content, all as strings. There are only getters, so only the JSON mapping fills the
 * fields.
 */
package cn.syterix.smartconsumer.ui.activity.myreport;

import cn.brisarex.library.json.JsonField;

import java.io.Serializable;

/**
 * 我的投诉列表项. The keys are those of MyReportDetailInfo.
 */
public class MyReportInfo implements Serializable {
    @JsonField("id")
    private String id;
    //商家
    @JsonField("companyName")
    private String companyName;
    //处理状态
    @JsonField("handleState")
    private String handleState;
    //投诉时间
    @JsonField("reportTime")
    private String reportTime;
    //投诉内容
    @JsonField("reportContent")
    private String reportContent;

    public MyReportInfo() {
    }

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getHandleState() {
        return handleState;
    }

    public String getReportTime() {
        return reportTime;
    }

    public String getReportContent() {
        return reportContent;
    }
}
