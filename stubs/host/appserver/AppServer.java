/*
 * Routes each request by path through one handler. Paths under /api/ and /admin/, except /api/ota,
 * go to api while holding the lock on accounts, so those calls run one at a time, and each result
 * is wrapped as success with data, or as an error code and message when a Failure is thrown. Any
 * other path goes to other. In api, the calls after the first switch have their session user
 * looked up by accounts.userOf before the path is matched. habbits.json, wxsport.json and
 * wechat.json are read only once, in the constructor, so edits to them need a restart, while the
 * files behind weather, dials, firmware and app version are read again on every call.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server and WeChat's sign-in server (the app reaches it through HttpHelper,
 * the upload_url, wx_sport_url, check_version_url and wx_oauth_url settings): a small HTTP server on the JDK's
 * com.sun.net.httpserver that keeps its accounts, sessions, feedback, habits, steps, sport records
 * and uploaded files in memory, and reads the weather, firmware, watch faces, app version, habit
 * catalogue and WeChat sport bindings from the data files in its data folder (stubs/data) at each request.
 * Run alone: {@code java -cp <test classpath> appserver.AppServer [port] [data folder]}.
 * <p>
 * Every /api answer is {"success":true,"data":...} or {"success":false,"error":{"code","message"}};
 * the calls after login carry the session in the "token" header. Dates are yyyyMMddHHmmss.
 */
public class AppServer {
    static final Gson GSON = new GsonBuilder().setDateFormat("yyyyMMddHHmmss").serializeNulls().create();

    private final HttpServer http;
    private final File dataDir;
    final Accounts accounts;
    final FileStore files = new FileStore();
    private final WeChat weChat;

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8787,
                new File(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("app server at " + server.url() + ", data in " + server.dataDir);
    }

