// Stand-in for one account of the app backend.
package backend;

import com.google.gson.JsonObject;

/**
 * Holds the keys the app's UserInfo reads from user/login. The password is kept here and never
 * sent back.
 */
final class User {
    String userId;
    String userName;
    String password;
    String nickName = "";
    String headImg = "";
    String realName = "";
    String comId = "";
    String comName = "";
    String userType = "";
    String special = "";

    /**
     * The account as user/login answers it, without the password.
     */
    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("userName", userName);
        json.addProperty("nickName", nickName);
        json.addProperty("headImg", headImg);
        json.addProperty("realName", realName);
        json.addProperty("comId", comId);
        json.addProperty("comName", comName);
        json.addProperty("userType", userType);
        json.addProperty("special", special);
        return json;
    }
}
