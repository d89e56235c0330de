package backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for the app backend's configuration, prefix "config/" (AppConfig.getConfigServerUrl()):
 * the public configuration (latest apkVersion, apkUrl, isForce, updateInfo) from the seed file's
 * "publicConfig".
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
    }

    /**
     * GetPublicConfigRequester: no parameters.
     */
    private Answer getPulicConfig(Call call) {
        return Answer.ok(publicConfig);
    }
}
