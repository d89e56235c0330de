// Stand-in for the app backend's articles and notices, prefix "article/"
// (AppConfig.getArticleUrl()).
package backend;

import static backend.Companies.byId;
import static backend.Companies.isBlank;
import static backend.Companies.page;
import static backend.Companies.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Article lists by category and app, one article, the user's notices and one notice, from the data
 * file backend/articles.json (stubs/backend/data).
 */
final class ArticleApi implements Api {
    private static final String FILE = "backend/articles.json";
    /** Page size when a request sends none (or 0). */

    private final List<JsonObject> articles;
    private final List<JsonObject> notices;

    ArticleApi() {
        JsonObject data = Backend.data(FILE);
        articles = newestFirst(data.getAsJsonArray("articles"), "time");
        notices = newestFirst(data.getAsJsonArray("notices"), "createDate");
    }

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("article/getArticleList", this::getArticleList);
        routes.put("article/getArticleInfo", this::getArticleInfo);
        routes.put("article/getMyNotifyList", this::getMyNotifyList);
        routes.put("article/getNotifyInfo", this::getNotifyInfo);
    }

    /**
     * GetArticleListRequester (pageNo, pageSize, category, appType when set) and
     * HomeNewsInfoRequest (category): the articles of that category (a blank category: every
     * article) published to that app (none sent: to any app), newest first; one page as
     * data.result, their number as data.total.
     */
    private Answer getArticleList(Call call) {
        String category = call.param("category");
        String appType = call.param("appType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : articles) {
            if (!isBlank(category) && !text(article, "category").equals(category.trim())) {
                continue;
            }
            if (!publishedTo(article, appType)) {
                continue;
            }
            rows.add(listRow(article, call.server));
        }
        return Answer.ok(page(rows, call.param("pageNo"), call.param("pageSize")));
    }

    /**
     * GetArticleInfoRequester and GetNewsDetailInfoRequster: articleId. The article with its
     * content as data.
     */
    private Answer getArticleInfo(Call call) {
        JsonObject article = byId(articles, call.param("articleId"));
        if (article == null) {
            return Answer.fail(State.MSG_NONEXISTENT);
        }
        JsonObject info = listRow(article, call.server);
        info.addProperty("content", text(article, "content"));
        return Answer.ok(info);
    }

    /**
     * GetNotifyListRequester: userId, appType, pageNo, pageSize. The notices of that app sent to
     * every user or to this one, newest first, one page as data.result, their number as
     * data.total.
     */
    private Answer getMyNotifyList(Call call) {
        String userId = call.param("userId");
        String appType = call.param("appType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject notice : notices) {
            if (sentTo(notice, userId) && publishedTo(notice, appType)) {
                rows.add(notice.deepCopy());
            }
        }
        return Answer.ok(page(rows, call.param("pageNo"), call.param("pageSize")));
    }

    /**
     * GetNotifyInfoRequester: notifyId, userId. The notice as data, when it was sent to every user
     * or to this one.
     */
    private Answer getNotifyInfo(Call call) {
        JsonObject notice = byId(notices, call.param("notifyId"));
        if (notice == null || !sentTo(notice, call.param("userId"))) {
            return Answer.fail(State.MSG_NONEXISTENT);
        }
        return Answer.ok(notice.deepCopy());
    }

    /**
     * An article as the lists give it (ArticleInfo's keys). A picture path without a scheme is
     * below the server's own address.
     */
    private static JsonObject listRow(JsonObject article, String server) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"id", "title", "copyfrom", "description", "time"}) {
            row.addProperty(key, text(article, key));
        }
        String image = text(article, "image");
        if (!image.isEmpty()) {
            row.addProperty("image", image.contains("://") ? image : server + image);
        }
        return row;
    }

    /**
     * An item's "appType" lists the apps it is published to, e.g. "2,3"; none means every app.
     */
    private static boolean publishedTo(JsonObject item, String appType) {
        String apps = text(item, "appType");
        if (isBlank(appType) || apps.isEmpty()) {
            return true;
        }
        for (String app : apps.split(",")) {
            if (app.trim().equals(appType.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A notice with a "userId" is addressed to that user only.
     */
    private static boolean sentTo(JsonObject notice, String userId) {
        String to = text(notice, "userId");
        return to.isEmpty() || to.equals(userId);
    }

    /**
     * The items newest first by their date field (yyyy-MM-dd); items of one day keep the data
     * file's order.
     */
    private static List<JsonObject> newestFirst(JsonArray array, final String dateKey) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsJsonObject());
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return text(b, dateKey).compareTo(text(a, dateKey));
            }
        });
        return Collections.unmodifiableList(list);
    }
}
