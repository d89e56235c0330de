// Stand-in for the app's HTTP backend (AppConfig's server URL), on this machine only.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Requests go to {server}{prefix}{method}, e.g. "user/login", and get the JSON answer the app's
 * requesters read. Each area of the backend is one {@link Api} class listed in {@link #apis}; state
 * lives in memory, starting from the seed file backend/backend.json on the class path
 * (stubs/backend/data/backend.json).
 * <p>
 * From the command line: {@code backend.Backend [port]} (none or 0: a free port). From Java:
 * {@code Backend.start(port)}, then {@link #getUrl()} and {@link #stop()}. The app reads the URL
 * from the system property {@link #SERVER_PROPERTY}.
 */
public final class Backend {
    /** The system property core/app/AppConfig reads its server URL from. */
    public static final String SERVER_PROPERTY = "smartconsumer.server";

    private static final String SEED = "backend/backend.json";
    /**
     * An answer comes no sooner than across a network, and requests are answered one at a time.
     * The app's HTTP client (android-async-http) keeps one HttpContext for all its requests, and a
     * request reads a connection from it when its answer arrives: when another request's answer
     * is being finished at that moment, the request fails with "Connection has been shut down".
     * With answers arriving together, over loopback, that happens about once in a few thousand.
     */
    private static final long NETWORK_DELAY_MILLIS = 20;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Uploads uploads = new Uploads();
    private final Sms sms = new Sms();
    private final HttpServer server;
    private final ExecutorService executor;

    private Backend(int port) throws IOException {
        for (Api api : apis(loadSeed(), uploads, sms)) {
            api.register(routes);
        }
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "backend");
                thread.setDaemon(true);
                return thread;
            }
        });
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.createContext(OutsideHosts.CONTEXT, new OutsideHosts());
        server.setExecutor(executor);
        server.start();
    }

    /**
     * The areas of the backend. A new area is one more Api class here.
     */
    private static Api[] apis(JsonObject seed, Uploads uploads, Sms sms) {
        return new Api[]{
                new AccountApi(seed, uploads, sms),
                new ConfigApi(seed),
                new DictApi(),
                new ArticleApi(),
                new RegisterApi(uploads, sms),
                new JudgeApi(uploads),
                new FeedbackApi(uploads),
                new CompanyApi(),
                new FavoriteApi(),
                new ComDescApi(uploads),
                new CommentApi(seed, uploads),
                new ReportApi(uploads),
        };
    }

    /**
     * Starts the stand-in on this port of the loopback address; 0 takes a free port.
     */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    /**
     * The server URL to give the app, ending in "/", e.g. "http://127.0.0.1:8080/".
     */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /**
     * The last SMS code the stand-in "sent" to this phone (also written to stdout), or null.
     */
    public String lastSmsCode(String mobile) {
        return sms.last(mobile);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Backend backend = start(port);
        System.out.println("Backend listening on " + backend.getUrl());
        System.out.println("Point the app at it with -D" + SERVER_PROPERTY + "=" + backend.getUrl());
    }

    /**
     * A data file of the stand-in on the class path (stubs/backend/data/NAME is "backend/NAME"),
     * as a JSON object; an empty object when there is no such file.
     */
    static JsonObject data(String name) {
        InputStream in = Backend.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            return new JsonObject();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    private JsonObject loadSeed() throws IOException {
        InputStream in = Backend.class.getClassLoader().getResourceAsStream(SEED);
        if (in == null) {
            throw new IOException(SEED + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, JsonObject.class);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            if (path.startsWith(Uploads.PREFIX)) {
                serveFile(exchange, path);
                return;
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                System.out.println(exchange.getRequestMethod() + " " + path + " -> 404");
                send(exchange, 404, "text/plain; charset=UTF-8", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Answer answer = endpoint.handle(Call.read(exchange, getUrl()));
            System.out.println(exchange.getRequestMethod() + " " + path + " -> state " + answer.state);
            try {
                Thread.sleep(NETWORK_DELAY_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            send(exchange, 200, "application/json; charset=UTF-8", gson.toJson(answer.toJson()).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        Upload file = uploads.find(path);
        if (file == null) {
            send(exchange, 404, "text/plain; charset=UTF-8", ("No file " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.contentType;
        if (type == null || type.equals("application/octet-stream")) {
            String guessed = URLConnection.guessContentTypeFromName(path);
            type = guessed != null ? guessed : "application/octet-stream";
        }
        send(exchange, 200, type, file.bytes);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
