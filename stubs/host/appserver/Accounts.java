package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import appserver.AppServer.Failure;

/**
 * Part of the app server stand-in (see AppServer): its users and what they send, in memory.
 * A social login's uid is the account; a new account's password is FIRST_PASSWORD until the user
 * changes it.
 */
class Accounts {
    static final String FIRST_PASSWORD = "123456";

    /** An account; its fields that are not transient are the profile the app keeps (QueryDataReponse). */
    static class User {
        long userId;
        String nickname;
        String avatar;
        String sign;
        String mobile;
        String devid;
        int sit_remind;
        transient String password = FIRST_PASSWORD;
        transient String email;
        transient int sex;
        transient final Map<String, Integer> body = new HashMap<>();
        /** Each added habit: its sign days, each with the time of the day's first sign. */
        transient final Map<Long, TreeMap<LocalDate, Date>> habbits = new LinkedHashMap<>();
        transient final Map<Long, JsonObject> records = new HashMap<>();
        transient LocalDate stepsDay;
        transient int steps;
        transient int cal;
        transient int distance;
        transient final Set<Long> likedBy = new HashSet<>();
        transient final Map<String, JsonObject> days = new TreeMap<>();
    }

    /** A feedback entry as the app sends it, with what the server adds; status 1 waiting, 2 handled. */
    static class Feedback {
        long id;
        long userId;
        String content;
        String version;
        String image1;
        String image2;
        String image3;
        Date createdAt;
        int status;
        List<Reply> replyList = new ArrayList<>();
    }

    static class Reply {
        String content;
        Date replyAt;
        List<String> images;
    }

    private final Map<Long, JsonObject> catalogue = new LinkedHashMap<>();
    private final Set<String> wxSportBound = new HashSet<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> byUid = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, User> byEmail = new HashMap<>();
    /** The mails sent to users (to, subject, text), oldest first. */
    private final List<Map<String, Object>> mails = new ArrayList<>();
    private final List<Feedback> feedback = new ArrayList<>();

    /** habbits: the habit catalogue (habbitId, habbitName, type); wxSport: {"bound": [addresses]}. */
    Accounts(JsonArray habbits, JsonObject wxSport) {
        for (JsonElement habbit : habbits) {
            catalogue.put(habbit.getAsJsonObject().get("habbitId").getAsLong(), habbit.getAsJsonObject());
        }
        for (JsonElement address : wxSport.getAsJsonArray("bound")) {
            wxSportBound.add(address.getAsString());
        }
    }