    /** Starts a server on port (0: a free one) with the data files in dataDir. */
    public AppServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        this.accounts = new Accounts(GSON.fromJson(readData("habbits.json"), JsonArray.class),
                GSON.fromJson(readData("wxsport.json"), JsonObject.class));
        this.weChat = new WeChat(GSON.fromJson(readData("wechat.json"), JsonObject.class));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The server's address, e.g. "http://127.0.0.1:8787": what ServerSettings.useServer takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    /** One request: its query, JSON body and the user of its session. */
    static class Call {
        final HttpExchange exchange;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.body = exchange.getRequestBody().readAllBytes();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            JsonElement json = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json == null || !json.isJsonObject()) throw new Failure(400, "A JSON object is expected");
            return json.getAsJsonObject();
        }

        long longParam(String name) {
            try {
                return Long.parseLong(query.get(name));
            } catch (RuntimeException e) {
                throw new Failure(400, "Missing number: " + name);
            }
        }

        String token() {
            return exchange.getRequestHeaders().getFirst("token");
        }

        /** The host the app reached this server under, for the URLs it hands out. */
        String base() {
            return "http://" + exchange.getRequestHeaders().getFirst("Host");
        }
    }

    /** A refused call: its code and the message the app shows. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            String path = exchange.getRequestURI().getPath();
            if ((path.startsWith("/api/") || path.startsWith("/admin/")) && !path.equals("/api/ota")) {
                Map<String, Object> answer = new HashMap<>();
                try {
                    Object data;
                    synchronized (accounts) {
                        data = api(path.startsWith("/api/") ? path.substring(5) : path.substring(1), call);
                    }
                    answer.put("success", true);
                    answer.put("data", data);
                } catch (Failure f) {
                    Map<String, Object> error = new HashMap<>();
                    error.put("code", f.code);
                    error.put("message", f.getMessage());
                    answer.put("success", false);
                    answer.put("error", error);
                }
                sendJson(exchange, answer);
            } else {
                other(path, call);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendJson(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, 200, "application/json", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** The app's API (path is what follows "/api/") and the support staff's (admin/...). */
    private Object api(String path, Call call) throws IOException {
        switch (path) {
            case "admin/feedback":
                return accounts.allFeedback();
            case "admin/feedback/reply":
                return accounts.reply(call.json());
            case "user/socialLogin":
                return accounts.socialLogin(call.json());
            case "user/register":
                return accounts.register(call.json());
            case "user/resendMail":
                return accounts.resendMail(call.json());
            case "user/forgetPassword":
                return accounts.forgetPassword(call.json());
            case "admin/mails":
                return accounts.mails();
            case "admin/days":
                return accounts.allDays();
            case "weather/now":
                return weatherNow();
            case "weather/forecast":
                return weatherForecast();
            case "dial/list":
                return dials(call);
            default:
        }
        Accounts.User user = accounts.userOf(call.token());
        switch (path) {
            case "user/logout":
                accounts.logout(call.token());
                return "ok";
            case "user/password":
                return accounts.changePassword(user, call.json());
            case "user/info":
                return accounts.updateInfo(user, call.json());
            case "user/body":
                return accounts.updateBody(user, call.json());
            case "feedback/add":
                return accounts.addFeedback(user, GSON.fromJson(call.json(), Accounts.Feedback.class));
            case "feedback/list":
                return accounts.feedbackOf(user);
            case "qiniu/token":
                return files.token(call.base() + "/files");
            case "habbit/list":
                return accounts.habbits(user);
            case "habbit/create":
                return accounts.createHabbit(user, call.longParam("habbitId"));
            case "habbit/delete":
                return accounts.deleteHabbit(user, call.longParam("habbitId"));
            case "habbit/sign":
                return accounts.signHabbit(user, call.longParam("habbitId"));
            case "habbit/resign":
                return accounts.resignHabbit(user, call.longParam("habbitId"));
            case "habbit/signs":
                return accounts.signDays(user, call.longParam("habbitId"));
            case "habbit/rank":
                return accounts.habbitRank(call.longParam("habbitId"));
            case "steps/upload":
                return accounts.uploadSteps(user, call.json());
            case "steps/days":
                return accounts.uploadDays(user, call.json().getAsJsonArray("days"));
            case "steps/rank":
                return accounts.stepsRank(user);
            case "steps/like":
                return accounts.like(user, call.longParam("userId"), true);
            case "steps/unlike":
                return accounts.like(user, call.longParam("userId"), false);
            case "sport/save":
                return accounts.saveRecord(user, call.json());
            case "sport/details":
                return accounts.record(user, call.longParam("id"));
            default:
                throw new Failure(404, "No such call: " + path);
        }
    }

    /** The calls outside the app's API, each with the answer its caller reads. */
    private void other(String path, Call call) throws IOException {
        HttpExchange exchange = call.exchange;
        if (path.equals("/api/ota")) {
            sendJson(exchange, firmware(call));
        } else if (path.equals("/qiniu/upload")) {
            files.upload(exchange, call.body);
        } else if (path.startsWith("/files/")) {
            files.serve(exchange, path.substring("/files/".length()));
        } else if (path.startsWith("/download/") && !path.contains("..")) {
            File file = new File(dataDir, path.substring("/download/".length()));
            if (file.isFile()) send(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            else send(exchange, 404, "text/plain", new byte[0]);
        } else if (path.equals("/app/version")) {
            sendJson(exchange, appVersion(call));
        } else if (path.startsWith("/wx/")) {
            synchronized (weChat) {
                sendJson(exchange, weChat.answer(path.substring("/wx/".length()), call.query));
            }
        } else if (path.equals("/wxsport")) {
            synchronized (accounts) {
                sendJson(exchange, accounts.wxSport(call.query.get("dtype"), call.query.get("addr")));
            }
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    static Date startOfDay(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** weather.json: the weather now (cond_code, tmp), for today. */
    private Object weatherNow() throws IOException {
        JsonObject weather = GSON.fromJson(readData("weather.json"), JsonObject.class);
        Map<String, Object> now = new HashMap<>();
        now.put("date", startOfDay(LocalDate.now()));
        now.put("cond_code", weather.get("cond_code").getAsString());
        now.put("tmp", weather.get("tmp").getAsInt());
        return now;
    }

    /** weather.json's forecast: one entry (cond_code, tmp_max, tmp_min) a day from today on. */
    private Object weatherForecast() throws IOException {
        JsonArray days = GSON.fromJson(readData("weather.json"), JsonObject.class).getAsJsonArray("forecast");
        List<Map<String, Object>> forecast = new ArrayList<>();
        for (int i = 0; i < days.size(); i++) {
            JsonObject source = days.get(i).getAsJsonObject();
            Map<String, Object> day = new HashMap<>();
            day.put("date", startOfDay(LocalDate.now().plusDays(i)));
            day.put("cond_code", source.get("cond_code").getAsString());
            day.put("tmp_max", source.get("tmp_max").getAsInt());
            day.put("tmp_min", source.get("tmp_min").getAsInt());
            forecast.add(day);
        }
        return forecast;
    }

    /**
     * dials.json: for each screen ("240x240") the fixed faces (name, file) and the font a custom
     * face takes (font, fontPosition); each file is served from the data folder.
     */
    private Object dials(Call call) throws IOException {
        JsonObject screen = GSON.fromJson(readData("dials.json"), JsonObject.class)
                .getAsJsonObject(call.query.get("width") + "x" + call.query.get("height"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (screen == null) return list;
        for (JsonElement face : screen.getAsJsonArray("faces")) {
            Map<String, Object> fixed = new HashMap<>();
            fixed.put("name", face.getAsJsonObject().get("name").getAsString());
            fixed.put("picBinpath", call.base() + "/download/" + face.getAsJsonObject().get("file").getAsString());
            list.add(fixed);
        }
        Map<String, Object> custom = new HashMap<>();
        custom.put("fonBinPath", call.base() + "/download/" + screen.get("font").getAsString());
        custom.put("fontPosition", screen.get("fontPosition").getAsInt());
        custom.put("cutomTheme", true);
        list.add(custom);
        return list;
    }

    /** ota.json: the firmware on offer; a watch that has its version gets no data. */
    private Object firmware(Call call) throws IOException {
        JsonObject ota = GSON.fromJson(readData("ota.json"), JsonObject.class);
        Map<String, Object> answer = new HashMap<>();
        answer.put("success", true);
        if (!ota.get("version").getAsString().equals(call.query.get("version"))) {
            Map<String, Object> data = new HashMap<>();
            data.put("display_name", ota.get("display_name").getAsString());
            data.put("app_down_url", call.base() + "/download/" + ota.get("file").getAsString());
            answer.put("data", data);
        }
        return answer;
    }

    /** app_version.json: the latest app; update is true when it is newer than versionCode. */
    private Object appVersion(Call call) throws IOException {
        JsonObject latest = GSON.fromJson(readData("app_version.json"), JsonObject.class);
        Map<String, Object> answer = new HashMap<>();
        String asked = call.query.get("versionCode");
        if (asked == null || !asked.matches("\\d+")) {
            answer.put("errCode", 1);
            return answer;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("downloadUrl", call.base() + "/download/" + latest.get("file").getAsString());
        data.put("versionDesc", latest.get("versionDesc").getAsString());
        data.put("version", latest.get("version").getAsString());
        answer.put("errCode", 0);
        answer.put("update", latest.get("versionCode").getAsInt() > Integer.parseInt(asked));
        answer.put("data", data);
        return answer;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
