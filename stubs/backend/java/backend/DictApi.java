// Stand-in for the app backend's dictionaries, "base/getDict" (GetDictRequester, DictGetRequester).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The entries of the "type" asked for, as data.result = [{label, value}]. Each area keeps its
 * dictionary types in a data file of its own, named in {@link #FILES}, an object from type to its
 * entries.
 */
final class DictApi implements Api {
    private static final String[] FILES = {"backend/dict-supervision.json", "backend/dict-register.json"};

    private final JsonObject types = new JsonObject();

    DictApi() {
        for (String file : FILES) {
            for (Map.Entry<String, JsonElement> entry : Backend.data(file).entrySet()) {
                types.add(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("base/getDict", new Endpoint() {
            @Override
            public Answer handle(Call call) {
                String type = call.param("type");
                JsonArray entries = type == null || !types.has(type) ? new JsonArray() : types.getAsJsonArray(type);
                JsonObject data = new JsonObject();
                data.add("result", entries);
                return Answer.ok(data);
            }
        });
    }
}
