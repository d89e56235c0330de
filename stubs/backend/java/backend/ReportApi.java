// Stand-in for the app backend's consumer complaints, prefix "cons/" (AppConfig.getConsUrl()).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The list of one reporter's complaints and one complaint's detail, from {@link BusinessData}'s
 * "reports".
 */
final class ReportApi implements Api {
    private final BusinessData data;

    ReportApi(Uploads uploads) {
        data = new BusinessData(uploads);
    }

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("cons/getReportList", this::getReportList);
        routes.put("cons/getReportInfo", this::getReportInfo);
    }

    /**
     * GetMyReportListRequest: pageNo, pageSize, reporterPhone. The complaints made from that
     * phone (the account's user name), newest first, one page as data.result and their number as
     * data.total.
     */
    private Answer getReportList(Call call) {
        String phone = call.param("reporterPhone");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject report : data.list("reports")) {
            if (Companies.text(report, "reporterPhone").equals(phone)) {
                rows.add(report);
            }
        }
        rows.sort(Comparator.comparing((JsonObject report) -> Companies.text(report, "reportTime")).reversed());
        return Answer.ok(Companies.page(rows, call.param("pageNo"), call.param("pageSize")));
    }

    /**
     * GetMyReportDetailInfoRequest: reportId. That complaint as data.
     */
    private Answer getReportInfo(Call call) {
        JsonObject report = Companies.byId(data.list("reports"), call.param("reportId"));
        return report == null ? Answer.fail(State.RECORD_EMPTY) : Answer.ok(report);
    }
}
