/*
 * 替身：本应用的服务端（武汉纪委新闻 / 投票 / 举报的接口服务器，无处可得）。
 * 本机上的小 HTTP 服务器（NanoHTTPD），起始数据读自旁边的 seed.json，之后的状态都在内存里。
 * 应答 {"code":200,...} 为成功，其余 code 为拒绝，msg 是给用户看的提示。
 */
package com.telrevo.wuhan.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import fi.iki.elonen.NanoHTTPD;

/**
 * Every request goes through one synchronized answer method chosen by URI path, so the in-memory
 * users, votes, marks, comments, reports, files and SMS codes change one request at a time.
 * startLocal binds a free port and publishes the base URL in the wuhan.server and wuhan.upload
 * system properties. Paths under files/ return stored bytes, any other unknown path gives a 404
 * JSON answer, and any exception gives a 500 one. Each instance starts again from the seed data.
 */
public class StubServer extends NanoHTTPD {

    private static final int OK = 200;
    private static final int REFUSED = 400;
    private static final String SEED_FILE = "stubs/com/telrevo/wuhan/stub/seed.json";
    private static final String[] REPORT_FIELDS = {"reported", "reported_rank", "content", "reporter_name", "reporter_phone"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>();
    private final List<String> collected = new ArrayList<>();
    private final List<String> liked = new ArrayList<>();
    private final Map<String, List<String>> comments = new HashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private String base;
    private volatile String cookie;

    public StubServer(String host, int port) throws IOException {
        super(host, port);
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        try (InputStreamReader reader = new InputStreamReader(in != null ? in : new FileInputStream(SEED_FILE), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, JsonObject.class);
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        for (String key : new String[]{"articles", "ads"}) {
            for (JsonElement item : seed.getAsJsonArray(key)) {
                if (item.getAsJsonObject().has("cover")) {
                    String name = item.getAsJsonObject().get("cover").getAsString();
                    files.put(name, picture(name));
                }
            }
        }
        files.put("wuhan.apk", new byte[seed.getAsJsonObject("version").get("download_size").getAsInt()]);
    }

    /**
     * 在本机空闲端口上启动，并让应用指向它
     */
    public static StubServer startLocal() {
        try {
            StubServer server = new StubServer("127.0.0.1", 0);
            server.start(SOCKET_READ_TIMEOUT, true);
            server.publish();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 独立运行：java ... com.telrevo.wuhan.stub.StubServer [端口]
     */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start(SOCKET_READ_TIMEOUT, false);
        server.publish();
        System.out.println("StubServer listening at " + server.base);
    }

    private void publish() {
        base = "http://127.0.0.1:" + getListeningPort() + "/";
        System.setProperty("wuhan.server", base);
        System.setProperty("wuhan.upload", base + "upload/upload");
    }

    /**
     * 最近一次请求带来的 Cookie
     */
    public String lastCookie() {
        return cookie;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> uploads = new HashMap<>();
        cookie = session.getHeaders().get("cookie");
        try {
            if (session.getMethod() == Method.POST) {
                String type = session.getHeaders().get("content-type");
                if (type != null && type.startsWith("multipart/") && !type.contains("charset")) {
                    // 表单里的中文按 UTF-8 读
                    session.getHeaders().put("content-type", type + "; charset=UTF-8");
                }
                session.parseBody(uploads);
            }
            return answer(session.getUri().substring(1), session.getParms(), uploads);
        } catch (Exception e) {
            return json(Response.Status.INTERNAL_ERROR, refuse(500, "服务器错误：" + e));
        }
    }

    private synchronized Response answer(String path, Map<String, String> p, Map<String, String> uploads) throws IOException {
        switch (path) {
            case "user/login":
                return json(login(p));
            case "user/register":
                return json(register(p));
            case "user/repassword":
                return json(repassword(p));
            case "user/sms":
                return json(sms(p));
            case "vote/isvoted":
                return json(isVoted(p));
            case "vote/danweilists":
                return json(ok("", "data", groups("units", "danweis")));
            case "vote/keshilists":
                return json(ok("", "data", groups("departments", "keshi")));
            case "vote/danweidetail":
                return json(danweiDetail(p.get("id")));
            case "vote/danweivote":
                return json(vote(p, "danwei_vote", "units", 5));
            case "vote/keshivote":
                return json(vote(p, "keshi_vote", "departments", 10));
            case "article/lists":
                return json(articleList(p));
            case "ad/lists":
                return json(adList(p));
            case "article/collect":
                return json(mark(p.get("article_id"), collected, true, "收藏成功"));
            case "article/decollect":
                return json(mark(p.get("article_id"), collected, false, "已取消收藏"));
            case "article/like":
                return json(mark(p.get("article_id"), liked, true, "点赞成功"));
            case "article/delike":
                return json(mark(p.get("article_id"), liked, false, "已取消点赞"));
            case "article/comment":
                return json(comment(p));
            case "user/collects":
                return json(collects(p));
            case "article/detail":
                return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", detail(p.get("article_id")));
            case "article_cate/lists":
                return json(categoryList(p));
            case "report/types":
                return json(ok("", "data", seed.get("report_types")));
            case "report/areas":
                return json(ok("", "data", seed.get("areas")));
            case "report/create":
                return json(createReport(p));
            case "report/query":
                return json(queryReport(p.get("id")));
            case "upload/upload":
                return json(upload(p, uploads));
            case "version/check":
                return json(version());
            default:
                String name = path.startsWith("files/") ? path.substring(6) : null;
                if (name != null && files.containsKey(name)) {
                    byte[] bytes = files.get(name);
                    return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(name), new ByteArrayInputStream(bytes), bytes.length);
                }
                return json(Response.Status.NOT_FOUND, refuse(404, "接口不存在"));
        }
    }

    // ---------------- 用户 ----------------

    private JsonObject login(Map<String, String> p) {
        JsonObject user = find(users, "phone_number", p.get("phone_number"));
        if (user == null) {
            return refuse(REFUSED, "该手机号未注册");
        }
        if (!user.get("password").getAsString().equals(p.get("password"))) {
            return refuse(REFUSED, "密码错误");
        }
        return userAnswer(user, "登录成功");
    }

    private JsonObject register(Map<String, String> p) {
        if (isEmpty(p.get("phone_number")) || isEmpty(p.get("password"))) {
            return refuse(REFUSED, "请输入手机号和密码");
        }
        if (find(users, "phone_number", p.get("phone_number")) != null) {
            return refuse(REFUSED, "该手机号已注册");
        }
        if (!smsMatches(p, "1")) {
            return refuse(REFUSED, "请输入正确验证码");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(users.size() + 1));
        user.addProperty("phone_number", p.get("phone_number"));
        user.addProperty("password", p.get("password"));
        users.add(user);
        return userAnswer(user, "注册成功");
    }

    private JsonObject repassword(Map<String, String> p) {
        JsonObject user = find(users, "phone_number", p.get("phone_number"));
        if (user == null) {
            return refuse(REFUSED, "该手机号未注册");
        }
        if (isEmpty(p.get("password"))) {
            return refuse(REFUSED, "请输入新密码");
        }
        if (!smsMatches(p, "2")) {
            return refuse(REFUSED, "请输入正确验证码");
        }
        user.addProperty("password", p.get("password"));
        return userAnswer(user, "密码已重置");
    }

    /**
     * 短信验证码：type=1 注册（手机号须未注册），type=2 找回密码（须已注册）
     */
    private JsonObject sms(Map<String, String> p) {
        String phone = p.get("phone_number");
        if (isEmpty(phone)) {
            return refuse(REFUSED, "请输入手机号");
        }
        boolean registered = find(users, "phone_number", phone) != null;
        if ("1".equals(p.get("type")) && registered) {
            return refuse(REFUSED, "该手机号已注册");
        }
        if ("2".equals(p.get("type")) && !registered) {
            return refuse(REFUSED, "该手机号未注册");
        }
        smsCodes.put(phone + "#" + p.get("type"), String.format("%06d", random.nextInt(1000000)));
        return ok("验证码已发送");
    }

    private boolean smsMatches(Map<String, String> p, String type) {
        return !isEmpty(p.get("sms_code")) && p.get("sms_code").equals(smsCodes.get(p.get("phone_number") + "#" + type));
    }

    /**
     * 短信收件箱：最近发到该手机号的验证码（type 同上）
     */
    public synchronized String sentCode(String phone, String type) {
        return smsCodes.get(phone + "#" + type);
    }

    private JsonObject userAnswer(JsonObject user, String msg) {
        JsonObject answer = ok(msg);
        answer.add("id", user.get("id"));
        answer.add("phone_number", user.get("phone_number"));
        answer.addProperty("danwei_voted", user.has("danwei_vote") ? 1 : 0);
        answer.addProperty("keshi_voted", user.has("keshi_vote") ? 1 : 0);
        return answer;
    }

    // ---------------- 投票 ----------------

    private JsonObject isVoted(Map<String, String> p) {
        JsonObject user = find(users, "id", p.get("user_id"));
        return user == null ? refuse(REFUSED, "用户不存在") : userAnswer(user, "");
    }

    /**
     * 单位（科室）按所属分组，组内的列表名为 listName
     */
    private JsonArray groups(String key, String listName) {
        JsonArray result = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray(key)) {
            JsonObject group = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", group.get("id"));
            item.add("name", group.get("name"));
            item.add(listName, group.get("subs"));
            result.add(item);
        }
        return result;
    }

    private JsonObject member(String key, String id) {
        for (JsonElement group : seed.getAsJsonArray(key)) {
            JsonObject found = find(group.getAsJsonObject().getAsJsonArray("subs"), "id", id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private JsonObject danweiDetail(String id) {
        JsonObject danwei = member("units", id);
        if (danwei == null) {
            return refuse(REFUSED, "单位不存在");
        }
        JsonObject answer = ok("");
        for (String field : danwei.keySet()) {
            answer.add(field, danwei.get(field));
        }
        return answer;
    }

    /**
     * 投票：vote 为 {对象id: 评分}，每人每种投票一次，至少 least 个对象
     */
    private JsonObject vote(Map<String, String> p, String key, String group, int least) {
        JsonObject user = find(users, "id", p.get("user_id"));
        if (user == null) {
            return refuse(REFUSED, "用户不存在");
        }
        if (user.has(key)) {
            return refuse(REFUSED, "您已参与过本次投票");
        }
        JsonObject vote = p.get("vote") == null ? null : gson.fromJson(p.get("vote"), JsonObject.class);
        if (vote == null || vote.size() < least) {
            return refuse(REFUSED, "请至少选择" + least + "个对象进行评议");
        }
        for (String id : vote.keySet()) {
            if (member(group, id) == null) {
                return refuse(REFUSED, "评议对象不存在");
            }
        }
        user.add(key, vote);
        return userAnswer(user, "投票成功");
    }

    // ---------------- 文章 ----------------

    private JsonObject article(String id) {
        return find(seed.getAsJsonArray("articles"), "id", id);
    }

    private JsonObject category(String id) {
        return find(seed.getAsJsonArray("categories"), "id", id);
    }

    private JsonObject articleAnswer(JsonObject article) {
        String id = article.get("id").getAsString();
        JsonObject answer = article.deepCopy();
        answer.addProperty("cover", article.has("cover") ? base + "files/" + article.get("cover").getAsString() : "");
        answer.addProperty("url", base + "article/detail?article_id=" + id);
        answer.addProperty("is_collect", collected.contains(id));
        answer.addProperty("is_like", liked.contains(id));
        return answer;
    }

    /**
     * 按栏目（含其子栏目）或关键字查文章，分页
     */
    private JsonObject articleList(Map<String, String> p) {
        String cateId = p.get("cate_id");
        String keyword = p.get("keyword");
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject();
            String articleCate = article.get("cate_id").getAsString();
            boolean match = keyword != null ? article.get("title").getAsString().contains(keyword)
                    : articleCate.equals(cateId) || category(articleCate).get("parent_id").getAsString().equals(cateId);
            if (match) {
                found.add(articleAnswer(article));
            }
        }
        return page(found, p);
    }

    private JsonObject adList(Map<String, String> p) {
        List<JsonElement> ads = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("ads")) {
            JsonObject ad = element.getAsJsonObject();
            JsonObject answer = articleAnswer(article(ad.get("article_id").getAsString()));
            answer.addProperty("cover", base + "files/" + ad.get("cover").getAsString());
            ads.add(answer);
        }
        return page(ads, p);
    }

    private JsonObject mark(String articleId, List<String> marks, boolean add, String msg) {
        if (article(articleId) == null) {
            return refuse(REFUSED, "文章不存在");
        }
        marks.remove(articleId);
        if (add) {
            marks.add(0, articleId);
        }
        return ok(msg);
    }

    private JsonObject comment(Map<String, String> p) {
        if (article(p.get("article_id")) == null) {
            return refuse(REFUSED, "文章不存在");
        }
        if (isEmpty(p.get("content"))) {
            return refuse(REFUSED, "请输入评论内容");
        }
        List<String> list = comments.get(p.get("article_id"));
        if (list == null) {
            list = new ArrayList<>();
            comments.put(p.get("article_id"), list);
        }
        list.add(p.get("content"));
        return ok("评论成功");
    }

    private JsonObject collects(Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        for (String id : collected) {
            list.add(articleAnswer(article(id)));
        }
        return page(list, p);
    }

    /**
     * 文章页（栏目 id 则列出栏目的文章）；其中的脚本函数由应用调用：点赞、字号、夜间 / 日间、评论后重载
     */
    private String detail(String id) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><script>"
                + "function addLike(){var e=document.getElementById('likes');e.innerHTML=+e.innerHTML+1}"
                + "function plusLike(){var e=document.getElementById('likes');e.innerHTML=+e.innerHTML-1}"
                + "function setfont(x){document.body.style.fontSize=x+(x<4?'em':'px')}" // 打开时 setfont(13) 为 px，滑块的 0.8 / 1.2 / 1.6 为倍数
                + "function setNightMode(){document.body.style.cssText+=';background:#222;color:#ccc'}"
                + "function setDayMode(){document.body.style.cssText+=';background:#fff;color:#000'}"
                + "function addComment(){location.reload()}"
                + "</script></head><body>");
        JsonObject article = article(id);
        JsonObject category = category(id);
        if (article != null) {
            html.append("<h1>").append(escape(article.get("title").getAsString())).append("</h1><p>")
                    .append(escape(article.has("text") ? article.get("text").getAsString() : "")).append("</p><p>点赞 <span id=\"likes\">")
                    .append(liked.contains(id) ? 1 : 0).append("</span></p><h3>评论</h3><ul>");
            List<String> list = comments.get(id);
            for (String content : list == null ? new ArrayList<String>() : list) {
                html.append("<li>").append(escape(content)).append("</li>");
            }
        } else if (category != null) {
            html.append("<h1>").append(escape(category.get("name").getAsString())).append("</h1><ul>");
            for (JsonElement element : seed.getAsJsonArray("articles")) {
                JsonObject item = element.getAsJsonObject();
                if (item.get("cate_id").getAsString().equals(id)) {
                    html.append("<li><a href=\"").append(base).append("article/detail?article_id=").append(item.get("id").getAsString())
                            .append("\">").append(escape(item.get("title").getAsString())).append("</a></li>");
                }
            }
        } else {
            html.append("<h1>文章不存在</h1><ul>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /**
     * 栏目列表（每个栏目带文章数），分页
     */
    private JsonObject categoryList(Map<String, String> p) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonElement article : seed.getAsJsonArray("articles")) {
                if (article.getAsJsonObject().get("cate_id").getAsInt() == category.get("id").getAsInt()) {
                    count++;
                }
            }
            category.addProperty("articles", count);
            category.addProperty("sort", list.size());
            list.add(category);
        }
        return page(list, p);
    }

