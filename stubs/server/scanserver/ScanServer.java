/*
 * Replacement of the app's own server (which can't be had here), for the start command and the tests.
 * Plain Java over the JDK's com.sun.net.httpserver; it serves the paths, headers and fields the app's
 * Retrofit interfaces send and read, with answers in the envelope {"code", "msg", "data"}.
 * - Answers are computed from the request, each package doing its own part:
 *   Apache PDFBox reads and writes PDFs (pages to images, images to a PDF, the text of each page, text to
 *   a PDF page by page in WenQuanYi Zen Hei from Debian's fonts-wqy-zenhei);
 *   Apache POI writes and reads Office files (a PDF's text to .docx a page break per page, .xlsx a sheet
 *   per page and a row per line, .pptx a slide per page; a Word or Excel file's text for its PDF or pictures);
 *   Debian's tesseract (chi_sim+eng) reads the text of pictures when it is installed.
 *   Where nothing served can do the work (object recognition, translation, grading, watermark and
 *   handwriting removal, invoice checks), a plain stand-in answers from its input: what it received, its
 *   size, its name, its pixels.
 * - Billing: every user is unpaid; only a test's own setPaid call makes one paid. /app/feature/auth answers
 *   401 without a ticket (Scan-Ticket header), 403 for an unpaid user, and lets a signed-in user through
 *   while the app reports its own trial running (Trialmode: true).
 * - Async tasks (document conversions, file scan, watermark) start pending (status 1) and move to done
 *   (2, with the result URL) or failed (3) on a worker thread; /app/task/queryRecord reports them.
 * - Answers are never encrypted: the app sends "Not: 1" in every environment that is not online.
 * Start: java scanserver.ScanServer [port] [stubs/data]   (port 0 = any free port)
 */
package scanserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.fontbox.ttf.CmapLookup;
import org.apache.fontbox.ttf.TrueTypeCollection;
import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.ooxml.POIXMLDocument;
import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

