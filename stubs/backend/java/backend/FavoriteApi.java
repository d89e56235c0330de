// Stand-in for the app backend's favourite companies, prefix "favorite/"
// (AppConfig.getFavoriteAboutUrl()).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each user's favourites, added, listed and removed, kept in memory while the stand-in runs.
 */
final class FavoriteApi implements Api {
    /** Favourite records, oldest first, each with the keys MyFavoriteInfo reads. */
    private final List<JsonObject> records = new ArrayList<>();
    private int lastId;

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("favorite/getFavorite", this::getFavorite);
        routes.put("favorite/addFavorite", this::addFavorite);
        routes.put("favorite/delFavorite", this::delFavorite);
    }

    /**
     * GetFavoriteRequester: userId. That user's favourites as data.result, newest first.
     */
    private synchronized Answer getFavorite(Call call) {
        String userId = call.param("userId");
        JsonArray result = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i);
            if (Companies.text(record, "userId").equals(userId)) {
                result.add(record.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return Answer.ok(data);
    }

    /**
     * AddFavoriteRequester: userId, comId, comName, comFzr, comTyxydm, comZch, appType (each
     * only when set). Answers the record's id as data.recordId; a company the user already keeps
     * answers its existing record.
     */
    private synchronized Answer addFavorite(Call call) {
        String userId = call.param("userId");
        String comId = call.param("comId");
        if (userId == null || userId.isEmpty()) {
            return Answer.fail(State.USER_NONEXISTENT);
        }
        if (comId == null || comId.isEmpty()) {
            return Answer.fail(State.COMPANY_NONEXISTENT);
        }
        JsonObject record = find(userId, comId);
        if (record == null) {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            record = new JsonObject();
            record.addProperty("id", String.valueOf(++lastId));
            record.addProperty("createDate", now);
            record.addProperty("updateDate", now);
            record.addProperty("userId", userId);
            record.addProperty("comId", comId);
            for (String key : new String[]{"comName", "comFzr", "comTyxydm", "comZch", "appType"}) {
                record.addProperty(key, call.param(key) == null ? "" : call.param(key));
            }
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.addProperty("recordId", Companies.text(record, "id"));
        return Answer.ok(data);
    }

    private JsonObject find(String userId, String comId) {
        for (JsonObject record : records) {
            if (Companies.text(record, "userId").equals(userId) && Companies.text(record, "comId").equals(comId)) {
                return record;
            }
        }
        return null;
    }

    /**
     * DelFavoriteRequester: id, the favourite record's id. The record is gone afterwards.
     */
    private synchronized Answer delFavorite(Call call) {
        String id = call.param("id");
        for (Iterator<JsonObject> it = records.iterator(); it.hasNext(); ) {
            if (Companies.text(it.next(), "id").equals(id)) {
                it.remove();
            }
        }
        return Answer.ok();
    }
}
