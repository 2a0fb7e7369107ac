/*
 * Stand-in for the shop's server, which can't be had here: a small working replacement on the
 * JDK's HTTP server that serves only the paths the app calls. Its state (products, members,
 * carts, orders, stores...) lives in memory, seeded from shop-seed.json, and every reply comes
 * in the envelope the app expects: {success, errCode, errMsg, data}. Text messages and payments
 * are not sent anywhere: messages go to the log, payments stay unpaid unless a test's own call
 * marks an order paid.
 *
 * Tests start it in-process with start(0); `main` runs it alone (see the README).
 */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ShopServer {
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    /** What the server would have sent to the outside world (text messages), newest last. */
    public final List<String> log = new ArrayList<>();
    /** The whole state; handlers read and change it under the server's lock. */
    public JsonObject db;

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        reset();
        IndexApi.register(this);
        CartApi.register(this);
        AddressApi.register(this);
        MyApi.register(this);
        LoginApi.register(this);
        OrderApi.register(this);
        ProductApi.register(this);
        RefundApi.register(this);
        http.createContext("/", this::handle);
        http.createContext("/img/", this::picture);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "shop-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Shop server stand-in on " + server.url() + " (run the app with -Dshop.server=" + server.url() + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts the state back to the seed data; the seed's pictures are served by this server. */
    public synchronized void reset() {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop-seed.json")) {
            String seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            db = JsonParser.parseString(seed.replace("https://img.shop.example", url() + "/img")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        log.clear();
    }

    /** Serves requests whose method and path match; the path pattern's groups are the path params. */
    void on(String method, String pathPattern, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathPattern), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            Request request = new Request(exchange);
            Route route = null;
            Matcher matcher = null;
            String path = exchange.getRequestURI().getPath();
            for (Route r : routes) {
                matcher = r.path.matcher(path);
                if (r.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                byte[] upload = "GET".equals(exchange.getRequestMethod()) ? RefundApi.upload(this, path.substring(1)) : null;
                if (upload != null) {
                    send(exchange, URLConnection.guessContentTypeFromName(path), upload);
                    return;
                }
                throw new ApiError(404, "404", "接口不存在");
            }
            for (int i = 1; i <= matcher.groupCount(); i++) {
                request.path.add(URLDecoder.decode(matcher.group(i), "UTF-8"));
            }
            JsonElement data;
            synchronized (this) {
                data = route.handler.handle(request);
            }
            reply.addProperty("success", true);
            reply.addProperty("errCode", "0");
            reply.addProperty("errMsg", "");
            reply.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (ApiError e) {
            status = e.status;
            reply.addProperty("success", false);
            reply.addProperty("errCode", e.code);
            reply.addProperty("errMsg", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply.addProperty("success", false);
            reply.addProperty("errCode", "400");
            reply.addProperty("errMsg", "请求参数错误");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A picture: a square of one colour, told apart by its name. */
    private void picture(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(exchange.getRequestURI().getPath().hashCode() & 0x7f7f7f | 0x404040));
        graphics.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    interface Handler {
        JsonElement handle(Request request) throws ApiError;
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** A failure reply: the app shows its message. */
    static class ApiError extends Exception {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        ApiError(String message) {
            this(200, "500", message);
        }
    }

    /** One request: path params in order, query and form params by name, and a JSON or raw body. */
    static class Request {
        final List<String> path = new ArrayList<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final JsonElement json;
        /** The body as sent, for uploads of files. */
        final byte[] bytes;

        Request(HttpExchange exchange) throws IOException {
            parse(exchange.getRequestURI().getRawQuery());
            try (InputStream in = exchange.getRequestBody()) {
                bytes = in.readAllBytes();
            }
            String body = new String(bytes, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json")) {
                json = body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
            } else {
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parse(body);
                }
                json = JsonNull.INSTANCE;
            }
        }

        private void parse(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        JsonObject body() {
            return json.getAsJsonObject();
        }
    }
}
