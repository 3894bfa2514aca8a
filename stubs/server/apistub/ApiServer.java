/*
 * Stand-in for the portal's mobile API, which can't be had here (see README). Run alone from the
 * project's folder: java stubs/server/apistub/ApiServer.java PORT
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    /** The lines of data.tsv. */
    public static final List<String[]> apps = new ArrayList<>(), channels = new ArrayList<>();
    /** The one-time codes sent in place of an SMS or e-mail, by endpoint + ":" + username. */
    public static final Map<String, String> codes = new HashMap<>();
    static final HashSet<String> tokens = new HashSet<>();
    static final List<Map<String, String>> users = new ArrayList<>();
    static final Map<String, Map<String, String>> sessions = new HashMap<>();
    static int lastUserId;

    public static HttpServer start(int port) throws IOException {
        for (String line : Files.readAllLines(Path.of("stubs/server/data.tsv"))) {
            String[] fields = line.split("\t");
            if (!line.startsWith("#")) {
                (fields[0].equals("app") ? apps : channels).add(fields);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("API stand-in on http://127.0.0.1:" + start(Integer.parseInt(args[0])).getAddress().getPort() + "/");
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = route(exchange.getRequestURI().getPath().substring(1), params(exchange));
        } catch (IllegalArgumentException e) {
            reply = "{\"error\":" + quote(e.getMessage()) + "}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** Form fields; of a multipart file only its size is kept, as "N bytes". */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> params = new HashMap<>();
        if (type.startsWith("multipart/form-data")) {
            Pattern disposition = Pattern.compile("name=\"([^\"]*)\"(; filename=)?");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + type.substring(type.indexOf("boundary=") + 9))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher m = disposition.matcher(part);
                if (head >= 0 && m.find()) {
                    String content = part.substring(head + 4, part.length() - 2);
                    params.put(m.group(1), m.group(2) != null ? content.length() + " bytes"
                            : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    static String route(String path, Map<String, String> p) {
        if (path.equals("token")) {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return "{\"token\":" + quote(token) + "}";
        }
        if (path.equals("channels")) {
            String parent = p.getOrDefault("parent", "").isEmpty() ? "-" : p.get("parent");
            boolean featured = "1".equals(p.get("featured"));
            return list("objects", channels, "title", 4, c -> c[2].equals(parent) && (c[3].equals("1") || !featured));
        }
        if (path.equals("users/me")) {
            return user(session(p), null);
        }
        if (!tokens.contains(p.get("token"))) {
            throw new IllegalArgumentException("INVALID_TOKEN");
        }
        String[] parts = path.split("/");
        Map<String, String> u;
        switch (path) {
            case "start":
                required(p, "key", "bundle_id");
                return list("apps", apps, "name", 2, a -> true);
            case "users/signup":
                required(p, "type", "username", "name", "surname", "email");
                boolean byEmail = p.get("type").equals("e_mail");
                if (byEmail) {
                    required(p, "password");
                }
                for (Map<String, String> other : users) {
                    if (other.get("email").equalsIgnoreCase(p.get("email")) || (other.get("type") + other.get("username")).equals(p.get("type") + p.get("username"))) {
                        throw new IllegalArgumentException(byEmail && !other.get("type").equals("e_mail") ? "USER_ALREADY_REGISTERED_BY_OAUTH" : "USER_ALREADY_REGISTERED");
                    }
                }
                p.put("id", String.valueOf(++lastUserId));
                users.add(p);
                return signIn(p);
            case "users/signin":
                required(p, "username", "password");
                // OAuth: the provider's name and token; else the e-mail and password.
                boolean oauth = p.get("username").startsWith("oauth_");
                u = find(oauth ? p.get("username") : "e_mail", oauth ? "username" : "email", oauth ? p.get("password") : p.get("username"));
                password(u, oauth ? "" : p.get("password"));
                return signIn(u);
            case "users/delete":
                u = session(p);
                if (!u.get("id").equals(p.get("user_id"))) {
                    throw new IllegalArgumentException("INVALID_FIELDS");
                }
                password(u, p.get("password"));
                users.remove(u);
                sessions.values().removeIf(u::equals);
                return user(u, null);
            case "authenticate/start":
            case "recover/start":
                required(p, "username");
                u = find("e_mail", "email", p.get("username"));
                if (parts[0].equals("authenticate")) {
                    password(u, p.get("password"));
                }
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes.put(parts[0] + ":" + p.get("username"), code);
                System.out.println("code for " + parts[0] + " of " + p.get("username") + ": " + code);
                return "{\"sent\":true}";
            case "authenticate/check":
            case "recover/check":
                code(parts[0], p.get("username"), p.get("password"));
                return parts[0].equals("authenticate") ? signIn(find("e_mail", "email", p.get("username"))) : "{\"valid\":true}";
            case "recover/password":
                // The new password comes with the code that recover/start sent.
                required(p, "password");
                code("recover", p.get("username"), p.get("access_token"));
                u = find("e_mail", "email", p.get("username"));
                u.put("password", p.get("password"));
                codes.remove("recover:" + p.get("username"));
                return user(u, null);
            default:
                throw new IllegalArgumentException("NOT_FOUND");
        }
    }

    static void required(Map<String, String> p, String... names) {
        for (String name : names) {
            if (p.getOrDefault(name, "").isEmpty()) {
                throw new IllegalArgumentException("INVALID_FIELDS");
            }
        }
    }

    static Map<String, String> find(String type, String field, String value) {
        for (Map<String, String> u : users) {
            if (u.get("type").equals(type) && u.get(field).equalsIgnoreCase(value)) {
                return u;
            }
        }
        throw new IllegalArgumentException("USER_NOT_REGISTERED");
    }

    static void password(Map<String, String> u, String password) {
        if (!u.getOrDefault("password", "").equals(password)) {
            throw new IllegalArgumentException("INVALID_FIELDS");
        }
    }

    static void code(String endPoint, String username, String code) {
        if (code == null || !code.equals(codes.get(endPoint + ":" + username))) {
            throw new IllegalArgumentException("INVALID_FIELDS");
        }
    }

    static Map<String, String> session(Map<String, String> p) {
        Map<String, String> u = sessions.get(p.get("access_token"));
        if (u == null) {
            throw new IllegalArgumentException("USER_NOT_REGISTERED");
        }
        return u;
    }

    static String signIn(Map<String, String> u) {
        String accessToken = UUID.randomUUID().toString();
        sessions.put(accessToken, u);
        return user(u, accessToken);
    }

    static String user(Map<String, String> u, String accessToken) {
        StringBuilder json = new StringBuilder("{");
        for (String field : new String[]{"id", "type", "name", "surname", "email", "picture"}) {
            json.append(quote(field)).append(':').append(quote(u.getOrDefault(field, ""))).append(',');
        }
        return json.append("\"access_token\":").append(accessToken == null ? "null" : quote(accessToken)).append('}').toString();
    }

    /** {name: [{"id": row[1], key: row[column]}, ...]} of the rows kept. */
    static String list(String name, List<String[]> rows, String key, int column, Predicate<String[]> keep) {
        StringBuilder objects = new StringBuilder();
        for (String[] row : rows) {
            if (keep.test(row)) {
                objects.append(objects.length() == 0 ? "" : ",").append("{\"id\":").append(quote(row[1])).append(',').append(quote(key)).append(':').append(quote(row[column])).append('}');
            }
        }
        return "{" + quote(name) + ":[" + objects + "]}";
    }

    static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
    }
}
