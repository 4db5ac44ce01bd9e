/* Stand-in for the account service, the remote-config database (Realtime Database REST form) and the
   purchase-verification backend. Answers come from the JSON files of the data dir (property jalviza.data, read on every request)
   and from the sessions held in memory. Listens on 127.0.0.1 only. */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.Collectors;
import org.json.*;

public class LocalServer {
    private static final int PAGE = 5;
    private static LocalServer running;
    private final HttpServer http;
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<String> refused = new CopyOnWriteArrayList<>();

    private LocalServer(String address) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(address).getPort()), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public static synchronized LocalServer start() {
        if (running == null) {
            try {
                running = new LocalServer(System.getProperty("jalviza.server", "http://127.0.0.1:18765"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    /** The bodies of the purchase verifications refused so far. */
    public List<String> refusedPurchases() {
        return refused;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            route(ex, ex.getRequestURI().getPath(), form(ex.getRequestURI().getRawQuery()));
        } catch (IllegalArgumentException e) {
            send(ex, 400, "application/json", msg(String.valueOf(e.getMessage())));
        } catch (Exception e) {
            send(ex, 500, "application/json", msg(e.toString()));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> q) throws Exception {
        String p = path.endsWith("/") ? path : path + "/";
        if (p.equals("/accounts/login/")) {
            login(ex);
        } else if (p.equals("/purchase/verify/")) {
            refused.add(new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8))
                    .lines().collect(Collectors.joining("\n")));
            send(ex, 403, "application/json", msg("purchase not verified"));
        } else if (p.startsWith("/api/")) {
            api(ex, p, q);
        } else if (!path.endsWith(".json") || p.startsWith("/accounts/")) {
            notFound(ex, "not found");
        } else {
            // Any request method and any query string get a read of database.json here; Firebase's
            // REST API also writes on PUT, PATCH, POST and DELETE and honours query parameters
            // such as shallow and orderBy.
            Object v = read("database.json");
            for (String s : path.substring(1, path.length() - 5).split("/")) {
                if (!s.isEmpty()) v = v instanceof JSONObject ? ((JSONObject) v).opt(s) : null;
            }
            send(ex, 200, "application/json", v == null ? "null" : v instanceof String ? JSONObject.quote((String) v) : v.toString());
        }
    }

    private void api(HttpExchange ex, String p, Map<String, String> q) throws Exception {
        JSONObject data = read("accounts.json");
        List<String> cookie = ex.getRequestHeaders().get("Cookie");
        String token = cookie == null ? null : form(String.join(";", cookie).replaceAll(";\\s*", "&")).get("sessionid");
        JSONObject me = token == null || !sessions.containsKey(token) ? null : find(data, "pk", sessions.get(token));
        if (me == null) {
            json(ex, 401, new JSONObject().put("message", "login_required").put("status", "fail"));
            return;
        }
        Matcher m;
        if (p.equals("/api/v1/accounts/logout/")) {
            sessions.remove(token);
            json(ex, 200, new JSONObject().put("status", "ok"));
        } else if ((m = match("/api/v1/users/(\\d+)/info/", p)) != null) {
            JSONObject u = find(data, "pk", m.group(1));
            if (u == null) notFound(ex, "user not found");
            else json(ex, 200, new JSONObject().put("status", "ok").put("user", brief(u, "pk")
                    .put("media_count", u.optInt("media_count"))
                    .put("follower_count", people(data, u, "followers").size())
                    .put("following_count", people(data, u, "following").size())));
        } else if ((m = match("/api/v1/friendships/(\\d+)/(followers|following)/", p)) != null) {
            JSONObject u = find(data, "pk", m.group(1));
            if (me.has("fault")) json(ex, 400, new JSONObject().put("message", me.getString("fault")).put("status", "fail"));
            else if (u == null) notFound(ex, "user not found");
            else json(ex, 200, new JSONObject().put("data", new JSONObject().put("user", new JSONObject().put(
                    m.group(2).equals("followers") ? "edge_followed_by" : "edge_follow",
                    page(people(data, u, m.group(2)), q.get("after"))))));
        } else if (p.equals("/api/v1/feed/reels_tray/")) {
            JSONArray tray = new JSONArray();
            for (JSONObject f : people(data, me, "following")) {
                JSONArray stories = f.optJSONArray("stories");
                if (stories != null && stories.length() > 0) tray.put(new JSONObject().put("id", f.getString("pk")).put("user", brief(f, "pk")));
            }
            json(ex, 200, new JSONObject().put("tray", tray));
        } else if (p.equals("/api/v1/feed/reels_media/")) {
            JSONArray reels = new JSONArray();
            for (String id : q.getOrDefault("reel_ids", "").split(",")) {
                JSONObject u = find(data, "pk", id);
                JSONArray stories = u == null ? null : u.optJSONArray("stories");
                if (u != null) reels.put(new JSONObject().put("id", id).put("items", stories == null ? new JSONArray() : stories));
            }
            json(ex, 200, new JSONObject().put("data", new JSONObject().put("reels_media", reels)));
        } else if ((m = match("/api/v1/friendships/show/([^/]+)/", p)) != null) {
            JSONObject u = find(data, "username", m.group(1));
            if (u == null) notFound(ex, "user not found");
            else json(ex, 200, new JSONObject().put("status", "ok").put("blocking", pks(u, "blocking").contains(me.getString("pk"))));
        } else if (p.equals("/api/v1/users/web_profile_info/")) {
            JSONObject u = find(data, "username", q.get("username"));
            if (u == null) notFound(ex, "user not found");
            else json(ex, 200, new JSONObject().put("graphql", new JSONObject().put("user", new JSONObject()
                    .put("id", u.getString("pk")).put("username", u.optString("username"))
                    .put("full_name", u.optString("full_name")).put("profile_pic_url_hd", u.optString("profile_pic_url_hd")))));
        } else if (p.equals("/api/v1/media/by_link/")) {
            JSONObject post = null;
            JSONArray posts = data.optJSONArray("posts");
            for (int i = 0; posts != null && i < posts.length(); i++) {
                if (link(posts.getJSONObject(i).optString("url")).equals(link(q.getOrDefault("url", "")))) post = posts.getJSONObject(i);
            }
            if (post == null) {
                notFound(ex, "no post");
                return;
            }
            JSONObject item = new JSONObject().put("image_versions2", new JSONObject().put("candidates",
                    new JSONArray().put(new JSONObject().put("url", post.optString("image_url")))));
            if (post.has("video_url")) item.put("video_versions", new JSONArray().put(new JSONObject().put("url", post.getString("video_url"))));
            json(ex, 200, new JSONObject().put("items", new JSONArray().put(item)));
        } else {
            notFound(ex, "not found");
        }
    }

    private void login(HttpExchange ex) throws Exception {
        if (!ex.getRequestMethod().equals("POST")) {
            send(ex, 200, "text/html", "<html><body><form method=\"post\" action=\"/accounts/login/\">"
                    + "<input name=\"username\"><input name=\"password\" type=\"password\">"
                    + "<button type=\"submit\">Log in</button></form></body></html>");
            return;
        }
        String body = new BufferedReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).lines().collect(Collectors.joining("&"));
        Map<String, String> f = form(body);
        JSONObject u = find(read("accounts.json"), "username", f.get("username"));
        if (u == null || !u.optString("password").equals(f.get("password"))) {
            send(ex, 403, "text/html", "<html><body>The password you entered is wrong.</body></html>");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.getString("pk"));
        ex.getResponseHeaders().add("Set-Cookie", "sessionid=" + token + "; Path=/");
        ex.getResponseHeaders().add("Set-Cookie", "ds_user_id=" + u.getString("pk") + "; Path=/");
        send(ex, 200, "text/html", "<html><body>signed in</body></html>");
    }

    private static JSONObject page(List<JSONObject> all, String after) throws JSONException {
        int from = after == null || after.isEmpty() ? 0 : Math.max(0, Integer.parseInt(after)); // cursor = offset
        JSONArray edges = new JSONArray();
        for (int i = from; i < Math.min(from + PAGE, all.size()); i++) edges.put(new JSONObject().put("node", brief(all.get(i), "id")));
        boolean next = from + PAGE < all.size();
        return new JSONObject().put("count", all.size()).put("page_info", new JSONObject().put("has_next_page", next)
                .put("end_cursor", next ? String.valueOf(from + PAGE) : JSONObject.NULL)).put("edges", edges);
    }

    private static JSONObject brief(JSONObject u, String idKey) throws JSONException {
        return new JSONObject().put(idKey, u.getString("pk")).put("username", u.optString("username"))
                .put("full_name", u.optString("full_name")).put("profile_pic_url", u.optString("profile_pic_url"));
    }

    private static List<String> pks(JSONObject u, String list) {
        List<String> out = new ArrayList<>();
        JSONArray a = u.optJSONArray(list);
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    // users of a pk list, skipping pks with no user in the data
    private static List<JSONObject> people(JSONObject data, JSONObject u, String list) {
        List<JSONObject> out = new ArrayList<>();
        for (String pk : pks(u, list)) {
            JSONObject p = find(data, "pk", pk);
            if (p != null) out.add(p);
        }
        return out;
    }

    private static JSONObject find(JSONObject data, String key, String value) {
        JSONArray users = data.optJSONArray("users");
        for (int i = 0; value != null && users != null && i < users.length(); i++) {
            JSONObject u = users.optJSONObject(i);
            if (u != null && value.equals(u.optString(key))) return u;
        }
        return null;
    }

    private static String link(String url) {
        String s = url.split("[?#]", 2)[0];
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private JSONObject read(String name) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("jalviza.data", "stubs/data"), name)), StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static String msg(String message) {
        return "{\"message\":" + JSONObject.quote(message) + "}";
    }

    private static void notFound(HttpExchange ex, String message) throws IOException {
        send(ex, 404, "application/json", msg(message));
    }

    private static void json(HttpExchange ex, int code, JSONObject body) throws IOException {
        send(ex, code, "application/json", body.toString());
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }
}
