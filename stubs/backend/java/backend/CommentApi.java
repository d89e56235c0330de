// Stand-in for the app backend's consumer comments ("大众点评"), prefix "customer/"
// (AppConfig.getCustomerUrl()).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Comment pictures, new comments and the lists of them. Comments start from {@link BusinessData}'s
 * "comments"; those sent through the app are kept in memory while the stand-in runs. Lists are
 * newest first.
 */
final class CommentApi implements Api {
    private final BusinessData data;
    private final Uploads uploads;
    /** Accounts of the seed file by userId, for the commenter's names. */
    private final Map<String, JsonObject> users = new HashMap<>();
    /** Comments, oldest first, each with the keys CommentInfo reads and the commenter's userId. */
    private final List<JsonObject> comments = new ArrayList<>();
    /** The first comments, from the data file, whose pictures are names of the data file. */
    private final int seedCount;
    private int lastId;

    CommentApi(JsonObject seed, Uploads uploads) {
        this.uploads = uploads;
        data = new BusinessData(uploads);
        JsonArray seedUsers = seed.getAsJsonArray("users");
        if (seedUsers != null) {
            for (JsonElement user : seedUsers) {
                users.put(Companies.text(user.getAsJsonObject(), "userId"), user.getAsJsonObject());
            }
        }
        for (JsonObject comment : data.list("comments")) {
            named(comment);
            comments.add(comment);
            lastId = Math.max(lastId, Integer.parseInt(Companies.text(comment, "id")));
        }
        seedCount = comments.size();
    }

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("customer/addCommentImg", this::addCommentImg);
        routes.put("customer/addComment", this::addComment);
        routes.put("customer/getCommentList", this::getCommentList);
    }

    /**
     * Adds the commenter's names (consName: the account's user name, consNickname: its
     * nickname) from the seed accounts.
     */
    private void named(JsonObject comment) {
        JsonObject user = users.get(Companies.text(comment, "userId"));
        comment.addProperty("consName", user == null ? "" : Companies.text(user, "userName"));
        comment.addProperty("consNickname", user == null ? "" : Companies.text(user, "nickName"));
    }

    /**
     * FileUploader to "customer/addCommentImg": multipart "file". Answers the stored picture's
     * URL as data.url.
     */
    private Answer addCommentImg(Call call) {
        Upload file = call.file("file");
        if (file == null || file.bytes.length == 0) {
            return Answer.fail(State.PICTURE_UPLOAD_FAIL);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("url", call.server + uploads.store(file));
        return Answer.ok(answer);
    }

    /**
     * AddMyCommentRequester: userId, comId, comment, service, environment, price, taste (stars),
     * totalPoint, imgUrl (comma list of picture URLs).
     */
    private synchronized Answer addComment(Call call) {
        String userId = call.param("userId");
        JsonObject company = Companies.byId(call.param("comId"));
        if (userId == null || userId.isEmpty()) {
            return Answer.fail(State.USER_NONEXISTENT);
        }
        if (company == null) {
            return Answer.fail(State.COMPANY_NONEXISTENT);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(++lastId));
        comment.addProperty("userId", userId);
        comment.addProperty("comId", Companies.text(company, "id"));
        comment.addProperty("comName", Companies.text(company, "qymc"));
        comment.addProperty("consComment", call.param("comment") == null ? "" : call.param("comment"));
        comment.addProperty("opService", number(call.param("service")));
        comment.addProperty("opEnvironment", number(call.param("environment")));
        comment.addProperty("opPrice", number(call.param("price")));
        comment.addProperty("opTaste", number(call.param("taste")));
        comment.addProperty("totalPoint", number(call.param("totalPoint")));
        comment.addProperty("imgurl", call.param("imgUrl") == null ? "" : call.param("imgUrl"));
        comment.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        named(comment);
        comments.add(comment);
        return Answer.ok();
    }

    private static float number(String text) {
        try {
            return text == null ? 0 : Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * GetMyCommentListRequest: comName (part of the company's name) and userId, each when set,
     * pageNo, pageSize. The matching comments, newest first, one page as data.result and their
     * number as data.total.
     */
    private synchronized Answer getCommentList(Call call) {
        String comName = call.param("comName");
        String userId = call.param("userId");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            JsonObject comment = comments.get(i);
            if (comName != null && !comName.trim().isEmpty()
                    && !Companies.text(comment, "comName").contains(comName.trim())) {
                continue;
            }
            if (userId != null && !userId.isEmpty() && !Companies.text(comment, "userId").equals(userId)) {
                continue;
            }
            JsonObject row = comment.deepCopy();
            if (i < seedCount) {
                // Pictures of the data file are names; the app's own are URLs already.
                row.addProperty("imgurl", data.pictureUrls(Companies.text(comment, "imgurl"), call.server));
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> Companies.text(row, "createDate"))
                .thenComparing(row -> Integer.parseInt(Companies.text(row, "id"))).reversed());
        return Answer.ok(Companies.page(rows, call.param("pageNo"), call.param("pageSize")));
    }
}
