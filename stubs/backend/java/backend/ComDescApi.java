// Stand-in for the app backend's company self-show ("商家自秀"), prefix "comdesc/"
// (AppConfig.getComdescUrl()).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The pictures companies uploaded, one entry per company and kind (comdescType 1 licence ... 5
 * introduction), from {@link BusinessData}'s "comDescs".
 */
final class ComDescApi implements Api {
    private final BusinessData data;

    ComDescApi(Uploads uploads) {
        data = new BusinessData(uploads);
    }

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("comdesc/getComDescList", this::getComDescList);
    }

    /**
     * GetShowImageListRequester (comId when set, pageNo) and GetBusinessComDescInfoRequest
     * (comId): the entries, of that company only when comId is sent, newest first, one page as
     * data.result (keys id, comid, comName, comdescType, imgUrl, createDate; no result when there
     * are none) and their number as data.total.
     */
    private Answer getComDescList(Call call) {
        String comId = call.param("comId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject entry : data.list("comDescs")) {
            if (comId == null || comId.isEmpty() || Companies.text(entry, "comid").equals(comId)) {
                entry.addProperty("imgUrl", data.pictureUrls(Companies.text(entry, "imgUrl"), call.server));
                rows.add(entry);
            }
        }
        rows.sort(Comparator.comparing((JsonObject entry) -> Companies.text(entry, "createDate")).reversed());
        JsonObject page = Companies.page(rows, call.param("pageNo"), call.param("pageSize"));
        if (rows.isEmpty()) {
            // A company that uploaded nothing has no list at all (BusinessInfoShowActivity says so).
            page.remove("result");
        }
        return Answer.ok(page);
    }
}
