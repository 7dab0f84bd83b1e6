/* Stand-in for the app's HTTP API server: serves the paths of shared/api.md under "/a" from a seed data file,
 * computing each answer from the request and the data (changes stay in memory while it runs). Outside "/a":
 * a placeholder PNG for images, /share/index.html?id=N, and a small page for other paths. */
package apiserver;

import com.alibaba.fastjson.*;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

import static com.alibaba.fastjson.serializer.SerializerFeature.*;

public class ApiServer implements HttpHandler {
    private static final String UTF8 = "UTF-8";
    private final HttpServer server;
    private final JSONObject db;
    private final Map<String, JSONObject> depts = new HashMap<>(), contacts = new LinkedHashMap<>();
    private final Map<String, String> up = new HashMap<>();
    private final byte[] png;

    private ApiServer(HttpServer server, JSONObject db) throws IOException {
        this.server = server;
        this.db = db;
        walk(db.getJSONObject("department"), null);
        for (JSONObject a : list("articles")) def(a, "href", "", "coverMp4Url", "", "content", "", "picList", new JSONArray(), "view_count", 0, "type", 0);
        for (JSONObject l : list("learn")) def(l, "url", "", "content", "", "coverMp4Url", "", "contentType", "");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, 0xCCCCCC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        png = out.toByteArray();
    }

