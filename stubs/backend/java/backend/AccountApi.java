// Stand-in for the app backend's accounts, prefix "user/" (AppConfig.getUserServer()).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * SMS codes, registration, login, password change, nickname and head image. Accounts start from the
 * seed file's "users" and live in memory while the stand-in runs. Codes go through the {@link Sms}
 * stand-in, which writes them to stdout.
 */
final class AccountApi implements Api {
    /** GetVerifyCodeRequester's "type": registration. */
    private static final String CODE_REGISTER = "1";
    /** GetVerifyCodeRequester's "type": password change (FindPasswordRequester). */
    private static final String CODE_MODIFY_PASSWORD = "2";
    /** GetVerifyCodeRequester's "type": phone check of a company registration person. */
    private static final String CODE_PERSON_MOBILE = "3";
    /** userType of an account registered through the app. */
    private static final String USER_TYPE_CONSUMER = "2";

    private final Uploads uploads;
    private final Sms sms;
    private final Random random = new SecureRandom();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    /** Codes sent, by mobile + "/" + uid: the requester sends the uid of its code request again. */
    private final Map<String, SmsCode> codes = new HashMap<>();
    private int lastUserId;

    private static final class SmsCode {
        final String type;
        final String code;

        SmsCode(String type, String code) {
            this.type = type;
            this.code = code;
        }
    }

    AccountApi(JsonObject seed, Uploads uploads, Sms sms) {
        this.uploads = uploads;
        this.sms = sms;
        Gson gson = new Gson();
        JsonArray users = seed.getAsJsonArray("users");
        if (users != null) {
            for (JsonElement element : users) {
                add(gson.fromJson(element, User.class));
            }
        }
    }

    @Override
    public void register(Map<String, Endpoint> routes) {
        routes.put("user/sendSmsCode", this::sendSmsCode);
        routes.put("user/register", this::register);
        routes.put("user/login", this::login);
        routes.put("user/modPwd", this::modPwd);
        routes.put("user/modNickName", this::modNickName);
        routes.put("user/modHeadImg", this::modHeadImg);
    }

    /**
     * The account with this id, or null.
     */
    synchronized User user(String userId) {
        return userId == null ? null : usersById.get(userId);
    }

    private synchronized User userByName(String userName) {
        for (User user : usersById.values()) {
            if (user.userName.equals(userName)) {
                return user;
            }
        }
        return null;
    }

    private void add(User user) {
        usersById.put(user.userId, user);
        try {
            lastUserId = Math.max(lastUserId, Integer.parseInt(user.userId));
        } catch (NumberFormatException ignored) {
            // Ids that are not numbers are kept as they are.
        }
    }

    /**
     * GetVerifyCodeRequester: mobile, type, appType, uid.
     */
    private synchronized Answer sendSmsCode(Call call) {
        String mobile = call.param("mobile");
        String type = call.param("type");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Answer.fail(State.PHONE_INVALID);
        }
        if (CODE_REGISTER.equals(type)) {
            if (userByName(mobile) != null) {
                return Answer.fail(State.PHONE_EXISTED);
            }
        } else if (CODE_MODIFY_PASSWORD.equals(type)) {
            if (userByName(mobile) == null) {
                return Answer.fail(State.PHONE_NONEXISTENT);
            }
        } else if (!CODE_PERSON_MOBILE.equals(type)) {
            return Answer.fail(State.VERIFYCODE_TYPE_ERROR);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + call.param("uid"), new SmsCode(type, code));
        sms.send(mobile, code);
        return Answer.ok();
    }

    /**
     * Whether smsCode is the code last sent to this mobile under this uid for this type. A code
     * that matches is used up.
     */
    private boolean takeCode(Call call, String type) {
        String key = call.param("mobile") + "/" + call.param("uid");
        SmsCode sent = codes.get(key);
        if (sent == null || !sent.type.equals(type) || !sent.code.equals(call.param("smsCode"))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /**
     * RegisterRequester: mobile, password, uid, smsCode, appType.
     */
    private synchronized Answer register(Call call) {
        String mobile = call.param("mobile");
        String password = call.param("password");
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Answer.fail(State.PHONE_INVALID);
        }
        if (userByName(mobile) != null) {
            return Answer.fail(State.PHONE_EXISTED);
        }
        if (password == null || password.isEmpty()) {
            return Answer.fail(State.PWD_FORMAT_ERROR);
        }
        if (!takeCode(call, CODE_REGISTER)) {
            return Answer.fail(State.VERIFYCODE_ERROR);
        }
        User user = new User();
        user.userId = String.valueOf(lastUserId + 1);
        user.userName = mobile;
        user.password = password;
        user.userType = USER_TYPE_CONSUMER;
        add(user);
        return Answer.ok();
    }

    /**
     * LoginRequester: username, password, appType, appVersion, androidVersion, phoneType. Answers
     * the account as "data".
     */
    private synchronized Answer login(Call call) {
        User user = userByName(call.param("username"));
        if (user == null) {
            return Answer.fail(State.USER_NONEXISTENT);
        }
        if (!user.password.equals(call.param("password"))) {
            return Answer.fail(State.PWD_ERROR);
        }
        return Answer.ok(user.toJson());
    }

    /**
     * FindPasswordRequester: mobile, password, uid, smsCode, appType.
     */
    private synchronized Answer modPwd(Call call) {
        User user = userByName(call.param("mobile"));
        String password = call.param("password");
        if (user == null) {
            return Answer.fail(State.PHONE_NONEXISTENT);
        }
        if (password == null || password.isEmpty()) {
            return Answer.fail(State.PWD_FORMAT_ERROR);
        }
        if (!takeCode(call, CODE_MODIFY_PASSWORD)) {
            return Answer.fail(State.VERIFYCODE_ERROR);
        }
        user.password = password;
        return Answer.ok();
    }

    /**
     * ModNickNameRequester: userId, nickName.
     */
    private synchronized Answer modNickName(Call call) {
        User user = user(call.param("userId"));
        if (user == null) {
            return Answer.fail(State.USER_NONEXISTENT);
        }
        user.nickName = call.param("nickName") == null ? "" : call.param("nickName");
        return Answer.ok();
    }

    /**
     * FileUploader to "user/modHeadImg": multipart "file" and "userId". The file is served back at
     * the URL the answer gives as data.url, which user/login then gives as headImg.
     */
    private synchronized Answer modHeadImg(Call call) {
        User user = user(call.param("userId"));
        if (user == null) {
            return Answer.fail(State.USER_NONEXISTENT);
        }
        Upload file = call.file("file");
        if (file == null || file.bytes.length == 0) {
            return Answer.fail(State.PICTURE_UPLOAD_FAIL);
        }
        user.headImg = call.server + uploads.store(file);
        JsonObject data = new JsonObject();
        data.addProperty("url", user.headImg);
        return Answer.ok(data);
    }
}
