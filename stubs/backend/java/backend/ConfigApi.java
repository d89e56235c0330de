// Stand-in for the app backend's configuration, prefix "config/" (AppConfig.getConfigServerUrl()).
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The public configuration (latest apkVersion, apkUrl, isForce, updateInfo) from the seed file's
 * "publicConfig". The backend's admin side publishes a new release with "config/setPulicConfig",
 * which the app never calls (tests and people trying the update do).
 */
final class ConfigApi implements Api {
    private final JsonObject publicConfig;

    ConfigApi(JsonObject seed) {
        JsonObject config = seed.getAsJsonObject("publicConfig");
        publicConfig = config == null ? new JsonObject() : config;
    }

    @Override
    public void register(Map<String, Endpoint> routes) {
        // The method name is spelled as GetPublicConfigRequester sends it.
        routes.put("config/getPulicConfig", this::getPulicConfig);
        routes.put("config/setPulicConfig", this::setPulicConfig);
    }

    /**
     * GetPublicConfigRequester: no parameters.
     */
    private synchronized Answer getPulicConfig(Call call) {
        return Answer.ok(publicConfig.deepCopy());
    }

    /**
     * Publishes a release: each of apkVersion, apkUrl, isForce (a number) and updateInfo that is
     * sent replaces the published one. Answers the configuration now published.
     */
    private synchronized Answer setPulicConfig(Call call) {
        for (String key : new String[]{"apkVersion", "apkUrl", "updateInfo"}) {
            if (call.param(key) != null) {
                publicConfig.addProperty(key, call.param(key));
            }
        }
        if (call.param("isForce") != null) {
            publicConfig.addProperty("isForce", Integer.parseInt(call.param("isForce")));
        }
        return Answer.ok(publicConfig.deepCopy());
    }
}