    public static ApiServer start(int port, String seedPath) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ApiServer a = new ApiServer(s, JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedPath)), UTF8), Feature.OrderedField));
        s.createContext("/", a);
        s.start();
        return a;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ApiServer a = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090, args.length > 1 ? args[1] : "stubs/apiserver/seed.json");
        System.out.println("ApiServer at http://127.0.0.1:" + a.port() + "/a");
    }

    // Requests run one at a time on the server's thread, so the data needs no locks.
    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "text/html;charset=UTF-8";
        int code = 200;
        byte[] body;
        try {
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            Scanner in = new Scanner(ex.getRequestBody(), UTF8).useDelimiter("\\A");
            q.putAll(params(in.hasNext() ? in.next() : null));
            if (path.startsWith("/a/")) {
                JSONObject r = api(path.substring(2), q);
                if (r == null) code = 404;
                type = "application/json;charset=UTF-8";
                body = JSON.toJSONString(r == null ? no("未知接口") : r, WriteMapNullValue, DisableCircularReferenceDetect).getBytes(UTF8);
            } else if (path.matches(".*\\.(png|jpg|jpeg|gif)")) {
                type = "image/png";
                body = png;
            } else if (path.equals("/share/index.html")) {
                JSONObject a = find("articles", q.get("id"));
                code = a == null ? 404 : 200;
                body = a == null ? page("404", "文章不存在") : page(a.getString("title"), a.getString("content"));
            } else body = page(path, "<p>页面 " + path + "</p>");
        } catch (Exception e) {
            code = 500;
            body = page("500", String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private JSONObject api(String p, Map<String, String> q) {
        String u = q.get("userId"), aid = q.get("articleId");
        JSONObject a = find("articles", aid), user = find("users", u);
        switch (p) {
        case "/department/info": {
            JSONObject d = depts.get(q.get("departmentId"));
            if (d == null) return no("部门不存在");
            JSONArray path = new JSONArray();
            for (String id = d.getString("id"); id != null; id = up.get(id))
                path.add(0, new JSONObject(true).fluentPut("id", id).fluentPut("name", depts.get(id).getString("name")));
            return ok(copy(d).fluentPut("parentDepartments", path));
        }
        case "/contact/search":
            return empty(q.get("name")) ? no("请输入姓名") : ok(filter(new ArrayList<>(contacts.values()), q, "name"));
        case "/cms/article/list": {
            List<JSONObject> l = articles(u);
            if (q.containsKey("rootColumnId")) { // the column and every column below it
                Set<String> cs = new HashSet<>(Collections.singleton(q.get("rootColumnId")));
                for (int n = 0; n != cs.size(); ) {
                    n = cs.size();
                    for (JSONObject c : list("columns")) if (cs.contains(c.getString("parentId"))) cs.add(c.getString("id"));
                }
                l.removeIf(x -> !cs.contains(x.getString("columnId")));
            }
            return page(filter(l, q, "columnId"), q);
        }
        case "/cms/article/collectList":
        case "/cms/article/zanList":
            String k = p.contains("collect") ? "is_collect" : "is_zan";
            q.put(k, "1");
            return page(filter(articles(u), q, k), q);
        case "/cms/banner/list":
            q.put("banner", "true");
            return ok(sort(filter(articles(u), q, "banner")));
        case "/cms/article/detail":
        case "/cms/article/addLink": // one more view
            if (a == null) return no("文章不存在");
            a.put("view_count", a.getIntValue("view_count") + 1);
            return p.endsWith("detail") ? ok(view(a, u)) : res(true, "已记录", null);
        case "/cms/article/addCollect":
            if (a == null || user == null) return no("文章或用户不存在");
            JSONArray c = marks("collects", u);
            if (c.remove(aid)) return res(true, "已取消收藏", null);
            c.add(aid);
            return res(true, "收藏成功", null);
        case "/cms/article/addZan":
            if (a == null || user == null) return no("文章或用户不存在");
            JSONArray z = marks("zans", u);
            if (z.contains(aid)) return no("您已经点过赞了");
            z.add(aid);
            return res(true, "点赞成功", null);
        case "/cms/article/addComment":
            if (a == null || user == null) return no("文章或用户不存在");
            if (empty(q.get("content"))) return no("评论内容不能为空");
            return res(true, "评论成功", add("comments", q, "articleId", "userId", "content"));
        case "/cms/article/commentList": {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject m : list("comments")) {
                l.add(copy(m).fluentPut("userName", find("users", m.getString("userId")).getString("name"))
                        .fluentPut("articleTitle", find("articles", m.getString("articleId")).getString("title")));
            }
            return page(filter(l, q, "articleId", "userId"), q);
        }
        case "/learn/list": {
            List<JSONObject> l = new ArrayList<>(), all = list("learn");
            JSONArray studied = marks("studies", u);
            Set<String> parents = new HashSet<>();
            for (JSONObject s : all) parents.add(s.getString("parentId"));
            for (JSONObject s : all) {
                String id = s.getString("id");
                l.add(copy(s).fluentPut("haveChild", parents.contains(id)).fluentPut("isStudy", studied.contains(id) ? 1 : 0));
            }
            return page(filter(l, q, "parentId", "isStudy"), q);
        }
        case "/xinfang/xinfangTypeList":
            return ok(db.get("xinfangTypes"));
        case "/xinfang/xinfangList":
            return page(filter(list("xinfang"), q, "userId", "xinfangTypeId"), q);
        case "/xinfang/add":
            for (String f : new String[]{"userId", "xinfangTypeId", "title", "content"})
                if (empty(q.get(f))) return no("请填写完整信息");
            if (user == null || find("xinfangTypes", q.get("xinfangTypeId")) == null) return no("用户或类型不存在");
            return res(true, "提交成功", add("xinfang", q, "userId", "xinfangTypeId", "title", "content"));
        case "/review/list":
            return page(filter(list("reviews"), q, "type"), q);
        case "/kaohe/list":
            return page(filter(list("kaohe"), q, "username"), q);
        case "/kaohe/getControl":
            return ok(db.get("control"));
        case "/user/login":
            for (JSONObject x : list("users"))
                if (x.getString("phone").equals(q.get("phone")) && x.getString("password").equals(q.get("password")))
                    return res(true, "登录成功", userView(x));
            return no("手机号或密码错误");
        case "/user/update":
            if (user == null) return no("用户不存在");
            if (empty(q.get("name"))) return no("姓名不能为空");
            user.put("name", q.get("name"));
            return res(true, "修改成功", userView(user));
        }
        return null;
    }

    private List<JSONObject> list(String kind) { // the stored objects themselves
        return db.getJSONArray(kind).toJavaList(JSONObject.class);
    }

    private JSONObject find(String kind, String id) {
        for (JSONObject o : list(kind)) if (o.getString("id").equals(id)) return o;
        return null;
    }

    /** The stored ids a user marked (kind: collects, zans, studies). */
    private JSONArray marks(String kind, String u) {
        return (JSONArray) db.getJSONObject(kind).computeIfAbsent(u == null ? "" : u, k -> new JSONArray());
    }

    private List<JSONObject> articles(String u) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : list("articles")) l.add(view(a, u));
        return l;
    }

    private JSONObject view(JSONObject a, String u) {
        String id = a.getString("id");
        return copy(a).fluentPut("is_collect", marks("collects", u).contains(id) ? 1 : 0).fluentPut("is_zan", marks("zans", u).contains(id) ? 1 : 0);
    }

    private JSONObject userView(JSONObject x) {
        JSONObject v = copy(x);
        v.remove("password");
        return v.fluentPut("contact", contacts.get(v.remove("contactId")));
    }

    private JSONObject add(String kind, Map<String, String> q, String... keys) {
        JSONObject o = new JSONObject(true).fluentPut("id", String.valueOf(list(kind).size() + 1));
        for (String k : keys) o.put(k, q.get(k));
        o.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        db.getJSONArray(kind).add(o);
        return o;
    }

    private void walk(JSONObject d, String parent) {
        String id = d.getString("id");
        depts.put(id, d);
        if (parent != null) up.put(id, parent);
        def(d, "departmentList", new JSONArray(), "contactList", new JSONArray());
        for (JSONObject c : d.getJSONArray("contactList").toJavaList(JSONObject.class)) contacts.put(c.getString("id"), c);
        for (JSONObject c : d.getJSONArray("departmentList").toJavaList(JSONObject.class)) walk(c, id);
    }

    private static void def(JSONObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) if (!o.containsKey(kv[i])) o.put((String) kv[i], kv[i + 1]);
    }

    private static JSONObject copy(JSONObject o) {
        return new JSONObject(new LinkedHashMap<>(o));
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Items matching every given key the request has: "...name" keys by contains, others equal. */
    private static List<JSONObject> filter(List<JSONObject> l, Map<String, String> q, String... keys) {
        List<JSONObject> r = new ArrayList<>(l);
        for (String k : keys)
            if (q.containsKey(k)) r.removeIf(o -> !(k.endsWith("name") ? o.getString(k).contains(q.get(k)) : q.get(k).equals(o.getString(k))));
        return r;
    }

    private static List<JSONObject> sort(List<JSONObject> l) { // newest first
        l.sort((x, y) -> y.getString("createDate").compareTo(x.getString("createDate")));
        return l;
    }

    /** data.page = {list: page currentPage (1-based) of pageSize (10) items, count: all}. */
    private static JSONObject page(List<JSONObject> l, Map<String, String> q) {
        int size = empty(q.get("pageSize")) ? 10 : Integer.parseInt(q.get("pageSize"));
        int cur = empty(q.get("currentPage")) ? 1 : Integer.parseInt(q.get("currentPage"));
        int from = Math.max(0, Math.min(l.size(), (cur - 1) * size));
        JSONObject pg = new JSONObject(true).fluentPut("list", sort(l).subList(from, Math.min(l.size(), from + size)));
        return ok(new JSONObject().fluentPut("page", pg.fluentPut("count", l.size())));
    }

    private static JSONObject ok(Object data) {
        return res(true, "", data);
    }

    private static JSONObject no(String msg) {
        return res(false, msg, null);
    }

    private static JSONObject res(boolean ok, String msg, Object data) {
        return new JSONObject(true).fluentPut("success", ok).fluentPut("msg", msg).fluentPut("data", data);
    }

    private static Map<String, String> params(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], UTF8), p.length > 1 ? URLDecoder.decode(p[1], UTF8) : "");
        }
        return m;
    }

    private static byte[] page(String title, String html) throws UnsupportedEncodingException {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + html + "</body></html>").getBytes(UTF8);
    }
}