import javax.imageio.ImageIO;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ScanServer {

    private static final int PAGE_SIZE = 20;
    /** A text page of a PDF written here: lines, a line's width in points (A4 less 40 each side), font size. */
    private static final int PAGE_LINES = 56;
    private static final int LINE_WIDTH = 515;
    private static final int TEXT_SIZE = 10;
    private static final String TEXT_FONT = "/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc";
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final File dataDir;
    private final String base;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final AtomicInteger ids = new AtomicInteger(1000);

    /** Uploaded files and results, by tag. */
    private final Map<String, Stored> files = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tasks = new ConcurrentHashMap<>();
    /** Per user (the pass id a ticket names, else uid): paid state, orders, records, health data, feature use. */
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final Map<String, List<JsonObject>> orders = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> records = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> persons = new ConcurrentHashMap<>();
    private final Map<String, Integer> used = new ConcurrentHashMap<>();
    private final Map<String, String> invitedBy = new ConcurrentHashMap<>();

    private static final class Stored {
        final String name;
        final byte[] bytes;

        Stored(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Handler {
        JsonElement handle(String user, JsonObject body, HttpExchange ex) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();

    private ScanServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        for (String name : new String[]{"index", "mine", "tools", "tutorials", "groupon"}) {
            routes.put("GET /app/config/" + name, (u, b, ex) -> dataFile("config/" + name + ".json"));
        }
        routes.put("GET /app/feedback/config", (u, b, ex) -> dataFile("config/feedback.json"));
        routes.put("POST /app/feature/auth", this::auth);
        for (String kind : new String[]{"Plant", "Animal", "Food", "Fruit", "Currency", "Landmark", "Logo", "Wine", "Scene"}) {
            routes.put("POST /app/feature/detect" + kind, (u, b, ex) -> detect(kind, b));
        }
        routes.put("POST /app/feature/recogWord", (u, b, ex) -> lines(image(b), null, null));
        routes.put("POST /app/feature/imageTrans", (u, b, ex) -> lines(image(b), str(b, "sourceLanguage"), str(b, "targetLanguage")));
        routes.put("POST /app/feature/textTrans", (u, b, ex) -> result(translate(str(b, "text"), str(b, "sourceLanguage"), str(b, "targetLanguage"))));
        routes.put("POST /app/feature/audioRecog", (u, b, ex) -> result(audio(file(str(b, "file")))));
        routes.put("POST /app/feature/math", (u, b, ex) -> math(image(b)));
        routes.put("POST /app/feature/english", (u, b, ex) -> english(image(b), str(b, "grade")));
        routes.put("POST /app/feature/handwrite", (u, b, ex) -> handwrite(image(b)));
        routes.put("POST /app/feature/watermarkSmart", (u, b, ex) -> result(store("clean.jpg", encode(gray(decode(file(str(b, "file")).bytes)), "jpg"))));
        routes.put("POST /app/feature/invoiceVerify", (u, b, ex) -> invoice(file(str(b, "file"))));
        routes.put("POST /app/feature/watermark", (u, b, ex) -> watermark(b));
        routes.put("POST /app/feature/fileScan", (u, b, ex) -> task(() -> store("scan.jpg", encode(gray(decode(file(str(b, "file")).bytes)), "jpg"))));
        routes.put("POST /app/feature/pdfImg", (u, b, ex) -> task(() -> store("pages.zip", pdfToImages(file(str(b, "file")).bytes))));
        routes.put("POST /app/feature/wordImg", (u, b, ex) -> task(() -> store("pages.zip", pdfToImages(textPdf(officeText(file(str(b, "file"))))))));
        routes.put("POST /app/feature/imagePdf", (u, b, ex) -> task(() -> store("images.pdf", imagesToPdf(b.getAsJsonArray("files")))));
        routes.put("POST /app/feature/pdfWord", (u, b, ex) -> task(() -> store("text.docx", docx(pdfPages(file(str(b, "file")).bytes)))));
        routes.put("POST /app/feature/pdfPpt", (u, b, ex) -> task(() -> store("text.pptx", pptx(pdfPages(file(str(b, "file")).bytes)))));
        routes.put("POST /app/feature/pdfExcel", (u, b, ex) -> task(() -> store("text.xlsx", xlsx(pdfPages(file(str(b, "file")).bytes)))));
        routes.put("POST /app/feature/wordPdf", (u, b, ex) -> task(() -> store("file.pdf", textPdf(officeText(file(str(b, "file")))))));
        routes.put("POST /app/feature/excelPdf", (u, b, ex) -> task(() -> store("file.pdf", textPdf(officeText(file(str(b, "file")))))));
        routes.put("POST /app/task/queryRecord", this::queryRecord);
        routes.put("POST /app/upload/url", this::uploadUrl);
        routes.put("POST /app/invite/bind", this::bindInvite);
        routes.put("POST /app/invite/cash/mine", this::inviteTasks);
        routes.put("POST /app/vip/buy", this::buy);
        routes.put("GET /app/vip/needReport", this::needReport);
        routes.put("POST /app/vip/finishReport", this::finishReport);
        routes.put("POST /app/result/add", this::addResult);
        routes.put("POST /app/result/update", this::updateResult);
        routes.put("POST /app/result/delete", this::deleteResult);
        routes.put("POST /app/result/list", this::listResults);
        routes.put("POST /app/result/change", this::listResults);
        routes.put("GET /app/health/info", (u, b, ex) -> persons.getOrDefault(u, new JsonObject()));
        routes.put("POST /app/health/save", this::savePerson);
        http.createContext("/", this::serve);
        http.start();
    }

    public static ScanServer start(int port, File dataDir) throws IOException {
        return new ScanServer(port, dataDir);
    }

    /** http://127.0.0.1:port, the address the app's environment setting names. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        worker.shutdownNow();
    }

    /**
     * The user a ticket names, as the user center would tell a server: its tickets read "pass id.random", so
     * records and the paid state stay with the user from one sign-in to the next.
     */
    private static String userOf(String ticket) {
        int dot = ticket.indexOf('.');
        return dot > 0 ? ticket.substring(0, dot) : ticket;
    }

    /** Test use only: the user with this ticket has paid (one order, to be reported). */
    public void setPaid(String ticket) {
        String user = userOf(ticket);
        paid.add(user);
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "order" + ids.incrementAndGet());
        order.addProperty("amount", 30.0);
        order.addProperty("vipType", "month");
        order.addProperty("source", "test");
        order.addProperty("tabType", "mine");
        order.addProperty("isFirst", orders.containsKey(user) ? "0" : "1");
        order.addProperty("isLimitedTime", "0");
        orders.computeIfAbsent(user, k -> new ArrayList<>()).add(order);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ScanServer server = start(port, new File(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println(server.baseUrl());
    }

    // ---- transport

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] in = ex.getRequestBody().readAllBytes();
        try {
            if (path.startsWith("/upload/") && method.equals("PUT")) {
                Stored old = file(path.substring(8));
                files.put(path.substring(8), new Stored(old.name, in));
                send(ex, 200, envelope(200, "", new JsonObject()));
                return;
            }
            if ((path.equals("/baike") || path.equals("/pay")) && method.equals("GET")) {
                // Pages the app opens in its web view: about a recognised object, an unpaid order.
                Map<String, String> q = query(ex);
                String title = path.equals("/baike") ? q.getOrDefault("name", "") : "订单 " + q.getOrDefault("orderNo", "") + " 待支付";
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(ex, 200, ("<html><body><h1>" + title.replace("<", "&lt;") + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/files/") && method.equals("GET")) {
                send(ex, 200, file(path.substring(7)).bytes);
                return;
            }
            Handler handler = routes.get(method + " " + path);
            if (handler == null) {
                send(ex, 404, envelope(404, "no such path: " + path, null));
                return;
            }
            String ticket = ex.getRequestHeaders().getFirst("Scan-Ticket");
            String user = ticket != null && !ticket.isEmpty() ? userOf(ticket) : "uid:" + query(ex).getOrDefault("uid", "");
            JsonObject body = in.length == 0 ? new JsonObject() : JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (path.startsWith("/app/feature/") && !path.equals("/app/feature/auth")) {
                used.merge(user, 1, Integer::sum);
            }
            send(ex, 200, envelope(200, "", handler.handle(user, body, ex)));
        } catch (Fail f) {
            send(ex, 200, envelope(f.code, f.getMessage(), null));
        } catch (Exception e) {
            send(ex, 200, envelope(500, String.valueOf(e.getMessage()), null));
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static byte[] envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement dataFile(String name) throws IOException {
        // "{base}" in a data file stands for this server's own address (e.g. the tutorials' video links).
        return JsonParser.parseString(Files.readString(new File(dataDir, name).toPath()).replace("{base}", base));
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) {
            throw new Fail(400, "missing " + key);
        }
        return e.getAsString();
    }

    private static JsonObject result(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("result", value);
        return o;
    }

    private Stored file(String tag) {
        Stored s = files.get(tag);
        if (s == null) {
            throw new Fail(404, "no such file: " + tag);
        }
        return s;
    }

    /** Keeps bytes under a new tag and gives the URL they are fetched from. */
    private String store(String name, byte[] bytes) {
        String tag = "f" + ids.incrementAndGet();
        files.put(tag, new Stored(name, bytes));
        return base + "/files/" + tag;
    }

    // ---- account, billing, invites

    private JsonElement auth(String user, JsonObject body, HttpExchange ex) {
        if (user.startsWith("uid:")) {
            throw new Fail(401, "请先登录");
        }
        if (!paid.contains(user) && !"true".equals(ex.getRequestHeaders().getFirst("Trialmode"))) {
            throw new Fail(403, "开通会员后可使用");
        }
        return new JsonObject();
    }

    private JsonElement bindInvite(String user, JsonObject body, HttpExchange ex) {
        String code = str(body, "inviteCode").trim();
        if (user.startsWith("uid:")) {
            throw new Fail(401, "请先登录");
        }
        if (!code.matches("[A-Za-z0-9]{4,16}") || code.equalsIgnoreCase(user)) {
            throw new Fail(400, "邀请码无效");
        }
        if (invitedBy.putIfAbsent(user, code) != null) {
            throw new Fail(400, "已绑定过邀请码");
        }
        return new JsonObject();
    }

    /** The invited user's tasks: bind a code, then use features three times; each pays 1 yuan. */
    private JsonElement inviteTasks(String user, JsonObject body, HttpExchange ex) {
        int uses = used.getOrDefault(user, 0);
        boolean bound = invitedBy.containsKey(user);
        JsonArray list = new JsonArray();
        list.add(inviteTask("绑定邀请码", bound));
        list.add(inviteTask("使用功能3次（已用" + Math.min(uses, 3) + "次）", uses >= 3));
        JsonObject o = new JsonObject();
        o.addProperty("totalGain", ((bound ? 1 : 0) + (uses >= 3 ? 1 : 0)) + ".00");
        o.addProperty("desc", "完成任务领取现金");
        o.addProperty("date", LocalDate.now().toString());
        o.add("tasks", list);
        return o;
    }

    private static JsonObject inviteTask(String desc, boolean done) {
        JsonObject t = new JsonObject();
        t.addProperty("desc", desc);
        t.addProperty("money", "1.00");
        t.addProperty("status", done ? 1 : 0);
        return t;
    }

    /** Billing stand-in: an order is made but never paid; its page only shows it unpaid. */
    private JsonElement buy(String user, JsonObject body, HttpExchange ex) {
        JsonObject o = new JsonObject();
        String orderNo = "order" + ids.incrementAndGet();
        o.addProperty("orderNo", orderNo);
        o.addProperty("jump", base + "/pay?orderNo=" + orderNo);
        return o;
    }

    private JsonElement needReport(String user, JsonObject body, HttpExchange ex) {
        JsonObject o = new JsonObject();
        o.add("orderList", GSON.toJsonTree(orders.getOrDefault(user, List.of())));
        return o;
    }

    private JsonElement finishReport(String user, JsonObject body, HttpExchange ex) {
        String orderNo = str(body, "orderNo");
        List<JsonObject> list = orders.getOrDefault(user, new ArrayList<>());
        if (!list.removeIf(o -> o.get("orderNo").getAsString().equals(orderNo))) {
            throw new Fail(404, "no such order: " + orderNo);
        }
        return new JsonObject();
    }

    // ---- results, upload, health

    private List<JsonObject> records(String user) {
        if (user.startsWith("uid:")) {
            throw new Fail(401, "请先登录");
        }
        return records.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private JsonObject record(String type, long time, String content) {
        JsonObject r = new JsonObject();
        r.addProperty("id", String.valueOf(ids.incrementAndGet()));
        r.addProperty("featureType", type);
        r.addProperty("useAt", time);
        r.addProperty("content", content);
        return r;
    }

    private synchronized JsonElement addResult(String user, JsonObject body, HttpExchange ex) {
        List<JsonObject> mine = records(user);
        JsonObject o = new JsonObject();
        JsonElement list = body.get("list");
        if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) {
            JsonArray added = new JsonArray();
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject one = e.getAsJsonObject();
                JsonObject r = record(str(one, "type"), one.get("updatedTime").getAsLong(), str(one, "content"));
                mine.add(r);
                added.add(r.get("id").getAsInt());
            }
            o.add("list", added);
        } else {
            JsonObject r = record(str(body, "type"), body.get("time").getAsLong(), str(body, "data"));
            mine.add(r);
            o.addProperty("id", r.get("id").getAsString());
        }
        return o;
    }

    private synchronized JsonElement updateResult(String user, JsonObject body, HttpExchange ex) {
        String id = str(body, "id");
        for (JsonObject r : records(user)) {
            if (r.get("id").getAsString().equals(id)) {
                r.addProperty("useAt", body.get("updatedTime").getAsLong());
                r.addProperty("content", str(body, "content"));
                return new JsonPrimitive(true);
            }
        }
        throw new Fail(404, "记录不存在");
    }

    private synchronized JsonElement deleteResult(String user, JsonObject body, HttpExchange ex) {
        String id = str(body, "id");
        if (!records(user).removeIf(r -> r.get("id").getAsString().equals(id))) {
            throw new Fail(404, "记录不存在");
        }
        return new JsonPrimitive(true);
    }

    /** Records of a type ("" = all) changed within [startTime, endTime], newest first, by pages. */
    private synchronized JsonElement listResults(String user, JsonObject body, HttpExchange ex) {
        String type = body.has("type") ? body.get("type").getAsString() : "";
        long start = body.has("startTime") && !body.get("startTime").isJsonNull() ? body.get("startTime").getAsLong() : 0;
        long end = body.has("endTime") && !body.get("endTime").isJsonNull() ? body.get("endTime").getAsLong() : Long.MAX_VALUE;
        int page = Math.max(1, body.has("page") ? body.get("page").getAsInt() : 1);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject r : records(user)) {
            long at = r.get("useAt").getAsLong();
            if ((type.isEmpty() || type.equals(r.get("featureType").getAsString())) && at >= start && at <= end) {
                hits.add(0, r);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) {
            list.add(hits.get(i));
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("totalPage", (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("pagination", pagination);
        return o;
    }

    private JsonElement uploadUrl(String user, JsonObject body, HttpExchange ex) {
        String name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString() : "file";
        String tag = "f" + ids.incrementAndGet();
        files.put(tag, new Stored(new File(name).getName(), new byte[0]));
        JsonObject o = new JsonObject();
        o.addProperty("url", base + "/upload/" + tag);
        o.addProperty("file", tag);
        o.addProperty("link", base + "/files/" + tag);
        return o;
    }

    /** Keeps what was sent and adds the age that the birth date (yyyy-MM-dd) gives today. */
    private JsonElement savePerson(String user, JsonObject body, HttpExchange ex) {
        JsonObject p = body.deepCopy();
        LocalDate birth = LocalDate.parse(str(body, "birth"));
        p.addProperty("age", Period.between(birth, LocalDate.now()).getYears());
        persons.put(user, p);
        return p;
    }

    // ---- tasks

    private interface Job {
        String run() throws Exception;
    }

    private JsonElement task(Job job) {
        String id = "t" + ids.incrementAndGet();
        JsonObject t = new JsonObject();
        t.addProperty("taskId", id);
        t.addProperty("status", 1);
        tasks.put(id, t);
        worker.execute(() -> {
            try {
                t.addProperty("result", job.run());
                t.addProperty("status", 2);
            } catch (Exception e) {
                t.addProperty("status", 3);
            }
        });
        JsonObject o = new JsonObject();
        o.addProperty("result", id);
        o.addProperty("taskId", id);
        o.addProperty("sync", false);
        return o;
    }

    private JsonElement queryRecord(String user, JsonObject body, HttpExchange ex) {
        JsonArray list = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("taskIds")) {
            JsonObject t = tasks.get(id.getAsString());
            if (t == null) {
                t = new JsonObject();
                t.addProperty("taskId", id.getAsString());
                t.addProperty("status", 3);
            }
            list.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("tasks", list);
        return o;
    }

    // ---- images

    private static BufferedImage image(JsonObject body) throws IOException {
        return decode(Base64.getDecoder().decode(str(body, "image").replaceAll("\\s", "")));
    }

    private static BufferedImage decode(byte[] bytes) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
        if (img == null) {
            throw new Fail(400, "无法识别的图片");
        }
        return img;
    }

    private static byte[] encode(BufferedImage img, String format) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static BufferedImage gray(BufferedImage src) {
        BufferedImage g = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        g.getGraphics().drawImage(src, 0, 0, null);
        return g;
    }

    /** Mean brightness 0..1. */
    private static double brightness(BufferedImage img) {
        long sum = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                sum += ((p >> 16) & 255) + ((p >> 8) & 255) + (p & 255);
            }
        }
        return sum / (3.0 * 255 * img.getWidth() * img.getHeight());
    }

    private static String colourName(BufferedImage img) {
        long r = 0, g = 0, b = 0;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int p = img.getRGB(x, y);
                r += (p >> 16) & 255;
                g += (p >> 8) & 255;
                b += p & 255;
            }
        }
        return r >= g && r >= b ? "红色" : g >= b ? "绿色" : "蓝色";
    }

    /**
     * Stand-in recognition: names what it saw (kind, main colour, size), surer (percent) for brighter
     * pictures, with a page about it.
     */
    private JsonElement detect(String kind, JsonObject body) throws IOException {
        BufferedImage img = image(body);
        String name = colourName(img) + kind;
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("score", Math.round(brightness(img) * 100));
        item.addProperty("otherInfo", img.getWidth() + "x" + img.getHeight());
        JsonObject baike = new JsonObject();
        baike.addProperty("url", base + "/baike?name=" + URLEncoder.encode(name, StandardCharsets.UTF_8));
        item.add("baikeInfo", baike);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** Text lines of the picture: tesseract when installed, else one line naming the picture. */
    private static String ocr(BufferedImage img) {
        try {
            File f = File.createTempFile("ocr", ".png");
            ImageIO.write(img, "png", f);
            Process p = new ProcessBuilder("tesseract", f.getPath(), "stdout", "-l", "chi_sim+eng").redirectErrorStream(false).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
            p.waitFor();
            f.delete();
            if (p.exitValue() == 0 && !text.isEmpty()) {
                return text;
            }
        } catch (Exception ignored) {
            // tesseract is not installed: fall through to the stand-in line
        }
        return "图片 " + img.getWidth() + "x" + img.getHeight();
    }

    private static String translate(String text, String from, String to) {
        return "[" + from + "→" + to + "] " + text;
    }

    private static JsonElement lines(BufferedImage img, String from, String to) {
        String[] rows = ocr(img).split("\\R+");
        JsonArray list = new JsonArray();
        int h = img.getHeight() / rows.length;
        for (int i = 0; i < rows.length; i++) {
            JsonObject pos = new JsonObject();
            pos.addProperty("left", 0);
            pos.addProperty("top", i * h);
            pos.addProperty("right", img.getWidth());
            pos.addProperty("bottom", (i + 1) * h);
            JsonObject line = new JsonObject();
            line.addProperty("name", from == null ? rows[i] : translate(rows[i], from, to));
            line.add("position", pos);
            list.add(line);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** Stand-in grading: each of up to four bands of the page is an answer, blank bands are EMPTY. */
    private static JsonElement math(BufferedImage img) {
        JsonArray list = new JsonArray();
        int bands = 4, h = img.getHeight() / bands;
        for (int i = 0; i < bands && h > 0; i++) {
            double light = brightness(img.getSubimage(0, i * h, img.getWidth(), h));
            JsonObject coord = new JsonObject();
            coord.addProperty("x", 0);
            coord.addProperty("y", i * h);
            coord.addProperty("width", img.getWidth());
            coord.addProperty("height", h);
            JsonObject item = new JsonObject();
            item.addProperty("item", light > 0.97 ? "EMPTY" : light > 0.5 ? "YES" : "NO");
            item.add("itemCoord", coord);
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** Stand-in essay grading: the score grows with the words found, the grade sets the length expected. */
    private static JsonElement english(BufferedImage img, String grade) {
        String text = ocr(img);
        String[] words = text.trim().split("\\s+");
        int expected = 40 * Math.max(1, Integer.parseInt(grade));
        int score = Math.min(100, 40 + 60 * words.length / expected);
        JsonObject o = new JsonObject();
        o.addProperty("content", text);
        JsonObject correct = new JsonObject();
        correct.addProperty("comment", words.length + " words, " + expected + " expected");
        correct.addProperty("score", score);
        JsonObject cat = new JsonObject();
        for (String k : new String[]{"content", "words", "structure", "sentences"}) {
            JsonObject s = new JsonObject();
            s.addProperty("score", score);
            cat.add(k, s);
        }
        correct.add("scoreCat", cat);
        JsonArray comments = new JsonArray();
        for (String sentence : text.split("(?<=[.!?])\\s+")) {
            JsonObject sc = new JsonObject();
            JsonObject s = new JsonObject();
            s.addProperty("sentence", sentence);
            sc.add("sentence", s);
            JsonArray sug = new JsonArray();
            if (!sentence.isEmpty() && Character.isLowerCase(sentence.charAt(0))) {
                JsonObject m = new JsonObject();
                m.addProperty("message", "Start the sentence with a capital letter.");
                sug.add(m);
            }
            sc.add("suggestions", sug);
            comments.add(sc);
        }
        correct.add("sentenceComments", comments);
        o.add("correctData", correct);
        return o;
    }

    /** Stand-in erasure: dark strokes (handwriting) are lightened away, the page stays. */
    private static JsonElement handwrite(BufferedImage img) throws IOException {
        BufferedImage g = gray(img);
        for (int y = 0; y < g.getHeight(); y++) {
            for (int x = 0; x < g.getWidth(); x++) {
                if ((g.getRGB(x, y) & 255) < 96) {
                    g.setRGB(x, y, 0xFFFFFFFF);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("file", Base64.getEncoder().encodeToString(encode(g, "png")));
        return o;
    }

    /** Watermark removal stand-in: the masked pixels take the mean colour of the rest of the picture. */
    private JsonElement watermark(JsonObject body) {
        return task(() -> {
            BufferedImage src = decode(file(str(body, "sourcePath")).bytes);
            BufferedImage mask = decode(file(str(body, "maskPath")).bytes);
            long r = 0, g = 0, b = 0, n = 0;
            for (int pass = 0; pass < 2; pass++) {
                int fill = n == 0 ? 0xFFFFFFFF : 0xFF000000 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
                for (int y = 0; y < src.getHeight(); y++) {
                    for (int x = 0; x < src.getWidth(); x++) {
                        boolean masked = x < mask.getWidth() && y < mask.getHeight() && (mask.getRGB(x, y) >>> 24) > 0 && (mask.getRGB(x, y) & 0xFFFFFF) != 0;
                        int p = src.getRGB(x, y);
                        if (pass == 0 && !masked) {
                            r += (p >> 16) & 255;
                            g += (p >> 8) & 255;
                            b += p & 255;
                            n++;
                        } else if (pass == 1 && masked) {
                            src.setRGB(x, y, fill);
                        }
                    }
                }
            }
            return store("clean.png", encode(src, "png"));
        });
    }

    /** The "key: value" lines of the invoice (a PDF's text, or a picture's through tesseract). */
    private static JsonElement invoice(Stored f) {
        String text;
        try (PDDocument doc = Loader.loadPDF(f.bytes)) {
            text = new PDFTextStripper().getText(doc);
        } catch (IOException notPdf) {
            try {
                text = ocr(decode(f.bytes));
            } catch (Exception notImage) {
                text = "";
            }
        }
        JsonObject info = new JsonObject();
        for (String line : text.split("\\R")) {
            String[] kv = line.split("[:：]", 2);
            if (kv.length == 2 && !kv[0].isBlank()) {
                info.addProperty(kv[0].trim(), kv[1].trim());
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("result", info.size() > 0);
        if (info.size() == 0) {
            o.addProperty("reason", f.name + " 中未识别到发票信息");
        }
        o.add("invoiceInfo", info);
        return o;
    }

    /** Duration of a WAV file from its header, else the name and size of what was sent. */
    private static String audio(Stored f) {
        byte[] b = f.bytes;
        if (b.length > 44 && new String(b, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) {
            int byteRate = (b[28] & 255) | (b[29] & 255) << 8 | (b[30] & 255) << 16 | (b[31] & 255) << 24;
            if (byteRate > 0) {
                return String.format(Locale.ROOT, "%s: %.1f s", f.name, (b.length - 44) / (double) byteRate);
            }
        }
        return f.name + ": " + b.length + " bytes";
    }

    // ---- documents

    /** The text of each page of a PDF. */
    private static List<String> pdfPages(byte[] pdf) throws IOException {
        List<String> pages = new ArrayList<>();
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            PDFTextStripper stripper = new PDFTextStripper();
            for (int i = 1; i <= doc.getNumberOfPages(); i++) {
                stripper.setStartPage(i);
                stripper.setEndPage(i);
                pages.add(stripper.getText(doc).strip());
            }
        }
        return pages;
    }

    /** A Word document: a paragraph a line, each page after the first starting on a new page. */
    private static byte[] docx(List<String> pages) throws IOException {
        try (XWPFDocument doc = new XWPFDocument()) {
            for (int i = 0; i < pages.size(); i++) {
                String[] lines = pages.get(i).split("\\R");
                for (int j = 0; j < lines.length; j++) {
                    XWPFParagraph p = doc.createParagraph();
                    p.setPageBreak(i > 0 && j == 0);
                    p.createRun().setText(lines[j]);
                }
            }
            return save(doc);
        }
    }

    /** An Excel workbook: a sheet a page, a row a line. */
    private static byte[] xlsx(List<String> pages) throws IOException {
        try (XSSFWorkbook book = new XSSFWorkbook()) {
            for (int i = 0; i < pages.size(); i++) {
                XSSFSheet sheet = book.createSheet("Page " + (i + 1));
                String[] lines = pages.get(i).split("\\R");
                for (int j = 0; j < lines.length; j++) {
                    sheet.createRow(j).createCell(0).setCellValue(lines[j]);
                }
            }
            return save(book);
        }
    }

    /** A PowerPoint show: a slide a page, its text in one box. */
    private static byte[] pptx(List<String> pages) throws IOException {
        try (XMLSlideShow show = new XMLSlideShow()) {
            for (String page : pages) {
                XSLFTextBox box = show.createSlide().createTextBox();
                box.setAnchor(new Rectangle(36, 36, show.getPageSize().width - 72, show.getPageSize().height - 72));
                box.setText(page);
            }
            return save(show);
        }
    }

    private static byte[] save(POIXMLDocument doc) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        doc.write(out);
        return out.toByteArray();
    }

    /** The text of a Word or Excel file (.docx, .doc, .xlsx, .xls). */
    private static String officeText(Stored f) throws IOException {
        try (POITextExtractor extractor = ExtractorFactory.createExtractor(new ByteArrayInputStream(f.bytes))) {
            return extractor.getText();
        }
    }

    private static byte[] pdfToImages(byte[] pdf) throws IOException {
        List<byte[]> pages = new ArrayList<>();
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            PDFRenderer renderer = new PDFRenderer(doc);
            for (int i = 0; i < doc.getNumberOfPages(); i++) {
                pages.add(encode(renderer.renderImageWithDPI(i, 72), "png"));
            }
        }
        return zip(pages);
    }

    private static byte[] zip(List<byte[]> pages) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < pages.size(); i++) {
                zip.putNextEntry(new ZipEntry("page_" + (i + 1) + ".png"));
                zip.write(pages.get(i));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private byte[] imagesToPdf(JsonArray tags) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            for (JsonElement tag : tags) {
                BufferedImage img = decode(file(tag.getAsString()).bytes);
                PDPage page = new PDPage(new PDRectangle(img.getWidth(), img.getHeight()));
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.drawImage(LosslessFactory.createFromImage(doc, img), 0, 0);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Text on A4 pages of PAGE_LINES lines, long lines wrapped at LINE_WIDTH points, in WenQuanYi Zen Hei
     * (Debian's fonts-wqy-zenhei, Chinese and Latin outlines, a subset embedded); a character it has no
     * glyph for shows as '?'.
     */
    private static byte[] textPdf(String text) throws IOException {
        try (TrueTypeCollection fonts = new TrueTypeCollection(new File(TEXT_FONT)); PDDocument doc = new PDDocument()) {
            TrueTypeFont ttf = fonts.getFontByName("WenQuanYiZenHei");
            CmapLookup glyphs = ttf.getUnicodeCmapLookup();
            PDType0Font font = PDType0Font.load(doc, ttf, true);
            List<String> lines = new ArrayList<>();
            for (String row : text.split("\\R")) {
                StringBuilder line = new StringBuilder();
                float width = 0;
                for (int c : row.replace('\t', ' ').codePoints().toArray()) {
                    String glyph = glyphs.getGlyphId(c) > 0 ? Character.toString(c) : "?";
                    float glyphWidth = font.getStringWidth(glyph) * TEXT_SIZE / 1000;
                    if (width + glyphWidth > LINE_WIDTH) {
                        lines.add(line.toString());
                        line.setLength(0);
                        width = 0;
                    }
                    line.append(glyph);
                    width += glyphWidth;
                }
                lines.add(line.toString());
            }
            for (int first = 0; first < lines.size(); first += PAGE_LINES) {
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.beginText();
                    cs.setFont(font, TEXT_SIZE);
                    cs.setLeading(13);
                    cs.newLineAtOffset(40, 800);
                    for (String line : lines.subList(first, Math.min(lines.size(), first + PAGE_LINES))) {
                        cs.showText(line);
                        cs.newLine();
                    }
                    cs.endText();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }
}