    // ---------------- 举报 ----------------

    private JsonObject createReport(Map<String, String> p) {
        JsonObject type = find(seed.getAsJsonArray("report_types"), "id", p.get("type_id"));
        JsonObject area = find(seed.getAsJsonArray("areas"), "id", p.get("area_id"));
        if (type == null || area == null) {
            return refuse(REFUSED, "请选择举报类型和地区");
        }
        boolean realName = "1".equals(p.get("is_anonymous"));
        for (int i = 0; i < REPORT_FIELDS.length; i++) {
            if (isEmpty(p.get(REPORT_FIELDS[i])) && (i < 3 || realName)) {
                return refuse(REFUSED, "举报信息不完整");
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("id", reports.size() + 1);
        report.add("type_id", type.get("id"));
        report.add("area_id", area.get("id"));
        for (String field : REPORT_FIELDS) {
            report.addProperty(field, p.get(field));
        }
        report.addProperty("is_anonymous", realName ? 1 : 0);
        report.addProperty("handle_result", 0);
        report.addProperty("status", "待处理");
        JsonObject pictures = new JsonObject();
        for (int i = 1; i <= 4; i++) {
            if (!isEmpty(p.get("picture" + i))) {
                pictures.addProperty("picture" + i, p.get("picture" + i));
            }
        }
        report.add("pictures", pictures);
        report.add("type", type);
        report.add("area", area);
        reports.add(report);
        JsonObject data = new JsonObject();
        data.add("id", report.get("id"));
        return ok("举报成功，您的举报编号为" + report.get("id"), "data", data);
    }

    private JsonObject queryReport(String id) {
        JsonObject report = find(reports, "id", id);
        if (report == null) {
            return refuse(REFUSED, "未找到该举报");
        }
        JsonObject answer = report.deepCopy();
        answer.addProperty("code", OK);
        answer.addProperty("msg", "");
        return answer;
    }

    private JsonObject upload(Map<String, String> p, Map<String, String> uploads) throws IOException {
        String temp = uploads.get("file");
        if (temp == null) {
            return refuse(REFUSED, "请选择要上传的文件");
        }
        String fileName = p.get("file");
        String name = "upload" + (files.size() + 1) + (fileName != null && fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
        files.put(name, Files.readAllBytes(Paths.get(temp)));
        JsonObject data = new JsonObject();
        data.addProperty("url", base + "files/" + name);
        return ok("上传成功", "data", data);
    }

    private JsonObject version() {
        JsonObject answer = seed.getAsJsonObject("version").deepCopy();
        answer.addProperty("download_url", base + "files/wuhan.apk");
        answer.addProperty("code", OK);
        answer.addProperty("msg", "");
        return answer;
    }

    // ---------------- 工具 ----------------

    /**
     * 列表分页：page 从 1 起，每页 ppn 条（不给 ppn 则一页全部）
     */
    private JsonObject page(List<JsonElement> all, Map<String, String> p) {
        int ppn = p.get("ppn") != null ? Integer.parseInt(p.get("ppn")) : Math.max(all.size(), 1);
        int page = p.get("page") != null ? Integer.parseInt(p.get("page")) : 1;
        int from = Math.min((page - 1) * ppn, all.size());
        int to = Math.min(from + ppn, all.size());
        JsonArray data = new JsonArray();
        for (int i = from; i < to; i++) {
            data.add(all.get(i));
        }
        JsonObject answer = ok("", "data", data);
        answer.addProperty("current_page", page);
        answer.addProperty("from", from + 1);
        answer.addProperty("to", to);
        answer.addProperty("per_page", ppn);
        answer.addProperty("last_page", Math.max(1, (all.size() + ppn - 1) / ppn));
        answer.addProperty("total", all.size());
        return answer;
    }

    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (value != null && item.has(key) && item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject ok(String msg) {
        return refuse(OK, msg);
    }

    private static JsonObject ok(String msg, String key, JsonElement value) {
        JsonObject answer = ok(msg);
        answer.add(key, value);
        return answer;
    }

    private static JsonObject refuse(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private Response json(JsonObject answer) {
        return json(Response.Status.OK, answer);
    }

    private Response json(Response.Status status, JsonObject answer) {
        return newFixedLengthResponse(status, "application/json; charset=utf-8", gson.toJson(answer));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * 一张单色的小图（颜色随名字），充当封面与广告图
     */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, name.hashCode() & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
