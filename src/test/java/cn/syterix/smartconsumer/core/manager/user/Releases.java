package cn.syterix.smartconsumer.core.manager.user;

import static org.junit.Assert.assertEquals;

import cn.syterix.smartconsumer.core.requester.TestBackend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Publishes a release on the backend stand-in (its admin endpoint config/setPulicConfig), as the
 * server's side would before the app checks for updates; {@link #restore()} puts the seed's
 * release back, since the stand-in is shared by the tests of one run.
 */
public final class Releases {
    private Releases() {
    }

    /**
     * Publishes this version; its package is served by the stand-in's download host.
     */
    public static void publish(String apkVersion, int isForce, String updateInfo) throws IOException {
        String url = TestBackend.get().getUrl();
        post(url, "apkVersion=" + apkVersion + "&isForce=" + isForce
                + "&apkUrl=" + encode(url + "hosts/download/smartConsumer_" + apkVersion + ".apk")
                + "&updateInfo=" + encode(updateInfo));
    }

    /**
     * The seed file's release (stubs/backend/data/backend.json).
     */
    public static void restore() throws IOException {
        post(TestBackend.get().getUrl(), "apkVersion=4.2.63&isForce=0&apkUrl=&updateInfo=" + encode("当前为最新版本"));
    }

    private static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }

    private static void post(String server, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "config/setPulicConfig").openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
        connection.disconnect();
    }
}
