// Stand-in for one area of the app backend (one URL prefix of AppConfig, e.g. "user/").
package backend;

import java.util.Map;

/**
 * Each area is one class that registers its endpoints under "prefix/method", e.g. "user/login";
 * Backend lists the areas.
 */
interface Api {
    void register(Map<String, Endpoint> routes);
}
