/*
 * Stand-in of the app's server: its data and state. The data file (stubserver/data.json on the class
 * path) is read once at start; everything the app changes (users and sessions, SMS codes, comments,
 * follows, collects, likes, tasks, points and gold, bets, orders...) lives in memory only, so every
 * run starts from the data file again.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    final JsonObject data;
    final SecureRandom random = new SecureRandom();

    /** Videos (long and small) by id; the data file's plus buyer shows posted by users. */
    final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    final Map<Integer, JsonObject> publishers = new LinkedHashMap<>();
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    final Map<Integer, JsonObject> games = new LinkedHashMap<>();
    final Map<Integer, JsonObject> lives = new LinkedHashMap<>();
    final Map<Integer, JsonObject> deadlineBuys = new LinkedHashMap<>();

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> usersByPhone = new HashMap<>();
    /** Session token (the app's userToken / uuid) -> user. */
    final Map<String, User> sessions = new HashMap<>();
    /** Phone -> the last code that smsGetValidateCode stored for it. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** WeChat access_token -> openid. */
    final Map<String, String> wechatTokens = new HashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    /** Uploaded files by their path on this server. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** Play-list (bodan) id -> content ids. */
    final Map<String, Set<String>> boDan = new HashMap<>();
    /** The older app's ad counters (welcomeADCount): adType -> times reported. */
    final Map<String, Integer> adCounts = new HashMap<>();
    int nextUserId = 1001;
    int nextCommentId = 1;
    int nextVideoId = 1001;
    int nextOrderId = 1;
    int searchWordTurn;

    static class Comment {
        int id;
        int videoId;
        int parentId;
        int userId;
        String content;
        String createDate;
        int byReplyId;
        String byReplyName = "";
    }

    static class User {
        int id;
        String phone;
        String nickname;
        String avatar = "/media/avatar_default.jpg";
        String gender = "0";
        String birthyear = "";
        String birthmonth = "";
        String birthday = "";
        String area = "";
        String intro = "";
        int credit;
        BigDecimal gold = BigDecimal.ZERO;
        int resurrectCards;
        String huanXinId;
        String shareCode;
        String boundInvite = "";
        String pushToken = "";
        String openid = "";
        /** The older app: the interest tags (category ids, "1,3,") and the Weibo ("2") / QQ ("3") accounts bound. */
        String tagIds = "";
        final Map<String, String> accounts = new HashMap<>();
        final Set<Integer> follows = new LinkedHashSet<>();
        final Set<Integer> collects = new LinkedHashSet<>();
        final Set<Integer> likes = new LinkedHashSet<>();
        final Set<Integer> liveOrders = new LinkedHashSet<>();
        final Set<String> reserved = new LinkedHashSet<>();
        /** Markers of the rewards given once (a shared live, a used share code, a section answered). */
        final Set<String> once = new LinkedHashSet<>();
        /** Task id + period key -> times done. */
        final Map<String, Integer> taskTimes = new HashMap<>();
        int signDays;
        String lastSignDay = "";
        /** Coupons won: title, discount, cover, contentId, code, url, deadline (ms). */
        final List<Map<String, Object>> coupons = new ArrayList<>();
        /** Points history, newest last: num ("+10" / "-5"), type, time. */
        final List<Map<String, Object>> pointLog = new ArrayList<>();
        /** Exchanges: createtime, operator, remark. */
        final List<Map<String, Object>> exchanges = new ArrayList<>();
        /** Recharge orders, all unpaid: ordersn, lid, paytype, money, createtime, status. */
        final List<Map<String, Object>> orders = new ArrayList<>();
        /** Per answer-game live: joined, out, integral earned, questions answered. */
        final Map<Integer, GameState> games = new HashMap<>();
        /** Bets by sub-live id. */
        final Map<Integer, Bet> bets = new HashMap<>();
        /** Bargain progress by sub-live id. */
        final Map<String, String> bargain = new HashMap<>();
        /** Answer-live sections answered, by sub id: the average answer time of one all right, "" of one answered wrong. */
        final Map<String, String> answers = new HashMap<>();
        /** Integral moves in the card/ball games: subLiveId, moveNum, moveType, whichGame. */
        final List<Map<String, Object>> gameMoves = new ArrayList<>();
    }

    static class GameState {
        boolean joined;
        boolean watching;
        boolean out;
        int integral;
        final Set<Integer> answered = new LinkedHashSet<>();
    }

    static class Bet {
        int subLiveId;
        int liveId;
        String cardIds = "";
        String dataRate = "";
        /** Guess-ball parts: guessType (1 colour, 2 number, 3 group), guessBall, guessColor, guessRate. */
        final List<int[]> ballParts = new ArrayList<>();
        int stake;
        boolean resultShown;
    }

    private Store(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("videos")) {
            videos.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("publishers")) {
            publishers.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("products")) {
            products.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("games")) {
            games.put(e.getAsJsonObject().get("liveId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("lives")) {
            lives.put(e.getAsJsonObject().get("liveId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("deadlineBuys")) {
            deadlineBuys.put(e.getAsJsonObject().get("contentId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Comment c = new Comment();
            c.id = nextCommentId++;
            c.videoId = o.get("videoId").getAsInt();
            c.userId = o.get("publisherId").getAsInt();
            c.content = o.get("content").getAsString();
            c.createDate = o.get("createDate").getAsString();
            comments.add(c);
        }
    }

    static Store load() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) {
                throw new IllegalStateException("stubserver/data.json is not on the class path");
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Store(JsonParser.parseReader(reader).getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    String testCode() {
        return data.get("testCode").getAsString();
    }

    JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    // ---- users and sessions ----

    /** The user whose id and token form a known session, or null. */
    User session(String userId, String token) {
        User u = sessions.get(token);
        return u != null && String.valueOf(u.id).equals(userId) ? u : null;
    }

    User newUser(String phone) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.nickname = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        JsonObject start = data.getAsJsonObject("newUser");
        addCredit(u, start.get("credit").getAsInt(), "新用户注册");
        u.gold = new BigDecimal(start.get("gold").getAsString());
        u.resurrectCards = start.get("resurrectCards").getAsInt();
        u.huanXinId = "hx_" + u.id;
        u.shareCode = "C" + Integer.toString(u.id, 36).toUpperCase() + Integer.toString(100 + random.nextInt(900));
        users.put(u.id, u);
        if (phone.length() > 0) {
            usersByPhone.put(phone, u);
        }
        return u;
    }

    String newToken(User u) {
        String token = hex(16);
        sessions.put(token, u);
        return token;
    }

    String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    /** Adds (or takes, when negative) points and writes the points history. */
    void addCredit(User u, int amount, String type) {
        u.credit += amount;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("num", (amount >= 0 ? "+" : "") + amount);
        row.put("type", type);
        row.put("time", now());
        u.pointLog.add(row);
    }

    // ---- people: the data file's publishers and the registered users ----

    String personName(int id) {
        if (publishers.containsKey(id)) {
            return publishers.get(id).get("name").getAsString();
        }
        User u = users.get(id);
        return u == null ? "" : u.nickname;
    }

    String personAvatar(int id) {
        if (publishers.containsKey(id)) {
            return publishers.get(id).get("avatar").getAsString();
        }
        User u = users.get(id);
        return u == null ? "" : u.avatar;
    }

    String personHuanXin(int id) {
        if (publishers.containsKey(id)) {
            return publishers.get(id).get("huanXinId").getAsString();
        }
        User u = users.get(id);
        return u == null ? "" : u.huanXinId;
    }

    String personSign(int id) {
        if (publishers.containsKey(id)) {
            return publishers.get(id).get("sign").getAsString();
        }
        User u = users.get(id);
        return u == null ? "" : u.intro;
    }

    boolean personExists(int id) {
        return publishers.containsKey(id) || users.containsKey(id);
    }

    List<Integer> people() {
        List<Integer> all = new ArrayList<>(publishers.keySet());
        all.addAll(users.keySet());
        return all;
    }

    /** Fans: the registered users who follow this person. */
    List<User> fansOf(int id) {
        List<User> fans = new ArrayList<>();
        for (User u : users.values()) {
            if (u.follows.contains(id)) {
                fans.add(u);
            }
        }
        return fans;
    }

    // ---- time ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String yesterday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
    }
}
