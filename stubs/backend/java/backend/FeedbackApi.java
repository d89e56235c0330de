// Stand-in for the app backend's feedback, prefix "feedback/" (AppConfig.getFeedbackUrl()).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture upload, sending feedback and the paged list of a user's feedback. Records start from the
 * data file backend/feedback.json and what the app sends is kept in memory. Pictures named in that
 * file are stored as uploads; stored paths are answered as URLs of the server called.
 */
final class FeedbackApi implements Api {
    private static final String DATA = "backend/feedback.json";

    private final Uploads uploads;
    /** In the order added; the list answers the newest first. */
    private final List<JsonObject> records = new ArrayList<>();

    FeedbackApi(Uploads uploads) {
        this.uploads = uploads;
        JsonArray seed = Backend.data(DATA).getAsJsonArray("feedback");
        Map<String, String> pictures = new HashMap<>();
        if (seed != null) {
            for (JsonElement element : seed) {
                JsonObject record = element.getAsJsonObject();
                List<String> urls = new ArrayList<>();
                for (String name : record.get("imgUrl").getAsString().split(",")) {
                    if (!pictures.containsKey(name)) {
                        pictures.put(name, storeSeedPicture(name));
                    }
                    urls.add(pictures.get(name));
                }
                record.addProperty("imgUrl", String.join(",", urls));
                records.add(record);
            }
        }
    }

    /**
     * Stores a picture file of the data folder as an upload and returns its path; a name with no
     * such file is kept as it is.
     */
    private String storeSeedPicture(String name) {
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend/" + name)) {
            return in == null ? name : uploads.store(new Upload(name, "image/png", Call.readAll(in)));
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("feedback/addBaseFeedbackImages", this::addBaseFeedbackImages);
        routes.put("feedback/addBaseFeedback", this::addBaseFeedback);
        routes.put("feedback/getBaseFeedbackList", this::getBaseFeedbackList);
    }

    /**
     * FileUploader: multipart "file". Answers data.url, the URL the file is served at.
     */
    private Answer addBaseFeedbackImages(Call call) {
        Upload file = call.file("file");
        if (file == null || file.bytes.length == 0) {
            return Answer.fail(State.PICTURE_UPLOAD_FAIL);
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", call.server + uploads.store(file));
        return Answer.ok(data);
    }

    /**
     * AddBaseFeedBackRequester: appType, userId, userName, content, imgUrl (comma list).
     */
    private synchronized Answer addBaseFeedback(Call call) {
        String userId = call.param("userId");
        if (userId == null || userId.isEmpty()) {
            return Answer.fail(State.USER_NONEXISTENT);
        }
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("userName", call.param("userName"));
        record.addProperty("content", call.param("content"));
        record.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("replyContent", "");
        record.addProperty("imgUrl", call.param("imgUrl") == null ? "" : call.param("imgUrl"));
        records.add(record);
        return Answer.ok();
    }

    /**
     * GetBaseFeedbackListRequest: appType, userId (all users' feedback when left out), pageNo
     * (from 1), pageSize. Answers data.result, the page newest first, and data.total.
     */
    private synchronized Answer getBaseFeedbackList(Call call) {
        String userId = call.param("userId");
        List<JsonObject> found = new ArrayList<>();
        // Latest added first, so that of two with the same time the later one stays first.
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i);
            if (userId == null || userId.equals(record.get("userId").getAsString())) {
                JsonObject item = record.deepCopy();
                List<String> urls = new ArrayList<>();
                for (String url : record.get("imgUrl").getAsString().split(",", -1)) {
                    urls.add(url.startsWith(Uploads.PREFIX) ? call.server + url : url);
                }
                item.addProperty("imgUrl", String.join(",", urls));
                found.add(item);
            }
        }
        // Newest first by createDate.
        found.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
        return Answer.ok(Companies.page(found, call.param("pageNo"), call.param("pageSize")));
    }
}