    private static String text(JsonObject json, String name) {
        JsonElement value = json.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static Map<String, Object> map(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    // ---- accounts and sessions ----

    Object socialLogin(JsonObject body) {
        String uid = text(body, "uid");
        if (uid == null || uid.isEmpty()) throw new Failure(400, "The account is missing");
        User user = byUid.get(uid);
        if (user == null) {
            user = new User();
            user.userId = users.size() + 1;
            user.nickname = text(body, "nickname");
            user.avatar = text(body, "avatar");
            user.sex = body.has("sex") ? body.get("sex").getAsInt() : 0;
            users.put(user.userId, user);
            byUid.put(uid, user);
        }
        String token = AppServer.newId();
        sessions.put(token, user);
        return map("token", token, "userInfo", user, "habbits", catalogue.values());
    }

    /** An e-mail registration (email, password, nickname): the account is made and its confirmation mailed. */
    Object register(JsonObject body) {
        String email = text(body, "email");
        if (email == null || !email.contains("@")) throw new Failure(400, "The e-mail address is missing");
        if (byEmail.containsKey(email)) throw new Failure(409, "The e-mail address is already registered");
        User user = new User();
        user.userId = users.size() + 1;
        user.nickname = text(body, "nickname");
        user.email = email;
        if (text(body, "password") != null) user.password = text(body, "password");
        users.put(user.userId, user);
        byEmail.put(email, user);
        return resendMail(body);
    }

    private User byEmail(JsonObject body) {
        User user = byEmail.get(text(body, "email"));
        if (user == null) throw new Failure(404, "No account has this e-mail address");
        return user;
    }

    Object resendMail(JsonObject body) {
        User user = byEmail(body);
        mails.add(map("to", user.email, "subject", "Confirm your account", "text", "Welcome, " + user.nickname));
        return "ok";
    }

    /** The account of the e-mail address gets a new password, which is mailed to it. */
    Object forgetPassword(JsonObject body) {
        User user = byEmail(body);
        user.password = AppServer.newId().substring(0, 8);
        mails.add(map("to", user.email, "subject", "Your new password", "text", user.password));
        return "ok";
    }

    Object mails() {
        return mails;
    }

    User userOf(String token) {
        User user = token == null ? null : sessions.get(token);
        if (user == null) throw new Failure(401, "Please log in");
        return user;
    }

    void logout(String token) {
        sessions.remove(token);
    }

    Object changePassword(User user, JsonObject body) {
        if (!user.password.equals(text(body, "oldPassword"))) throw new Failure(1001, "The old password is wrong");
        String password = text(body, "newPassword");
        if (password == null || password.length() < 6) throw new Failure(1002, "The new password is too short");
        user.password = password;
        return "ok";
    }

    Object updateInfo(User user, JsonObject body) {
        if (text(body, "nickName") != null) user.nickname = text(body, "nickName");
        if (text(body, "avatar") != null) user.avatar = text(body, "avatar");
        if (text(body, "devid") != null) user.devid = text(body, "devid");
        return map("nickname", user.nickname, "avatar", user.avatar);
    }

    /** The body data the watch uses: gender, age, height, weight and the step target. */
    Object updateBody(User user, JsonObject body) {
        for (String name : new String[]{"gender", "age", "height", "weight", "step"}) {
            if (body.has(name)) user.body.put(name, body.get(name).getAsInt());
        }
        return "ok";
    }

    // ---- feedback ----

    Object addFeedback(User user, Feedback entry) {
        if (entry.content == null || entry.content.trim().isEmpty()) throw new Failure(400, "The feedback is empty");
        entry.id = feedback.size() + 1;
        entry.userId = user.userId;
        entry.createdAt = new Date();
        entry.status = 1;
        entry.replyList = new ArrayList<>();
        feedback.add(entry);
        return map("id", entry.id);
    }

    /** The user's entries, newest first. */
    Object feedbackOf(User user) {
        List<Feedback> own = new ArrayList<>();
        for (Feedback entry : feedback) {
            if (entry.userId == user.userId) own.add(0, entry);
        }
        return own;
    }

    Object allFeedback() {
        return feedback;
    }

    /** Support staff answer an entry: {"id", "content", "images": [urls]}; it becomes handled. */
    Object reply(JsonObject body) {
        long id = body.has("id") ? body.get("id").getAsLong() : 0;
        if (id < 1 || id > feedback.size()) throw new Failure(404, "No such feedback");
        Reply reply = AppServer.GSON.fromJson(body, Reply.class);
        if (reply.content == null || reply.content.isEmpty()) throw new Failure(400, "The reply is empty");
        reply.replyAt = new Date();
        Feedback entry = feedback.get((int) id - 1);
        entry.replyList.add(reply);
        entry.status = 2;
        return "ok";
    }

    // ---- habits ----

    private TreeMap<LocalDate, Date> added(User user, long habbitId) {
        TreeMap<LocalDate, Date> signs = user.habbits.get(habbitId);
        if (signs == null) throw new Failure(404, "The habit is not added");
        return signs;
    }

    /** The sign state: the last sign, the days in a row up to it (0 once a day is missed) and the days in all. */
    private static Map<String, Object> signState(long habbitId, TreeMap<LocalDate, Date> signs) {
        Map<String, Object> state = map("habbitId", habbitId, "lastSign", null, "continueDays", 0, "totalDays", signs.size());
        if (!signs.isEmpty()) {
            LocalDate day = signs.lastKey();
            state.put("lastSign", signs.get(day));
            int inRow = 0;
            if (!day.isBefore(LocalDate.now().minusDays(1))) {
                for (; signs.containsKey(day); day = day.minusDays(1)) inRow++;
            }
            state.put("continueDays", inRow);
        }
        return state;
    }

    Object habbits(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<Long, TreeMap<LocalDate, Date>> habbit : user.habbits.entrySet()) {
            Map<String, Object> item = signState(habbit.getKey(), habbit.getValue());
            item.put("habbitName", text(catalogue.get(habbit.getKey()), "habbitName"));
            list.add(item);
        }
        return list;
    }

    Object createHabbit(User user, long habbitId) {
        JsonObject habbit = catalogue.get(habbitId);
        if (habbit == null) throw new Failure(404, "No such habit");
        if (user.habbits.containsKey(habbitId)) throw new Failure(409, "The habit is already added");
        user.habbits.put(habbitId, new TreeMap<>());
        return habbit;
    }

    Object deleteHabbit(User user, long habbitId) {
        added(user, habbitId);
        user.habbits.remove(habbitId);
        return "ok";
    }

    /** Signs the habit for today; a second sign on one day changes nothing. */
    Object signHabbit(User user, long habbitId) {
        TreeMap<LocalDate, Date> signs = added(user, habbitId);
        signs.putIfAbsent(LocalDate.now(), new Date());
        return signState(habbitId, signs);
    }

    /** Signs the habit for yesterday, a day missed; again, it changes nothing. */
    Object resignHabbit(User user, long habbitId) {
        TreeMap<LocalDate, Date> signs = added(user, habbitId);
        signs.putIfAbsent(LocalDate.now().minusDays(1),
                Date.from(LocalDateTime.now().minusDays(1).atZone(ZoneId.systemDefault()).toInstant()));
        return signState(habbitId, signs);
    }

    /** The days the habit is signed on, each as the time of its first sign. */
    Object signDays(User user, long habbitId) {
        return new ArrayList<>(added(user, habbitId).values());
    }

    /** The users who keep the habit, most days first. */
    Object habbitRank(long habbitId) {
        if (!catalogue.containsKey(habbitId)) throw new Failure(404, "No such habit");
        List<Map<String, Object>> rank = new ArrayList<>();
        for (User user : users.values()) {
            if (user.habbits.containsKey(habbitId)) {
                rank.add(map("userId", user.userId, "nickname", user.nickname, "avator", user.avatar,
                        "totalDays", user.habbits.get(habbitId).size()));
            }
        }
        rank.sort(Comparator.comparing(row -> -(Integer) row.get("totalDays")));
        return rank;
    }

    // ---- steps ----

    Object uploadSteps(User user, JsonObject body) {
        user.stepsDay = LocalDate.now();
        user.steps = body.get("steps").getAsInt();
        user.cal = body.get("cal").getAsInt();
        user.distance = body.get("distance").getAsInt();
        return "ok";
    }

    /** Each user's synced days, by user id (for support staff). */
    Object allDays() {
        Map<Long, Object> all = new LinkedHashMap<>();
        for (User user : users.values()) all.put(user.userId, user.days.values());
        return all;
    }

    /** The days the watch synced, each (date yyyyMMddHHmmss, steps, distance, calory) in place of the one of its date. */
    Object uploadDays(User user, JsonArray days) {
        for (JsonElement day : days) {
            user.days.put(day.getAsJsonObject().get("date").getAsString(), day.getAsJsonObject());
        }
        return "ok";
    }

    /** Today's steps of everyone who sent them, most first, with the likes each got. */
    Object stepsRank(User me) {
        List<Map<String, Object>> rank = new ArrayList<>();
        for (User user : users.values()) {
            if (LocalDate.now().equals(user.stepsDay)) {
                rank.add(map("userId", user.userId, "nickname", user.nickname, "avator", user.avatar, "step", user.steps,
                        "like", user.likedBy.size(), "likeByMe", user.likedBy.contains(me.userId)));
            }
        }
        rank.sort(Comparator.comparing(row -> -(Integer) row.get("step")));
        return rank;
    }

    /** Each user likes another once; an unlike takes the like back. */
    Object like(User me, long userId, boolean like) {
        User user = users.get(userId);
        if (user == null) throw new Failure(404, "No such user");
        if (like && !user.likedBy.add(me.userId)) throw new Failure(409, "You already like this");
        if (!like && !user.likedBy.remove(me.userId)) throw new Failure(409, "You do not like this");
        return "ok";
    }

    // ---- sport records ----

    /** A PathRecord as the app writes it (id, date, ..., posList); a record sent again replaces its copy. */
    Object saveRecord(User user, JsonObject record) {
        if (!record.has("id") || !record.has("posList") || !record.get("posList").isJsonArray()) {
            throw new Failure(400, "A sport record needs its id and its track");
        }
        record.addProperty("userId", user.userId);
        user.records.put(record.get("id").getAsLong(), record);
        return record.get("id").getAsString();
    }

    Object record(User user, long id) {
        JsonObject record = user.records.get(id);
        if (record == null) throw new Failure(404, "No such sport record");
        return record;
    }

    // ---- WeChat sport ----

    /** dtype "unbind": the watch at addr leaves the WeChat sport service. */
    Object wxSport(String dtype, String address) {
        if (!"unbind".equals(dtype)) return map("errCode", 2, "msg", "Unknown dtype");
        return wxSportBound.remove(address) ? map("errCode", 0, "msg", "Unbound") : map("errCode", 1, "msg", "Not bound");
    }
}
