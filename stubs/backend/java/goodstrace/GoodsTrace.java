// Stand-in for the goods-trace service GoodsTraceActivity asks through Retrofit (StpApis), on this
// machine only.
package goodstrace;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import backend.OutsideHosts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The producers (getProducerList) and the sellers (getEnterpriseList) of a product by its barcode,
 * from the data file backend/goodstrace.json on the class path
 * (stubs/backend/data/goodstrace.json), and the companies' licence pictures, each a plain
 * placeholder of one colour.
 * <p>
 * From the command line: {@code goodstrace.GoodsTrace [port]} (none or 0: a free port). From Java:
 * {@code GoodsTrace.start(port)}, then {@link #getUrl()} and {@link #stop()}. The app reads the URL
 * from the system property {@link #URL_PROPERTY}.
 */
public final class GoodsTrace {
    /** The system property GoodsTraceActivity reads its base URL from. */
    public static final String URL_PROPERTY = "smartconsumer.goodstrace";

    private static final String FILE = "backend/goodstrace.json";
    private static final String SERVICE = "fsn-core/service/sczController/foodAndSafety/";
    /** Licence pictures: the data file names them "licenses/NAME.png", below the service's URL. */
    private static final String LICENSES = "licenses/";
    private static final int STATUS_OK = 1;
    private static final int STATUS_FAIL = 0;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, JsonObject> products = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private GoodsTrace(int port) throws IOException {
        JsonArray list = load().getAsJsonArray("products");
        if (list != null) {
            for (JsonElement element : list) {
                JsonObject product = element.getAsJsonObject();
                products.put(product.get("barcode").getAsString(), product);
            }
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "goodstrace");
            thread.setDaemon(true);
            return thread;
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * Starts the stand-in on this port of the loopback address; 0 takes a free port.
     */
    public static GoodsTrace start(int port) throws IOException {
        return new GoodsTrace(port);
    }

    /**
     * The base URL to give the app, ending in "/", e.g. "http://127.0.0.1:8081/".
     */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        GoodsTrace service = start(port);
        System.out.println("Goods-trace service listening on " + service.getUrl());
        System.out.println("Point the app at it with -D" + URL_PROPERTY + "=" + service.getUrl());
    }

    private static JsonObject load() throws IOException {
        InputStream in = GoodsTrace.class.getClassLoader().getResourceAsStream(FILE);
        if (in == null) {
            throw new IOException(FILE + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String host = exchange.getRequestHeaders().getFirst("Host");
        String url = host == null ? getUrl() : "http://" + host + "/";
        JsonObject answer;
        if (path.equals(SERVICE + "getProducerList")) {
            answer = companies(form(exchange).get("barcode"), "producers", url);
        } else if (path.equals(SERVICE + "getEnterpriseList")) {
            answer = companies(form(exchange).get("barcode"), "sellers", url);
        } else if (path.startsWith(LICENSES) && path.endsWith(".png")) {
            send(exchange, 200, "image/png", OutsideHosts.placeholderPng(0xFF000000 | (path.hashCode() & 0x7F7F7F) | 0x404040));
            return;
        } else {
            send(exchange, 404, "text/plain; charset=UTF-8", ("No path " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        System.out.println(exchange.getRequestMethod() + " " + path + " -> status " + answer.getAsJsonObject("result").get("status"));
        send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * {"result": {"status", "msg"}, "list": [...]}: the product's producers or sellers with status
     * 1; status 0 and the reason for a blank or unknown barcode.
     */
    private JsonObject companies(String barcode, String which, String url) {
        JsonObject answer = new JsonObject();
        JsonObject result = new JsonObject();
        JsonArray list = new JsonArray();
        JsonObject product = barcode == null ? null : products.get(barcode.trim());
        if (barcode == null || barcode.trim().isEmpty()) {
            result.addProperty("status", STATUS_FAIL);
            result.addProperty("msg", "条码不能为空");
        } else if (product == null) {
            result.addProperty("status", STATUS_FAIL);
            result.addProperty("msg", "未查询到该条码的商品信息");
        } else {
            result.addProperty("status", STATUS_OK);
            result.addProperty("msg", "查询成功");
            JsonArray companies = product.getAsJsonArray(which);
            if (companies != null) {
                for (JsonElement element : companies) {
                    JsonObject company = element.getAsJsonObject().deepCopy();
                    JsonElement license = company.get("licenseUrl");
                    if (license != null && !license.getAsString().contains("://")) {
                        company.addProperty("licenseUrl", url + license.getAsString());
                    }
                    list.add(company);
                }
            }
        }
        answer.add("result", result);
        answer.add("list", list);
        return answer;
    }

    /**
     * The form fields of a POST (application/x-www-form-urlencoded) and of the query.
     */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), fields);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
        }
        parse(new String(body.toByteArray(), StandardCharsets.ISO_8859_1), fields);
        return fields;
    }

    private static void parse(String form, Map<String, String> fields) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
