// Stand-in for the app backend's answer body.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Sent as {"state": code, "msg": text, "data": ...}, as HttpRequester, SimpleHttpRequester and
 * FileUploader read it. "data" is left out when there is none.
 */
final class Answer {
    final int state;
    final JsonElement data;

    private Answer(int state, JsonElement data) {
        this.state = state;
        this.data = data;
    }

    static Answer ok() {
        return new Answer(State.SUCCESS, null);
    }

    static Answer ok(JsonElement data) {
        return new Answer(State.SUCCESS, data);
    }

    static Answer fail(int state) {
        return new Answer(state, null);
    }

    JsonObject toJson() {
        JsonObject body = new JsonObject();
        body.addProperty("state", state);
        body.addProperty("msg", State.message(state));
        if (data != null) {
            body.add("data", data);
        }
        return body;
    }
}
