// Stand-in for the app backend's company registry.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The companies of the data file backend/companies.json (stubs/backend/data), read once, with ids
 * "1".."n". Shared by the areas that name companies (base/, favorite/, customer/, comdesc/), and
 * the paging all their lists use.
 */
final class Companies {
    private static final String FILE = "backend/companies.json";
    /** Page size when a request sends none (or 0). */
    static final int DEFAULT_PAGE_SIZE = 10;

    private static List<JsonObject> companies;

    private Companies() {
    }

    /**
     * Every company, in the data file's order.
     */
    static synchronized List<JsonObject> all() {
        if (companies == null) {
            List<JsonObject> list = new ArrayList<>();
            JsonArray array = Backend.data(FILE).getAsJsonArray("companies");
            if (array != null) {
                for (JsonElement element : array) {
                    list.add(element.getAsJsonObject());
                }
            }
            companies = Collections.unmodifiableList(list);
        }
        return companies;
    }

    /**
     * The company with this id, or null.
     */
    static JsonObject byId(String id) {
        return byId(all(), id);
    }

    /**
     * The object of these rows with this "id", or null (also when there are no rows).
     */
    static JsonObject byId(List<JsonObject> rows, String id) {
        if (rows == null || id == null) {
            return null;
        }
        for (JsonObject row : rows) {
            if (id.equals(text(row, "id"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * A text field of an object; "" when it is absent or null.
     */
    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Whether a parameter is absent or only blanks.
     */
    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * One page of a list as the app's list entities read it: {"result": [...], "total": n}.
     * pageNo counts from 1; a pageNo below 1 is the first page and a pageSize below 1 the default
     * size.
     */
    static JsonObject page(List<? extends JsonElement> rows, String pageNo, String pageSize) {
        int size = number(pageSize);
        if (size < 1) {
            size = DEFAULT_PAGE_SIZE;
        }
        int page = Math.max(1, number(pageNo));
        JsonArray result = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < rows.size() && i < from + size; i++) {
            result.add(rows.get((int) i));
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        data.addProperty("total", rows.size());
        return data;
    }

    private static int number(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
