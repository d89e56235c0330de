// Stand-in for the app backend's company registry, prefix "base/" (AppConfig.getBaseServerUrl()).
package backend;

import static backend.Companies.isBlank;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The search over companies (getFustionBaseComIndividual) and one company's registration details
 * (getComIndividualInfo), over the companies of {@link Companies}.
 */
final class CompanyApi implements Api {
    /** Text fields a search narrows by part of the text, e.g. qymc "餐饮". */
    private static final String[] PART_FIELDS = {"qymc", "xydm", "zch", "fzr", "lxdh", "zs", "jyfw", "gxdw", "djjg",
            "spXkzbh", "spJyxm", "spSfzh"};
    /** Coded fields (dictionary values, 0/1 flags) a search narrows by the whole value. */
    private static final String[] CODE_FIELDS = {"companyType", "ztzt", "sssq", "sfwq", "spcy", "spSfd", "spFxly",
            "spYgcf", "spNyf", "spZtlb"};
    /** Date fields (yyyy-MM-dd) a search narrows by "{field}begint" and/or "{field}end", both inclusive. */
    private static final String[] DATE_FIELDS = {"jyqx1", "jyqx2", "hzrq", "spFzrq", "spYxqz"};
    /**
     * The search's "comId" is the unified credit code: the answer's rows carry xydm under "comId"
     * too (BaseComIndividualInfo), and GetBusinessInfoListRequest sends its credit code field as
     * "comId".
     */
    private static final String CREDIT_CODE_KEY = "comId";

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("base/getFustionBaseComIndividual", this::getFustionBaseComIndividual);
        routes.put("base/getComIndividualInfo", this::getComIndividualInfo);
    }

    /**
     * GetBusinessInfoListRequest (pageNo, pageSize, qymc, comId, zch) and
     * GetFustionBaseComIndividualRequster (every search field of FoodSearchParams, pageNo,
     * pageSize): the companies matching every field sent, one page of them as data.result, their
     * number as data.total.
     */
    private Answer getFustionBaseComIndividual(Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject company : Companies.all()) {
            if (matches(company, call)) {
                JsonObject row = company.deepCopy();
                row.addProperty(CREDIT_CODE_KEY, Companies.text(company, "xydm"));
                rows.add(row);
            }
        }
        return Answer.ok(Companies.page(rows, call.param("pageNo"), call.param("pageSize")));
    }

    private static boolean matches(JsonObject company, Call call) {
        for (String field : PART_FIELDS) {
            if (!containsPart(company, field, call.param(field))) {
                return false;
            }
        }
        if (!containsPart(company, "xydm", call.param(CREDIT_CODE_KEY))) {
            return false;
        }
        for (String field : CODE_FIELDS) {
            String wanted = call.param(field);
            if (!isBlank(wanted) && !Companies.text(company, field).equals(wanted.trim())) {
                return false;
            }
        }
        // spZtyt is a multiple choice sent as "1,3": a company with any of the chosen business
        // types (its own spZtyt may list several) matches.
        String types = call.param("spZtyt");
        if (!isBlank(types) && !sharesValue(Companies.text(company, "spZtyt"), types)) {
            return false;
        }
        for (String field : DATE_FIELDS) {
            String value = Companies.text(company, field);
            String begin = call.param(field + "begint");
            String end = call.param(field + "end");
            if (!isBlank(begin) && (value.isEmpty() || value.compareTo(begin.trim()) < 0)) {
                return false;
            }
            if (!isBlank(end) && (value.isEmpty() || value.compareTo(end.trim()) > 0)) {
                return false;
            }
        }
        return true;
    }

    private static boolean containsPart(JsonObject company, String field, String part) {
        return isBlank(part) || Companies.text(company, field).contains(part.trim());
    }

    private static boolean sharesValue(String own, String wanted) {
        for (String value : wanted.split(",")) {
            for (String mine : own.split(",")) {
                if (!value.trim().isEmpty() && value.trim().equals(mine.trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * GetBusinessBasicDetailRequster: id. The company's registration details as data.
     */
    private Answer getComIndividualInfo(Call call) {
        JsonObject company = Companies.byId(call.param("id"));
        if (company == null) {
            return Answer.fail(State.COMPANY_NONEXISTENT);
        }
        return Answer.ok(company.deepCopy());
    }
}
