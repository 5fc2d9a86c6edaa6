/*
 * Stand-in of the app's server: the answers. One case per path the app calls (see
 * src/main/java/com/ralnero/cheers/net/ParamsApi.java), each computed from the request and the
 * Store, in the JSON shape that Gson parses into the call's result class: the payload under "data"
 * for the app service, "status" + "result" for the store's api.php, WeChat's own fields for /sns/.
 * "tokenFail" is set at the top level when the userId/userToken pair is not a known session, for the
 * calls whose callers check it. Numbers go out as JSON numbers, which Gson reads into both int and
 * String fields.
 *
 * Login: smsGetValidateCode stores a random 6-digit code for the phone and prints it in this
 * server's log only (it is returned nowhere); loginValidate2 accepts that code, or the fixed test
 * code of the data file (123456) for any 11-digit phone. A recharge or payment order is created and
 * listed as unpaid; nothing here ever marks it paid.
 *
 * The older app (com.ralnero.cheers.activity, RequestManager) posts forms to /api/<name> and parses
 * the body itself into its entity classes, so those answers carry their fields at the top level
 * (no "data"). Its session is the "hy_uuid" that its loginValidate hands out: a token of the same
 * sessions and users as the app service's login.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

import stubserver.Store.Bet;
import stubserver.Store.Comment;
import stubserver.Store.GameState;
import stubserver.Store.User;

class Answers {

    private static final String TOKEN_FAIL = "登录信息已失效，请重新登录";
    private static final int PAGE = 10;

    final Store store;

    Answers(Store store) {
        this.store = store;
    }

    /** The answer for a path, or null (404). */
    Object answer(String path, StubServer.Req r) {
        if (path.startsWith("/api/V3.6/")) {
            return service(path.substring("/api/V3.6/".length()), r);
        }
        if (path.startsWith("/api/")) {
            return old(path.substring("/api/".length()), r);
        }
        switch (path) {
            case "/app/api.php":
                return shop(r);
            case "/sns/oauth2/access_token":
                return wechatToken(r);
            case "/sns/userinfo":
                return wechatUser(r);
            case "/onlinetheme/card/getRecommend":
                return onlinetheme(r);
            case "/app/getUserCount":
            case "/app/getUserStatus":
                return liveUsers(path, r);
            default:
                // Third-party ad show counters (requestThirdTongji): the welcome ad's showUrl.
                if (path.startsWith("/adshow/")) {
                    return ok(m("result", 1));
                }
                return null;
        }
    }

    // =====================================================================================
    // The app service: /api/V3.6/<endpoint>
    // =====================================================================================

    private Object service(String ep, StubServer.Req r) {
        User me = store.session(r.p("userId"), r.p("userToken"));
        switch (ep) {
            // ---- splash, version, ads ----
            case "welcomeAd":
            case "welcomeAd2":
                return ok(plain(inTurn(ep)));
            case "welcomeAdCount":
            case "report":
                return m();
            case "newGiftData": {
                Map<String, Object> gift = plainMap(store.data.get("newGift"));
                // Shown (isShow 0) to a user who has a gift (a new user who took the invitation step).
                gift.put("isShow", me != null && me.coupons.size() > 0 ? 0 : 1);
                return ok(gift);
            }
            case "version": {
                int latest = store.data.get("latestVersion").getAsInt();
                int version = toInt(r.p("version"));
                return ok(m("globalSessionId", UUID.randomUUID().toString(),
                        "hasNewVersion", version < latest ? 1 : 0,
                        "mustUpdate", 0,
                        "mallHomeUrl", "/mall/home",
                        "mallOrderListUrl", "/mall/orders",
                        "mallAddressListUrl", "/mall/address",
                        "mallCouponListUrl", "/mall/coupons",
                        "goldMallUrl", "/mall/gold",
                        "serverHostList", list(r.base)));
            }
            case "showCommentStatus":
            case "showAddCommentStatus":
                return ok(m("content", store.data.get("commentSwitch").getAsInt()));
            case "appShareInfo":
                return ok(m("title", "Cheers 悦享", "description", "看视频、玩游戏、赢积分",
                        "cover", "/media/share_app.jpg",
                        "url", "/h5/share/app?type=" + r.p("type") + (me != null ? "&inviter=" + me.shareCode : "")));
            case "randomSearchText": {
                JsonArray words = store.array("searchWords");
                String word = words.get(store.searchWordTurn++ % words.size()).getAsString();
                return ok(m("content", word, "text", word));
            }

            // ---- login and the account ----
            case "smsGetValidateCode":
                return smsCode(r);
            case "loginValidate2":
                return login(r);
            case "submitInvitationCode":
                return invitation(r, me);
            case "userData":
                return me == null ? tokenFail() : ok(userData(me));
            case "userInfo":
                return ok(me == null ? m("attentionCount", 0, "fanCount", 0)
                        : m("attentionCount", me.follows.size(), "fanCount", store.fansOf(me.id).size(),
                        "collectCount", me.collects.size(), "nickname", me.nickname, "avatar", me.avatar));
            case "updateUserData":
                return updateUserData(r, me);
            case "modifyUserPhoto":
                return uploadHead(r, me);
            case "pushToken":
                if (me != null) {
                    me.pushToken = r.p("pushToken");
                }
                return ok(m("result", me != null ? 1 : 0, "text", me != null ? "" : "请先登录"));
            case "fileupload/qiniuToken":
                if (me == null) {
                    return ok(m("result", 0, "text", "请先登录"));
                }
                return ok(m("result", 1, "token", QiniuUpload.upToken()));
            case "memberPoints":
                return ok(m("status", me != null ? 1 : 0, "result", m("credit", me != null ? String.valueOf(me.credit) : "")));
            case "memberDetail":
                return memberDetail(r, me);
            case "couponsCount":
                return ok(m("content", me != null ? String.valueOf(me.coupons.size()) : "0"));
            case "getAddress": {
                int parent = toInt(r.p("parentId"));
                List<Object> areas = new ArrayList<>();
                for (JsonElement e : store.array("areas")) {
                    if (e.getAsJsonObject().get("parentId").getAsInt() == parent) {
                        areas.add(plain(e));
                    }
                }
                return ok(m("content", areas));
            }
            case "feedback": {
                String content = r.p("content");
                if (me == null || content.isEmpty()) {
                    return ok(m("result", "0", "text", me == null ? "请先登录" : "反馈内容不能为空"));
                }
                store.feedback.add(new String[]{String.valueOf(me.id), content, Store.now()});
                System.out.println("[stub-server] feedback from user " + me.id + ": " + content);
                return ok(m("result", "1", "text", "提交成功"));
            }
            case "": // get_associator_infoByHuanXin
                return huanXinInfo(r);

            // ---- tasks ----
            case "taskList":
            case "taskStatus":
            case "durationTaskStatus":
                return ok(tasks(me));
            case "recordTask":
                return ok(m("content", recordTask(me, r.p("taskId"))));
            case "taskAdSlideshow":
                return ok(m("content", plain(store.data.get("taskAds"))));

            // ---- home tabs and lists ----
            case "home":
                return home(r, me);
            case "listPayVideo": {
                List<JsonObject> vip = new ArrayList<>();
                for (JsonObject v : videos("video")) {
                    if (v.get("vip").getAsInt() == 1) {
                        vip.add(v);
                    }
                }
                return ok(videoPage(vip, r.p("pageIndex"), me));
            }
            case "home/getDeadLineBuyList":
                return purchaseTab(r, me);
            case "home/smallVideo": {
                List<Object> items = new ArrayList<>();
                List<JsonObject> small = videos("small");
                int page = pageIndex(r.p("pageIndex"));
                for (JsonObject v : pageOf(small, page)) {
                    items.add(video(v, me));
                }
                return ok(m("list", items, "currentPage", page, "totalPage", pages(small.size())));
            }
            case "getGameLivePage":
                return gamePage(r, me);
            case "listVideoByCategory": {
                int category = toInt(r.p("categoryId"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject v : videos("video")) {
                    if (category == 0 || v.get("categoryId").getAsInt() == category) {
                        found.add(v);
                    }
                }
                List<Object> items = new ArrayList<>();
                for (JsonObject v : pageOf(found, pageIndex(r.p("pageIndex")))) {
                    items.add(homeVideo(v, me));
                }
                return ok(m("content", items, "totalPage", pages(found.size())));
            }
            case "videoCategorys":
                return ok(m("content", plain(store.data.get("categories"))));
            case "searchPage": {
                List<Object> hot = new ArrayList<>();
                for (JsonElement w : store.array("searchWords")) {
                    hot.add(m("content", w.getAsString(), "state", 1, "type", "hot"));
                }
                return ok(m("list", hot));
            }
            case "goodsSearch":
            case "videoSearch":
            case "userSearch":
                return search(ep, r, me);

            // ---- videos ----
            case "videoDetailPage":
                return videoDetail(r, me);
            case "verticalVideoDetailPage": {
                List<Object> items = new ArrayList<>();
                for (String id : r.p("ids").split(",")) {
                    JsonObject v = store.videos.get(toInt(id));
                    if (v != null) {
                        items.add(video(v, me));
                    }
                }
                return ok(m("content", items));
            }
            case "relatedProductOfVideo": {
                JsonObject v = store.videos.get(toInt(r.p("id")));
                List<Object> items = new ArrayList<>();
                if (v != null) {
                    for (JsonElement pid : v.getAsJsonArray("productIds")) {
                        items.add(product(store.products.get(pid.getAsInt())));
                    }
                }
                return ok(m("content", pageOf(items, pageIndex(r.p("index")))));
            }
            case "relatedVideoOfVideo":
                return ok(m("content", pageOf(related(toInt(r.p("id")), me), pageIndex(r.p("index")))));
            case "userVideoStatus": {
                JsonObject v = store.videos.get(toInt(r.p("id")));
                int publisher = v == null ? 0 : v.get("publishUserId").getAsInt();
                return ok(m("attentionPublish", me != null && me.follows.contains(publisher) ? 1 : 0,
                        "inFavoritePlaylist", me != null && v != null && me.collects.contains(toInt(r.p("id"))) ? 1 : 0));
            }
            case "viewVideo": {
                JsonObject v = store.videos.get(toInt(r.p("id")));
                if (v == null) {
                    return ok(m("result", 0, "text", "视频不存在"));
                }
                v.addProperty("viewCount", v.get("viewCount").getAsInt() + 1);
                return ok(m("result", 1, "text", ""));
            }
            case "likeVideo":
                return like(r, me);
            case "collectVideo":
                return collect(r, me);
            case "videoCollectPage":
                return collections(r, me);
            case "deleteVideoCollections": {
                if (me == null) {
                    return ok(m("result", 0, "text", "请先登录"));
                }
                for (String id : r.p("ids").split(",")) {
                    me.collects.remove(toInt(id));
                }
                return ok(m("result", 1, "text", "已取消收藏"));
            }
            case "buyerShow":
                return buyerShow(r, me);
            case "modifyBoDanInfo": {
                if (me == null) {
                    return m("result", "0", "text", "请先登录");
                }
                String key = me.id + "/" + r.p("boDanId");
                java.util.Set<String> list = store.boDan.computeIfAbsent(key, k -> new java.util.LinkedHashSet<>());
                boolean add = "1".equals(r.p("operFlag")) || "add".equals(r.p("operFlag"));
                if (add) {
                    list.add(r.p("contentId"));
                } else {
                    list.remove(r.p("contentId"));
                }
                return m("result", "1", "text", add ? "已加入播单" : "已移出播单", "count", list.size());
            }

            // ---- comments ----
            case "addComment":
                return addComment(r, me);
            case "getComments":
                return comments(r, me, false);
            case "getPersonalComment":
                return comments(r, me, true);

            // ---- people ----
            case "attentionUser":
                return follow(r, me);
            case "userInterest": {
                User who = store.users.get(toInt(r.p("publishUserId")));
                List<Object> items = new ArrayList<>();
                if (who != null) {
                    for (int id : who.follows) {
                        items.add(personRow(id));
                    }
                }
                return ok(m("content", items));
            }
            case "userFans": {
                List<Object> items = new ArrayList<>();
                for (User fan : store.fansOf(toInt(r.p("publishUserId")))) {
                    Map<String, Object> row = personRow(fan.id);
                    row.put("isFollow", me != null && me.follows.contains(fan.id));
                    items.add(row);
                }
                return ok(m("content", items));
            }
            case "userPublish":
                return userPublish(r, me);
            case "userPublishVideo": {
                int who = toInt(r.p("publishUserId"));
                List<Object> items = new ArrayList<>();
                for (JsonObject v : store.videos.values()) {
                    if (v.get("publishUserId").getAsInt() == who) {
                        items.add(video(v, me));
                    }
                }
                return ok(m("content", pageOf(items, pageIndex(r.p("index")))));
            }

            // ---- limited-time purchase (answer questions in a video for a coupon) ----
            case "getDeadLineBuyInfo":
                return deadlineInfo(r, me);
            case "modifyDeanLineBuyAnswer":
                return deadlineAnswer(r, me);

            // ---- games ----
            case "judgeUserInfo":
                return judge(r, me);
            case "joinGame": {
                JsonObject game = gameById(toInt(r.p("gameId")));
                if (game == null) {
                    return ok(m("result", 0, "text", "游戏不存在"));
                }
                return ok(m("result", 1, "playUrl", s(game, "playUrl")));
            }
            case "joinGameLive":
                return joinGameLive(r, me);
            case "watchGameLive":
            case "quitMidway": {
                JsonObject game = store.games.get(toInt(r.p("liveId")));
                if (me == null || game == null) {
                    return ok(m("result", 0, "text", me == null ? "请先登录" : "游戏不存在"));
                }
                GameState st = me.games.computeIfAbsent(toInt(r.p("liveId")), k -> new GameState());
                st.watching = true;
                if (ep.equals("quitMidway")) {
                    st.out = true;
                }
                return ok(m("result", 1, "text", ""));
            }
            case "sureAnswer":
                return sureAnswer(r, me);
            case "getQuestionDetail":
                return questionDetail(r);
            case "getLiveProofCount": {
                if (me == null) {
                    return tokenFail();
                }
                int count = 0;
                int liveId = toInt(r.p("liveId"));
                for (User u : store.users.values()) {
                    GameState st = u.games.get(liveId);
                    if (st != null && (st.joined || st.watching)) {
                        count++;
                    }
                }
                return ok(m("clicks", String.valueOf(count), "start", String.valueOf(count), "end", String.valueOf(count)));
            }
            case "getShartInfo": {
                int liveId = toInt(r.p("liveId"));
                JsonObject game = store.games.get(liveId);
                JsonObject live = store.lives.get(liveId);
                String cover = game != null ? s(game, "gameCover") : live != null ? s(live, "shareCover") : "";
                return ok(m("code", me != null ? me.shareCode : "", "photo", me != null ? me.avatar : "", "shareCover", cover));
            }
            case "getShareInfo":
                return me == null ? tokenFail() : ok(m("code", me.shareCode));
            case "liveOrder": {
                int liveId = toInt(r.p("liveId"));
                if (me == null || !store.games.containsKey(liveId) && !store.lives.containsKey(liveId)) {
                    return ok(m("result", 0, "text", me == null ? "请先登录" : "直播不存在"));
                }
                me.liveOrders.add(liveId);
                return ok(m("result", 1, "text", "预约成功"));
            }
            case "reserveGoods": {
                if (me == null) {
                    return ok(m("result", 0, "text", "请先登录"));
                }
                boolean added = me.reserved.add(r.p("subLiveId"));
                return ok(m("result", added ? 1 : 0, "text", added ? "预约成功" : "已预约"));
            }

            // ---- lucky cards and guess ball ----
            case "joinLuckyCard":
            case "joinGuessBall": {
                if (me == null) {
                    return tokenFail();
                }
                JsonObject game = store.games.get(toInt(r.p("liveId")));
                if (game == null || !game.has(ep.equals("joinLuckyCard") ? "cards" : "ball")) {
                    return ok(null);
                }
                return ok(m("chatRoomId", s(game, "chatRoomId"), "integral", me.credit, "liveId", i(game, "liveId"),
                        "playUrl", s(game, "playUrl"), "ruleText", s(game, "ruleText"), "whichGame", round(game, current(game)),
                        "subLiveId", current(game)));
            }
            case "validateCardBet":
            case "validateCardBet1":
                return validateCard(ep, r, me);
            case "validateBallBet":
            case "validateBallBet1":
                return validateBall(ep, r, me);
            case "betLuckyCard":
                return betCard(r, me);
            case "betGuessBall":
                return betBall(r, me);
            case "showCardResult":
                return cardResult(r, me);
            case "showGuessBall":
                return ballResult(r, me);
            case "integralRecord":
            case "guessBallIntegralRecord": {
                List<Object> moves = new ArrayList<>();
                if (me != null) {
                    for (Map<String, Object> move : me.gameMoves) {
                        if (r.p("subLiveId").equals(String.valueOf(move.get("subLiveId")))) {
                            moves.add(move);
                        }
                    }
                }
                return ok(m("content", moves));
            }

            // ---- lives (answer lives and bargain lives) ----
            case "getLiveInfo":
                return liveInfo(r, me, false);
            case "getBargainLiveInfo":
                return liveInfo(r, me, true);
            case "modifyLiveBargainAnswer": {
                if (me == null) {
                    return tokenFail();
                }
                me.bargain.put(r.p("liveSubId"), r.p("location"));
                return ok(m("result", 1));
            }
            case "getDiscountInfo":
                return discount(r, me);
            case "getResurrectCard":
                return resurrectCard(r, me);
            case "getHyCouponInfo": {
                List<Object> items = new ArrayList<>();
                if (me != null) {
                    for (Map<String, Object> c : me.coupons) {
                        String discount = String.valueOf(c.get("discount"));
                        // code_title$discount$link$expiry ("yyyy-MM-dd HH:mm")
                        String expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(String.valueOf(c.get("deadline")))));
                        items.add(m("cover", c.get("cover"), "hyCouponInfo", c.get("code") + "_" + c.get("title") + (discount.isEmpty() ? "" : " " + discount + "折")
                                + "$" + discount + "$" + r.base + c.get("url") + "$" + expiry));
                    }
                }
                return ok(m("productList", items));
            }
            case "modifyResurrectCardCount": {
                if (me == null) {
                    return ok(m("result", 0, "text", "请先登录"));
                }
                // type "1": one card is used.
                boolean use = "1".equals(r.p("type"));
                if (use && me.resurrectCards <= 0) {
                    return ok(m("result", 0, "text", "复活卡不足", "cardCount", 0));
                }
                if (use) {
                    me.resurrectCards--;
                }
                return ok(m("result", 1, "text", "", "cardCount", me.resurrectCards));
            }
            case "modifyShareResurrectCard": {
                if (me == null) {
                    return ok(m("result", 0, "text", "请先登录"));
                }
                // One card per live for sharing it.
                boolean first = me.once.add("share:" + liveIdOf(r, "live_id"));
                if (first) {
                    me.resurrectCards++;
                }
                return ok(m("result", first ? 1 : 0, "text", first ? "分享成功，获得复活卡" : "已领取过", "cardCount", me.resurrectCards));
            }
            case "modifyLiveQuestionAnswer":
            case "modifyLiveQuestionErrorAnswer": {
                if (me == null) {
                    return ok(m("result", 0, "text", "请先登录"));
                }
                boolean right = ep.equals("modifyLiveQuestionAnswer");
                me.answers.put(r.p("liveSub"), right ? r.p("avgTime") : "");
                // All answers right in a live section: a reward, once per section.
                if (right && me.once.add("answer:" + liveIdOf(r, "liveId") + "/" + r.p("liveSub"))) {
                    store.addCredit(me, 10, "直播答题全部答对");
                }
                return ok(m("result", 1, "text", right ? "答题记录已提交" : "错题记录已提交", "credit", me.credit));
            }
            default:
                return null;
        }
    }

    // ---- login ----

    private Object smsCode(StubServer.Req r) {
        String mobile = r.p("mobile");
        if (!mobile.matches("\\d{11}")) {
            return ok(m("result", 0, "text", "请输入正确的手机号", "showInviteCodeInput", 0, "inviteCode", ""));
        }
        String code = String.format("%06d", store.random.nextInt(1000000));
        store.smsCodes.put(mobile, code);
        // The code goes to this server's log only; the reply never carries it.
        System.out.println("[stub-server] SMS code for " + mobile + ": " + code);
        User known = store.usersByPhone.get(mobile);
        return ok(m("result", 1, "text", "验证码已发送",
                "showInviteCodeInput", known == null ? 1 : 0,
                "inviteCode", known == null ? "" : known.boundInvite));
    }

    private Object login(StubServer.Req r) {
        String mobile = r.p("mobile");
        String code = r.p("code");
        if (!mobile.matches("\\d{11}")) {
            return ok(m("result", 0, "text", "请输入正确的手机号"));
        }
        boolean valid = code.equals(store.testCode()) || code.equals(store.smsCodes.get(mobile));
        if (!valid) {
            return ok(m("result", 0, "text", "验证码错误"));
        }
        store.smsCodes.remove(mobile);
        User u = store.usersByPhone.get(mobile);
        boolean isNew = u == null;
        if (isNew) {
            u = store.newUser(mobile);
        }
        String token = store.newToken(u);
        List<Object> gift = new ArrayList<>();
        if (isNew) {
            gift = gifts();
        }
        return ok(m("result", 1, "text", isNew ? "注册成功" : "登录成功",
                "entity", m("id", u.id, "uuid", token, "huanXinId", u.huanXinId, "nickname", u.nickname, "mobile", u.phone),
                "giftUrl", isNew ? "/mall/gift" : "",
                "gift", gift));
    }

    private List<Object> gifts() {
        List<Object> gift = new ArrayList<>();
        for (JsonElement e : store.array("gifts")) {
            Map<String, Object> g = plainMap(e);
            long days = ((Number) g.remove("deadlineDays")).longValue();
            g.put("deadline", String.valueOf(System.currentTimeMillis() + days * 24 * 3600 * 1000));
            gift.add(g);
        }
        return gift;
    }

    private Object invitation(StubServer.Req r, User me) {
        String code = r.p("invitationCode");
        if (me == null) {
            return ok(m("result", 0, "text", "请先登录", "gift", list()));
        }
        boolean known = false;
        for (JsonElement e : store.array("invitationCodes")) {
            known |= e.getAsString().equalsIgnoreCase(code);
        }
        for (User u : store.users.values()) {
            known |= u != me && u.shareCode.equalsIgnoreCase(code);
        }
        if (code.isEmpty() || !known || !me.boundInvite.isEmpty()) {
            return ok(m("result", 0, "text", code.isEmpty() ? "" : !known ? "邀请码无效" : "已绑定过邀请码", "gift", list()));
        }
        me.boundInvite = code.toUpperCase();
        List<Object> gift = gifts();
        for (Object g : gift) {
            Map<?, ?> gm = (Map<?, ?>) g;
            if ("coupon".equals(gm.get("type"))) {
                me.coupons.add(m("title", gm.get("title"), "discount", "", "cover", "/media/coupon.jpg", "contentId", "",
                        "code", "gift" + me.id, "url", gm.get("url"), "deadline", gm.get("deadline")));
            } else if ("card".equals(gm.get("type"))) {
                me.resurrectCards++;
            }
        }
        return ok(m("result", 1, "text", "邀请码绑定成功", "gift", gift));
    }

    private Map<String, Object> userData(User u) {
        return m("id", u.id, "mobile", u.phone, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender,
                "birthyear", u.birthyear, "birthmonth", u.birthmonth, "birthday", u.birthday, "area", u.area,
                "intro", u.intro, "credit", String.valueOf(u.credit), "gold", money(u.gold),
                // The VIP value grows with paid recharges only, and no order is ever paid here.
                "vipnum", "0", "level", 0, "huanXinId", u.huanXinId);
    }

    private Object updateUserData(StubServer.Req r, User me) {
        if (me == null) {
            return ok(m("result", 0, "text", "请先登录"));
        }
        if (r.p("nickname").isEmpty()) {
            return ok(m("result", 0, "text", "用户名不能为空"));
        }
        me.nickname = r.p("nickname");
        me.area = r.p("area");
        me.birthyear = r.p("birthyear");
        me.birthmonth = r.p("birthmonth");
        me.birthday = r.p("birthday");
        me.gender = r.p("gener").isEmpty() ? "0" : r.p("gener");
        me.intro = r.p("intro");
        return ok(m("result", 1, "text", "保存成功"));
    }

    private Object uploadHead(StubServer.Req r, User me) {
        if (me == null) {
            return tokenFail();
        }
        if (r.file == null || r.file.length == 0) {
            return ok(m("result", 0, "text", "没有收到图片"));
        }
        String path = "/media/upload/" + me.id + "-" + store.hex(4) + ".jpg";
        store.uploads.put(path, r.file);
        me.avatar = path;
        return ok(m("result", 1, "text", "上传成功", "headImage", path));
    }

    private Object memberDetail(StubServer.Req r, User me) {
        if (me == null) {
            return ok(m("status", 0, "result", m("maxpage", 0, "url", "/h5/points/rule", "list", list())));
        }
        List<Map<String, Object>> log = new ArrayList<>(me.pointLog);
        Collections.reverse(log);
        int page = pageIndex(r.p("page"));
        return ok(m("status", 1, "result", m("maxpage", pages(log.size()), "url", "/h5/points/rule", "list", pageOf(log, page))));
    }

    private Object huanXinInfo(StubServer.Req r) {
        String hx = r.p("huanxin_id");
        for (int id : store.people()) {
            if (store.personHuanXin(id).equals(hx)) {
                User u = store.users.get(id);
                int videos = 0;
                for (JsonObject v : store.videos.values()) {
                    videos += v.get("publishUserId").getAsInt() == id ? 1 : 0;
                }
                return m("status", "1", "isRegister", "1", "hy_uuid", String.valueOf(id),
                        "attention_hy_id", hx, "fansCount", String.valueOf(store.fansOf(id).size()),
                        "attentionCount", String.valueOf(u != null ? u.follows.size() : 0),
                        "contentCount", String.valueOf(videos), "sumIntegral", String.valueOf(u != null ? u.credit : 0),
                        "viewFlag", "1", "orgId", "",
                        "entity", m("id", id, "name", store.personName(id), "nickname", store.personName(id),
                                "nikyName", store.personName(id), "username", store.personName(id),
                                "photoUrl", store.personAvatar(id), "sex", u != null ? u.gender : "0",
                                "phone", "", "city", "", "province", "", "birthDay", ""));
            }
        }
        return m("status", "0", "isRegister", "0");
    }

    // ---- tasks ----

    private List<Object> tasks(User me) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : store.array("tasks")) {
            JsonObject t = e.getAsJsonObject();
            Map<String, Object> row = plainMap(t);
            int done = me == null ? 0 : me.taskTimes.getOrDefault(taskKey(t), 0);
            row.put("finishedTimes", done);
            row.put("finished", done >= i(t, "times") ? 1 : 0);
            row.put("duration", 0);
            if ("sign".equals(s(t, "id"))) {
                boolean running = me != null && (me.lastSignDay.equals(Store.today()) || me.lastSignDay.equals(Store.yesterday()));
                row.put("durationTimes", running ? me.signDays : 0);
            } else {
                row.put("durationIntegrals", "");
                row.put("durationTimes", 0);
            }
            out.add(row);
        }
        return out;
    }

    private static String taskKey(JsonObject t) {
        return s(t, "id") + ("day".equals(s(t, "cycle")) ? "/" + Store.today() : "");
    }

    /** Records one completion; returns the points given (0 when done up or unknown). */
    private int recordTask(User me, String taskId) {
        if (me == null) {
            return 0;
        }
        for (JsonElement e : store.array("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!s(t, "id").equals(taskId)) {
                continue;
            }
            String key = taskKey(t);
            int done = me.taskTimes.getOrDefault(key, 0);
            if (done >= i(t, "times")) {
                return 0;
            }
            me.taskTimes.put(key, done + 1);
            int points = i(t, "integral");
            if ("sign".equals(taskId)) {
                me.signDays = me.lastSignDay.equals(Store.yesterday()) ? me.signDays + 1 : 1;
                me.lastSignDay = Store.today();
                String[] perDay = s(t, "durationIntegrals").split(",");
                points = toInt(perDay[Math.min(me.signDays, perDay.length) - 1]);
            }
            store.addCredit(me, points, s(t, "name"));
            return points;
        }
        return 0;
    }

    // ---- home ----

    private final Map<String, Integer> turns = new LinkedHashMap<>();

    /** The ads a call answers one at a time: each call takes the next of the list. */
    private JsonElement inTurn(String name) {
        int turn = turns.merge(name, 1, Integer::sum) - 1;
        JsonArray ads = store.array(name);
        return ads.get(turn % ads.size());
    }

    private Object home(StubServer.Req r, User me) {
        String tag = r.p("tag");
        int page = pageIndex(r.p("pageIndex"));
        Map<String, Object> data = m("currentPage", page, "userIntegral", me != null ? String.valueOf(me.credit) : "0",
                "userGoldCoin", me != null ? money(me.gold) : "0", "vipLevel", "0",
                "couponCount", me != null ? me.coupons.size() : 0, "resurrectCardCount", me != null ? me.resurrectCards : 0,
                "topCarouselAd", plain(store.data.get("topCarouselAd")), "rollAd", plain(store.data.get("rollAd")));
        if ("3".equals(tag)) {
            // The live tab: the live rooms (booking list) and their replays.
            List<Object> orders = new ArrayList<>();
            List<Object> bargainPlays = new ArrayList<>();
            List<Object> cutPlays = new ArrayList<>();
            for (JsonObject live : store.lives.values()) {
                boolean bargain = live.get("bargain").getAsBoolean();
                List<Object> products = new ArrayList<>();
                boolean running = false;
                boolean ended = true;
                for (JsonElement sub : live.getAsJsonArray("subs")) {
                    JsonObject so = sub.getAsJsonObject();
                    running |= "live".equals(s(so, "state"));
                    ended &= "ended".equals(s(so, "state"));
                    // The button follows the state: 0 book (1 once booked), 2 enter, 3 replay.
                    int type = "live".equals(s(so, "state")) ? 2 : "ended".equals(s(so, "state")) ? 3
                            : me != null && me.reserved.contains(String.valueOf(i(so, "cmsLiveSubId"))) ? 1 : 0;
                    products.add(m("cover", s(live, "cover"), "liveId", i(live, "liveId"), "liveType", bargain ? "1" : "0",
                            "playBackUrl", s(live, "playUrl"), "shareCover", s(live, "shareCover"), "showShareButton", 1,
                            "subLiveId", i(so, "cmsLiveSubId"), "title", s(so, "subTitile"), "type", type));
                }
                orders.add(m("dayOfTheWeek", "今天", "liveId", i(live, "liveId"), "liveType", bargain ? "1" : "0",
                        "products", products, "startTime", liveStart(),
                        // the schedule tab: 1 正在直播 while a section runs, 2 已结束 once all have ended, else 0 未开始
                        "type", running ? 1 : ended ? 2 : 0));
                Map<String, Object> play = m("cover", s(live, "cover"), "duration", "60:00", "fanCount", 0, "likeCount", 0,
                        "liveId", i(live, "liveId"), "liveType", bargain ? 1 : 0, "publishUserName", "Cheers",
                        "startTime", liveStart(), "title", s(live, "title"), "type", bargain ? "bargain" : "cut",
                        "videoUrl", s(live, "playUrl"), "viewCount", 0);
                (bargain ? bargainPlays : cutPlays).add(play);
            }
            data.put("liveOrderList", orders);
            data.put("barginVideoPlayList", bargainPlays);
            data.put("cutVideoPlayList", cutPlays);
            data.put("list", list());
            data.put("totalPage", 1);
            return ok(data);
        }
        List<JsonObject> all = videos("video");
        List<Object> items = new ArrayList<>();
        for (JsonObject v : pageOf(all, page)) {
            items.add(homeVideo(v, me));
        }
        if (!"2".equals(tag) && page == 1) {
            // The recommend tab also shows the games row, the live rooms and, after the first video, the activity banner.
            items.add(Math.min(2, items.size()), m("type", "game", "title", "热门游戏", "gameList", gameList(me)));
            items.add(Math.min(1, items.size()), plain(store.data.get("homeBanner")));
            for (JsonObject live : store.lives.values()) {
                items.add(m("type", "live", "liveId", String.valueOf(i(live, "liveId")),
                        "liveType", live.get("bargain").getAsBoolean() ? 1 : 0, "title", s(live, "title"),
                        "cover", s(live, "cover"), "videoUrl", s(live, "playUrl"), "fanCount", 0, "likeCount", 0,
                        "url", s(live, "liveAnswerUrl")));
            }
        }
        data.put("list", items);
        data.put("totalPage", pages(all.size()));
        return ok(data);
    }

    private Object purchaseTab(StubServer.Req r, User me) {
        List<Object> items = new ArrayList<>();
        List<Object> commend = new ArrayList<>();
        for (JsonObject d : store.deadlineBuys.values()) {
            JsonObject v = store.videos.get(i(d, "videoId"));
            JsonObject p = store.products.get(i(d, "productId"));
            boolean answered = me != null && hasCoupon(me, i(d, "contentId"));
            items.add(m("id", i(d, "contentId"), "title", s(d, "title"), "cover", s(v, "cover"), "videoUrl", s(v, "videoUrl"),
                    "productTitle", s(p, "title"), "productPrice", s(p, "price"), "productCover", s(p, "cover"),
                    "tags", plain(d.get("tags")), "isScan", answered ? "1" : "0"));
            commend.add(m("id", i(d, "contentId"), "title", s(d, "title"), "cover", s(v, "cover"), "videoUrl", s(v, "videoUrl"),
                    "tags", plain(d.get("tags"))));
        }
        int page = pageIndex(r.p("pageIndex"));
        return ok(m("list", pageOf(items, page), "commendList", page == 1 ? commend : list(), "totalPage", pages(items.size())));
    }

    private Object gamePage(StubServer.Req r, User me) {
        int page = pageIndex(r.p("pageIndex"));
        List<Object> games = gameList(me);
        return ok(m("gameList", pageOf(games, page), "currentPage", page, "totalPage", pages(games.size()),
                "userIntegral", me != null ? String.valueOf(me.credit) : "0", "userGoldCoin", me != null ? money(me.gold) : "0",
                "vipLevel", "0",
                "couponCount", me != null ? me.coupons.size() : 0, "resurrectCardCount", me != null ? me.resurrectCards : 0));
    }

    private List<Object> gameList(User me) {
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject g : store.games.values()) {
            long start = gameStart(g);
            long end = gameEnd(g);
            int live = i(g, "liveStatus");
            GameState st = me == null ? null : me.games.get(i(g, "liveId"));
            // A player out of the game (a wrong answer) has no time left to join: the card offers to watch (type 0).
            out.add(m("gameCover", s(g, "gameCover"), "gameId", i(g, "gameId"), "gameName", s(g, "gameName"),
                    "gold", i(g, "gold"), "integral", i(g, "integral"), "lastDate", st != null && st.out ? 0 : live == 1 ? end - now : start - now,
                    "liveId", i(g, "liveId"), "liveStatus", live,
                    "orderStatus", me != null && me.liveOrders.contains(i(g, "liveId")) ? 1 : 0,
                    "payType", i(g, "payType"), "type", i(g, "type"), "startDate", start));
        }
        return out;
    }

    private static long gameStart(JsonObject g) {
        long now = System.currentTimeMillis();
        return i(g, "liveStatus") == 1 ? now - 10 * 60 * 1000L : now + i(g, "startInMinutes") * 60 * 1000L;
    }

    private static long gameEnd(JsonObject g) {
        return gameStart(g) + (i(g, "liveStatus") == 1 ? 130 : 60) * 60 * 1000L;
    }

    private static long liveStart() {
        return System.currentTimeMillis() - 10 * 60 * 1000L;
    }

    private Object search(String ep, StubServer.Req r, User me) {
        String word = r.p("word").toLowerCase();
        int page = pageIndex(r.p("pageIndex"));
        List<Object> found = new ArrayList<>();
        if (ep.equals("goodsSearch")) {
            for (JsonObject p : store.products.values()) {
                if (s(p, "title").toLowerCase().contains(word) || s(p, "brand").toLowerCase().contains(word)) {
                    found.add(product(p));
                }
            }
        } else if (ep.equals("videoSearch")) {
            for (JsonObject v : store.videos.values()) {
                if (s(v, "title").toLowerCase().contains(word) || s(v, "description").toLowerCase().contains(word)) {
                    found.add(video(v, me));
                }
            }
        } else {
            for (int id : store.people()) {
                if (store.personName(id).toLowerCase().contains(word)) {
                    Map<String, Object> row = personRow(id);
                    row.put("id", id);
                    row.put("name", store.personName(id));
                    row.put("photoUrl", store.personAvatar(id));
                    row.put("attentionPublish", me != null && me.follows.contains(id) ? 1 : 0);
                    found.add(row);
                }
            }
        }
        return ok(m("list", pageOf(found, page), "totalCount", found.size(), "totalPage", pages(found.size()),
                "pageIndex", page, "pageSize", PAGE, "firstPage", 1, "lastPage", Math.max(1, pages(found.size())),
                "prePage", Math.max(1, page - 1), "nextPage", Math.min(page + 1, Math.max(1, pages(found.size()))),
                "firstResult", (page - 1) * PAGE, "lastResult", Math.min(page * PAGE, found.size())));
    }

    // ---- videos ----

    private List<JsonObject> videos(String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : store.videos.values()) {
            if (kind.equals(s(v, "kind"))) {
                out.add(v);
            }
        }
        return out;
    }

    private Map<String, Object> videoPage(List<JsonObject> list, String pageIndex, User me) {
        int page = pageIndex(pageIndex);
        List<Object> items = new ArrayList<>();
        for (JsonObject v : pageOf(list, page)) {
            items.add(homeVideo(v, me));
        }
        return m("list", items, "currentPage", page, "totalPage", pages(list.size()));
    }

    /** One video in the fields that the app's video item classes share. */
    private Map<String, Object> video(JsonObject v, User me) {
        int id = i(v, "id");
        int publisher = i(v, "publishUserId");
        int commentCount = 0;
        for (Comment c : store.comments) {
            commentCount += c.videoId == id ? 1 : 0;
        }
        return m("id", id, "videoId", id, "title", s(v, "title"), "cover", s(v, "cover"), "videoUrl", s(v, "videoUrl"),
                "duration", s(v, "duration"), "videoLength", s(v, "duration"), "description", s(v, "description"),
                "categoryText", categoryName(v), "categoryName", categoryName(v),
                "viewCount", i(v, "viewCount"), "clickCount", i(v, "viewCount"), "likeCount", i(v, "likeCount"),
                "like", me != null && me.likes.contains(id) ? 1 : 0, "comments", commentCount,
                "attentionPublish", me != null && me.follows.contains(publisher) ? 1 : 0,
                "inFavoritePlaylist", me != null && me.collects.contains(id) ? 1 : 0,
                "publishDate", 1554076800000L + id * 3600000L, "huanXinId", store.personHuanXin(publisher),
                "publishUser", publishUser(publisher), "shareContent", share(v));
    }

    /** A video as a row of the home lists (VideoResult): the shared fields plus its row type. */
    private Map<String, Object> homeVideo(JsonObject v, User me) {
        Map<String, Object> row = video(v, me);
        row.put("type", "video");
        row.put("fanCount", store.fansOf(i(v, "publishUserId")).size());
        row.put("url", "/h5/share/video/" + i(v, "id"));
        return row;
    }

    private Map<String, Object> publishUser(int id) {
        return m("id", String.valueOf(id), "name", store.personName(id), "thumbHeadImg", store.personAvatar(id),
                "fanCount", store.fansOf(id).size());
    }

    private Map<String, Object> share(JsonObject v) {
        return m("title", s(v, "title"), "description", s(v, "description"), "cover", s(v, "cover"),
                "url", "/h5/share/video/" + i(v, "id"));
    }

    private String categoryName(JsonObject v) {
        for (JsonElement c : store.array("categories")) {
            if (c.getAsJsonObject().get("id").getAsInt() == i(v, "categoryId")) {
                return c.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private Map<String, Object> product(JsonObject p) {
        return m("id", i(p, "id"), "title", s(p, "title"), "cover", s(p, "cover"), "price", s(p, "price"),
                "originalPrice", s(p, "originalPrice"), "brand", s(p, "brand"), "url", s(p, "url"), "productUrl", s(p, "url"));
    }

    private List<Object> related(int id, User me) {
        JsonObject self = store.videos.get(id);
        List<Object> same = new ArrayList<>();
        List<Object> other = new ArrayList<>();
        for (JsonObject v : store.videos.values()) {
            if (self == null || i(v, "id") == id || !s(v, "kind").equals(s(self, "kind"))) {
                continue;
            }
            (i(v, "categoryId") == i(self, "categoryId") ? same : other).add(video(v, me));
        }
        same.addAll(other);
        return same;
    }

    private Object videoDetail(StubServer.Req r, User me) {
        JsonObject v = store.videos.get(toInt(r.p("id")));
        if (v == null) {
            return ok(null);
        }
        Map<String, Object> data = video(v, me);
        List<Object> products = new ArrayList<>();
        List<Object> popups = new ArrayList<>();
        long at = 5000;
        for (JsonElement pid : v.getAsJsonArray("productIds")) {
            JsonObject p = store.products.get(pid.getAsInt());
            products.add(product(p));
            popups.add(m("title", s(p, "title"), "img", s(p, "cover"), "description", s(p, "brand") + " " + s(p, "price") + "元",
                    "shopUrl", s(p, "url"), "startTime", at, "duration", 5000));
            at += 15000;
        }
        data.put("relatedProductList", products);
        data.put("popupProductList", popups);
        data.put("relatedVideoList", related(i(v, "id"), me));
        data.put("downloadable", 1);
        data.put("downloadableTip", "");
        data.put("source", store.personName(i(v, "publishUserId")));
        return ok(data);
    }

    private Object like(StubServer.Req r, User me) {
        int id = toInt(r.p("videoId"));
        JsonObject v = store.videos.get(id);
        if (me == null || v == null) {
            return ok(m("result", 0, "text", me == null ? "请先登录" : "视频不存在"));
        }
        boolean want = flag(r, !me.likes.contains(id));
        boolean changed = want ? me.likes.add(id) : me.likes.remove(id);
        if (changed) {
            v.addProperty("likeCount", i(v, "likeCount") + (want ? 1 : -1));
        }
        return ok(m("result", 1, "text", want ? "点赞成功" : "已取消点赞", "likeCount", i(v, "likeCount")));
    }

    private Object collect(StubServer.Req r, User me) {
        int id = toInt(r.p("id"));
        if (me == null || !store.videos.containsKey(id)) {
            return ok(m("result", 0, "text", me == null ? "请先登录" : "视频不存在"));
        }
        boolean want = flag(r, !me.collects.contains(id));
        if (want) {
            me.collects.add(id);
        } else {
            me.collects.remove(id);
        }
        return ok(m("result", 1, "text", want ? "收藏成功" : "已取消收藏"));
    }

    private Object collections(StubServer.Req r, User me) {
        // videoType 1: videos, 2: small videos.
        String kind = "2".equals(r.p("videoType")) ? "small" : "video";
        List<Object> items = new ArrayList<>();
        if (me != null) {
            List<Integer> ids = new ArrayList<>(me.collects);
            Collections.reverse(ids);
            for (int id : ids) {
                JsonObject v = store.videos.get(id);
                if (v != null && kind.equals(s(v, "kind"))) {
                    items.add(video(v, me));
                }
            }
        }
        int page = pageIndex(r.p("pageIndex"));
        return ok(m("list", pageOf(items, page), "totalPage", pages(items.size()), "currentPage", page));
    }

    private Object buyerShow(StubServer.Req r, User me) {
        String url = r.p("videoUrl");
        if (me == null || url.isEmpty()) {
            return ok(m("result", 0, "text", me == null ? "请先登录" : "没有视频地址"));
        }
        // The posted video becomes a small video published by this user.
        JsonObject v = new JsonObject();
        int id = store.nextVideoId++;
        v.addProperty("id", id);
        v.addProperty("kind", "small");
        v.addProperty("title", me.nickname + "的买家秀");
        v.addProperty("cover", "/media/show" + id + ".jpg");
        v.addProperty("videoUrl", url);
        v.addProperty("duration", "00:15");
        v.addProperty("description", "买家秀");
        v.addProperty("categoryId", 3);
        v.addProperty("publishUserId", me.id);
        v.addProperty("viewCount", 0);
        v.addProperty("likeCount", 0);
        v.add("productIds", new JsonArray());
        v.addProperty("vip", 0);
        store.videos.put(id, v);
        return ok(m("result", 1, "text", "上传成功", "videoId", id));
    }

    // ---- comments ----

    private Object addComment(StubServer.Req r, User me) {
        if (me == null) {
            return ok(m("status", 0, "msg", "请先登录"));
        }
        String text = r.p("comment");
        if (text.isEmpty()) {
            return ok(m("status", 0, "msg", "评论内容不能为空"));
        }
        Comment parent = commentById(toInt(r.p("parentId")));
        int videoId = r.p("videoId").isEmpty() && parent != null ? parent.videoId : toInt(r.p("videoId"));
        if (!store.videos.containsKey(videoId) || toInt(r.p("parentId")) != 0 && parent == null) { // parentId 0: a top-level comment
            return ok(m("status", 0, "msg", "评论的视频不存在"));
        }
        Comment c = new Comment();
        c.id = store.nextCommentId++;
        c.videoId = videoId;
        c.parentId = parent == null ? 0 : (parent.parentId != 0 ? parent.parentId : parent.id);
        c.userId = me.id;
        c.content = text;
        c.createDate = Store.now();
        Comment replied = commentById(toInt(r.p("replyId")));
        if (replied != null) {
            c.byReplyId = replied.id;
            c.byReplyName = store.personName(replied.userId);
        } else if (parent != null) {
            c.byReplyId = parent.id;
            c.byReplyName = store.personName(parent.userId);
        }
        store.comments.add(c);
        return ok(m("status", 1, "msg", "评论成功", "id", c.id));
    }

    private Comment commentById(int id) {
        for (Comment c : store.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Object comments(StubServer.Req r, User me, boolean mine) {
        List<Comment> found = new ArrayList<>();
        int parent = toInt(r.p("parentId"));
        int videoId = toInt(r.p("videoId"));
        for (Comment c : store.comments) {
            if (mine ? me != null && c.userId == me.id
                    : parent != 0 ? c.parentId == parent : c.parentId == 0 && c.videoId == videoId) {
                found.add(c);
            }
        }
        if (parent == 0) {
            Collections.reverse(found); // newest first; replies stay oldest first
        }
        int size = toInt(r.p("pageSize")) > 0 ? toInt(r.p("pageSize")) : PAGE;
        int page = pageIndex(r.p("pageIndex"));
        int totalPage = Math.max(1, (found.size() + size - 1) / size);
        List<Object> rows = new ArrayList<>();
        for (int k = (page - 1) * size; k < Math.min(found.size(), page * size); k++) {
            rows.add(commentRow(found.get(k)));
        }
        return ok(m("commentList", rows, "currentPage", page, "totalPage", totalPage));
    }

    private Map<String, Object> commentRow(Comment c) {
        int children = 0;
        for (Comment o : store.comments) {
            children += o.parentId == c.id ? 1 : 0;
        }
        JsonObject v = store.videos.get(c.videoId);
        return m("id", c.id, "parentId", c.parentId, "content", c.content, "userId", String.valueOf(c.userId),
                "nickName", store.personName(c.userId), "avatar", store.personAvatar(c.userId),
                "huanxinId", store.personHuanXin(c.userId), "createDate", String.valueOf(millis(c.createDate)),
                "videoId", c.videoId, "videoCover", v == null ? "" : s(v, "cover"), "videoTitle", v == null ? "" : s(v, "title"),
                "checkStatus", "1", "childNum", children, "byReplyId", c.byReplyId, "byReplyName", c.byReplyName);
    }

    // ---- people ----

    private Object follow(StubServer.Req r, User me) {
        int id = toInt(r.p("publishId"));
        if (me == null || !store.personExists(id) || id == me.id) {
            return ok(m("result", 0, "text", me == null ? "请先登录" : id == me.id ? "不能关注自己" : "用户不存在"));
        }
        boolean want = flag(r, !me.follows.contains(id));
        if (want) {
            me.follows.add(id);
        } else {
            me.follows.remove(id);
        }
        return ok(m("result", 1, "text", want ? "关注成功" : "已取消关注"));
    }

    private Map<String, Object> personRow(int id) {
        return m("userId", id, "userName", store.personName(id), "headImage", store.personAvatar(id),
                "fanCount", store.fansOf(id).size());
    }

    private Object userPublish(StubServer.Req r, User me) {
        int id = toInt(r.p("publishUserId"));
        if (!store.personExists(id)) {
            return ok(null);
        }
        List<Object> videos = new ArrayList<>();
        for (JsonObject v : store.videos.values()) {
            if (i(v, "publishUserId") == id) {
                videos.add(video(v, me));
            }
        }
        return ok(m("id", String.valueOf(id), "name", store.personName(id), "sign", store.personSign(id),
                "thumbHeadImg", store.personAvatar(id), "fanCount", store.fansOf(id).size(),
                "attentionPublish", me != null && me.follows.contains(id) ? 1 : 0, "videoList", pageOf(videos, 1)));
    }

    // ---- limited-time purchase ----

    private boolean hasCoupon(User me, int contentId) {
        for (Map<String, Object> c : me.coupons) {
            if (String.valueOf(contentId).equals(String.valueOf(c.get("contentId")))) {
                return true;
            }
        }
        return false;
    }

    private Object deadlineInfo(StubServer.Req r, User me) {
        JsonObject d = store.deadlineBuys.get(toInt(r.p("contentId")));
        if (d == null) {
            return ok(null);
        }
        JsonObject v = store.videos.get(i(d, "videoId"));
        JsonObject p = store.products.get(i(d, "productId"));
        JsonObject next = store.deadlineBuys.get(i(d, "nextContentId"));
        List<Object> questions = new ArrayList<>();
        for (JsonElement q : d.getAsJsonArray("questions")) {
            Map<String, Object> row = plainMap(q);
            row.put("answerList", row.remove("answers"));
            questions.add(row);
        }
        // status 1: the questions are asked; 0 once this user has won the coupon.
        return ok(m("contentId", i(d, "contentId"), "cover", s(v, "cover"), "shareCover", s(v, "cover"),
                "productUrl", s(p, "url"), "nextContentId", i(d, "nextContentId"),
                "nextContentUrl", next == null ? "" : s(store.videos.get(i(next, "videoId")), "videoUrl"),
                "questionList", questions, "status", me != null && hasCoupon(me, i(d, "contentId")) ? 0 : 1));
    }

    private Object deadlineAnswer(StubServer.Req r, User me) {
        JsonObject d = store.deadlineBuys.get(toInt(r.p("contentId")));
        if (me == null || d == null) {
            return ok(m("status", 0, "message", me == null ? "请先登录" : "活动不存在"));
        }
        // location: the discount of the last question answered right.
        String discount = null;
        for (JsonElement q : d.getAsJsonArray("questions")) {
            if (s(q.getAsJsonObject(), "discount").equals(r.p("location"))) {
                discount = r.p("location");
            }
        }
        if (discount == null) {
            return ok(m("status", 0, "message", "答题结果无效"));
        }
        JsonObject p = store.products.get(i(d, "productId"));
        me.coupons.removeIf(c -> String.valueOf(i(d, "contentId")).equals(String.valueOf(c.get("contentId"))));
        me.coupons.add(m("title", s(p, "title"), "discount", discount, "cover", s(p, "cover"), "contentId", i(d, "contentId"),
                "code", "coupon" + i(d, "contentId"), "url", s(p, "url"), "deadline", weekOn()));
        return ok(m("status", 1, "message", "恭喜获得" + discount + "折优惠券", "discount", discount, "proTitle", s(p, "title"),
                "buyUrl", s(p, "url"), "result", m("message", "优惠券已放入账户", "url", s(p, "url"))));
    }

    // ---- answer games ----

    private JsonObject gameById(int gameId) {
        for (JsonObject g : store.games.values()) {
            if (i(g, "gameId") == gameId && gameId != 0) {
                return g;
            }
        }
        return null;
    }

    private Object judge(StubServer.Req r, User me) {
        if (!r.p("liveId").isEmpty()) {
            JsonObject g = store.games.get(toInt(r.p("liveId")));
            if (g == null) {
                return ok(m("status", "2", "result", "游戏不存在"));
            }
            if (me == null) {
                return ok(m("status", "3", "result", "请先登录"));
            }
            if (i(g, "liveStatus") != 1) {
                return ok(m("status", "2", "result", "游戏还没有开始"));
            }
            GameState st = me.games.get(i(g, "liveId"));
            if (st != null && st.out) {
                // Out (a wrong answer): as the game list tells it (no time left to join), only watching is left.
                return ok(m("status", "2", "result", "您已出局，可以观战本场游戏"));
            }
            if (st != null && st.joined) {
                return ok(m("status", "1", "result", "您已参与本场游戏，确定进入？"));
            }
            boolean gold = i(g, "payType") == 2;
            int fee = gold ? i(g, "gold") : i(g, "integral");
            boolean enough = gold ? me.gold.compareTo(BigDecimal.valueOf(fee)) >= 0 : me.credit >= fee;
            if (!enough) {
                return ok(m("status", "0", "result", gold ? "金币不足" : "积分不足"));
            }
            return ok(m("status", "1", "result", "确定支付" + fee + (gold ? "金币" : "积分") + "参与游戏？"));
        }
        JsonObject g = gameById(toInt(r.p("gameId")));
        if (g == null) {
            return ok(m("status", "2", "result", "游戏不存在"));
        }
        return ok(m("status", "1", "result", "确定进入" + s(g, "gameName") + "？"));
    }

    private JsonObject question(JsonObject game, int questionId) {
        if (game == null || !game.has("questions")) {
            return null;
        }
        for (JsonElement q : game.getAsJsonArray("questions")) {
            if (i(q.getAsJsonObject(), "questionId") == questionId) {
                return q.getAsJsonObject();
            }
        }
        return null;
    }

    private Object joinGameLive(StubServer.Req r, User me) {
        int liveId = toInt(r.p("liveId"));
        JsonObject g = store.games.get(liveId);
        if (me == null || g == null || !g.has("questions")) {
            return ok(null);
        }
        GameState st = me.games.computeIfAbsent(liveId, k -> new GameState());
        // type 1: take part (the entry fee is paid once); 0: watch or refresh.
        boolean join = r.params.containsKey("type") ? "1".equals(r.p("type")) : true;
        if (join && !st.joined) {
            boolean gold = i(g, "payType") == 2;
            int fee = gold ? i(g, "gold") : i(g, "integral");
            if (gold ? me.gold.compareTo(BigDecimal.valueOf(fee)) < 0 : me.credit < fee) {
                return ok(null);
            }
            if (gold) {
                me.gold = me.gold.subtract(BigDecimal.valueOf(fee));
            } else if (fee > 0) {
                store.addCredit(me, -fee, s(g, "gameName") + "入场");
            }
            st.joined = true;
        } else if (!join) {
            st.watching = true;
        }
        List<Object> questions = new ArrayList<>();
        int total = 0;
        String next = "";
        for (JsonElement q : g.getAsJsonArray("questions")) {
            JsonObject qo = q.getAsJsonObject();
            questions.add(m("questionId", i(qo, "questionId"), "questionIndex", i(qo, "questionIndex"),
                    "questionName", s(qo, "questionName"), "answerList", plain(qo.get("answerList"))));
            total += i(qo, "integral");
            if (next.isEmpty() && !st.answered.contains(i(qo, "questionId"))) {
                next = String.valueOf(i(qo, "integral"));
            }
        }
        return ok(m("chatRoomId", s(g, "chatRoomId"), "liveId", liveId, "playUrl", s(g, "playUrl"),
                "ruleText", s(g, "ruleText"), "nowIntegral", st.integral, "nextIntegral", next,
                "systemCurrentTime", String.valueOf(System.currentTimeMillis()),
                "gameLivePage", m("startDate", String.valueOf(gameStart(g)), "endDate", String.valueOf(gameEnd(g)),
                        "gameLiveFailPercent", 0, "gold", i(g, "gold"), "integral", i(g, "integral"),
                        "totalIntegral", total, "type", st.joined && !st.out ? 1 : 0, "questionList", questions)));
    }

    private Object sureAnswer(StubServer.Req r, User me) {
        int liveId = toInt(r.p("liveId"));
        JsonObject g = store.games.get(liveId);
        JsonObject q = question(g, toInt(r.p("questionId")));
        if (me == null || q == null) {
            return ok(m("status", 0, "totalIntegral", 0, "nextIntrgral", 0));
        }
        GameState st = me.games.computeIfAbsent(liveId, k -> new GameState());
        boolean right = false;
        for (JsonElement a : q.getAsJsonArray("answerList")) {
            JsonObject ao = a.getAsJsonObject();
            if (i(ao, "isAnswer") == 1 && s(ao, "optionType").equals(r.p("optionType"))) {
                right = true;
            }
        }
        boolean counts = st.joined && !st.out && st.answered.add(i(q, "questionId"));
        if (counts && right) {
            st.integral += i(q, "integral");
            store.addCredit(me, i(q, "integral"), s(g, "gameName") + "答对");
        } else if (counts) {
            st.out = true;
        }
        JsonObject next = question(g, toInt(r.p("nextQuestionId")));
        return ok(m("status", right && !st.out ? 1 : 0, "totalIntegral", st.integral, "nextIntrgral", next == null ? 0 : i(next, "integral"),
                "livequestion", m("questionName", s(q, "questionName"), "answerList", plain(q.get("answerList")))));
    }

    private Object questionDetail(StubServer.Req r) {
        for (JsonObject g : store.games.values()) {
            JsonObject q = question(g, toInt(r.p("questionId")));
            if (q != null) {
                int options = q.getAsJsonArray("answerList").size();
                return ok(m("questionId", i(q, "questionId"), "questionIndex", i(q, "questionIndex"),
                        "questionName", s(q, "questionName"), "integral", i(q, "integral"), "optionOdds", options,
                        "answerList", plain(q.get("answerList"))));
            }
        }
        return ok(null);
    }

    // ---- lucky cards and guess ball ----

    /** The round each card/ball live's stream is on: the one the app named last, as the stream's SEI messages give it. */
    private final Map<Integer, Integer> onRound = new LinkedHashMap<>();

    /** The card game ("cards") or guess-ball game ("ball") one of whose rounds has this sub-live id; that round becomes the live's current one. */
    private JsonObject gameBySub(int subLiveId, String kind) {
        for (JsonObject g : store.games.values()) {
            if (g.has(kind) && round(g, subLiveId) > 0) {
                onRound.put(i(g, "liveId"), subLiveId);
                return g;
            }
        }
        return null;
    }

    /** The sub-live id of the round the live is on; its first round before the app names one. */
    private int current(JsonObject g) {
        JsonArray subs = g.getAsJsonArray("subLiveIds");
        return onRound.getOrDefault(i(g, "liveId"), subs == null ? 0 : subs.get(0).getAsInt());
    }

    /** A round's number (第N局): its place among the live's rounds (subLiveIds); 0 if it is none of them. */
    private static int round(JsonObject g, int sub) {
        JsonArray subs = g.getAsJsonArray("subLiveIds");
        for (int k = 0; k < subs.size(); k++) {
            if (subs.get(k).getAsInt() == sub) {
                return k + 1;
            }
        }
        return 0;
    }

    /** The share of the stake (percent) paid for a win, as the round's SEI gives it: by cards chosen, or by guess (1 number, 2 colour, 3 group). */
    private static int percent(JsonObject g, int n) {
        return i(g, n == 1 ? "gameLiveFailPercent" : n == 2 ? "gameLiveFailPercentTwo" : "gameLiveFailPercentThree");
    }

    private int subOf(String ep, StubServer.Req r) {
        if (ep.endsWith("1")) {
            JsonObject g = store.games.get(toInt(r.p("liveId")));
            return g == null ? 0 : current(g);
        }
        return toInt(r.p("subLiveId"));
    }

    private List<Object> cards(JsonObject g, String ids, boolean reveal) {
        List<Object> out = new ArrayList<>();
        List<String> chosen = Arrays.asList(ids.split(","));
        for (JsonElement c : g.getAsJsonArray("cards")) {
            JsonObject co = c.getAsJsonObject();
            if (chosen.contains(String.valueOf(i(co, "cardId")))) {
                out.add(m("cardId", i(co, "cardId"), "cardImg", s(co, "cardImg"), "cardNum", i(co, "cardNum"),
                        "isAnswer", reveal ? i(co, "isAnswer") : 0));
            }
        }
        return out;
    }

    private Object validateCard(String ep, StubServer.Req r, User me) {
        int sub = subOf(ep, r);
        JsonObject g = gameBySub(sub, "cards");
        Bet bet = me == null ? null : me.bets.get(sub);
        if (g == null || bet == null) {
            return ok(m("status", 0, "cardList", list(), "dataRate", ""));
        }
        return ok(m("status", 1, "cardList", cards(g, bet.cardIds, false), "dataRate", bet.dataRate));
    }

    private Object validateBall(String ep, StubServer.Req r, User me) {
        int sub = subOf(ep, r);
        Bet bet = me == null ? null : me.bets.get(sub);
        if (gameBySub(sub, "ball") == null || bet == null) {
            return ok(m("status", 0, "guessBallList", list()));
        }
        List<Object> parts = new ArrayList<>();
        for (int[] p : bet.ballParts) {
            parts.add(m("guessType", p[0], "guessBall", p[1], "guessColor", p[2], "guessRate", p[3]));
        }
        return ok(m("status", 1, "guessBallList", parts));
    }

    /** GuessResultInfo: content and status 1 = bet placed; 0 = too few points; 2 = refused. */
    private Object betResult(int code) {
        return ok(m("content", code, "status", code));
    }

    private Object betCard(StubServer.Req r, User me) {
        int sub = toInt(r.p("subLiveId"));
        JsonObject g = gameBySub(sub, "cards");
        if (me == null || g == null || me.bets.containsKey(sub)) {
            return betResult(2);
        }
        List<Object> chosen = cards(g, r.p("cardIds"), false);
        if (chosen.isEmpty()) {
            return betResult(2);
        }
        String dataRate = r.p("dataRate").isEmpty() ? "1" : r.p("dataRate");
        // The stake the app shows: basicScore times the rate, however many cards.
        int stake = (int) Math.round(i(g, "basicScore") * toDouble(dataRate, 1));
        if (me.credit < stake) {
            return betResult(0);
        }
        Bet bet = new Bet();
        bet.subLiveId = sub;
        bet.liveId = i(g, "liveId");
        bet.cardIds = r.p("cardIds");
        bet.dataRate = dataRate;
        bet.stake = stake;
        me.bets.put(sub, bet);
        store.addCredit(me, -stake, s(g, "gameName") + "下注");
        me.gameMoves.add(m("subLiveId", sub, "moveNum", stake, "moveType", 0, "whichGame", round(g, sub)));
        return betResult(1);
    }

    private Object betBall(StubServer.Req r, User me) {
        int sub = toInt(r.p("subLiveId"));
        JsonObject g = gameBySub(sub, "ball");
        if (me == null || g == null || me.bets.containsKey(sub)) {
            return betResult(2);
        }
        Bet bet = new Bet();
        if (!r.p("color").isEmpty()) {
            bet.ballParts.add(new int[]{1, 0, toInt(r.p("color")), rate(r.p("colorRate"), 1)});
        }
        if (!r.p("number").isEmpty()) {
            bet.ballParts.add(new int[]{2, toInt(r.p("number")), 0, rate(r.p("numberRate"), 1)});
        }
        if (!r.p("groupForNumber").isEmpty() && !r.p("groupForColor").isEmpty()) {
            bet.ballParts.add(new int[]{3, toInt(r.p("groupForNumber")), toInt(r.p("groupForColor")), rate(r.p("groupRate"), 1)});
        }
        if (bet.ballParts.isEmpty()) {
            return betResult(2);
        }
        // Each guess stakes basicScore times its rate, as the app shows (押).
        int stake = 0;
        for (int[] p : bet.ballParts) {
            stake += i(g, "basicScore") * p[3];
        }
        if (me.credit < stake) {
            return betResult(0);
        }
        bet.subLiveId = sub;
        bet.liveId = i(g, "liveId");
        bet.stake = stake;
        me.bets.put(sub, bet);
        store.addCredit(me, -stake, s(g, "gameName") + "下注");
        me.gameMoves.add(m("subLiveId", sub, "moveNum", stake, "moveType", 0, "whichGame", round(g, sub)));
        return betResult(1);
    }

    private static int rate(String sent, int fallback) {
        if (sent.isEmpty()) {
            return fallback;
        }
        try {
            return (int) Math.round(Double.parseDouble(sent));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Object cardResult(StubServer.Req r, User me) {
        int sub = toInt(r.p("subLiveId"));
        JsonObject g = gameBySub(sub, "cards");
        Bet bet = me == null ? null : me.bets.get(sub);
        if (g == null || bet == null) {
            return ok(m("content", m("whichGame", g == null ? 0 : round(g, sub), "rightNum", 0, "allWinIntegral", 0,
                    "realWinIntegral", 0, "cardList", list(), "isRepeatvisit", 0, "nowTotalIntegral", me == null ? -1 : me.credit)));
        }
        List<Object> chosen = cards(g, bet.cardIds, true);
        int right = 0;
        for (Object c : chosen) {
            right += ((Number) ((Map<?, ?>) c).get("isAnswer")).intValue();
        }
        // One lucky card among those chosen wins what the app showed (可得): the stake times the percent for that many cards.
        int all = bet.stake * percent(g, chosen.size()) / 100;
        int win = right > 0 ? all : 0;
        boolean repeat = bet.resultShown;
        if (!repeat) {
            bet.resultShown = true;
            if (win > 0) {
                store.addCredit(me, win, s(g, "gameName") + "赢得");
                me.gameMoves.add(m("subLiveId", sub, "moveNum", win, "moveType", 1, "whichGame", round(g, sub)));
            }
        }
        return ok(m("content", m("whichGame", round(g, sub), "rightNum", right, "allWinIntegral", all,
                "realWinIntegral", win, "cardList", chosen, "isRepeatvisit", repeat ? 1 : 0, "nowTotalIntegral", me.credit)));
    }

    private Object ballResult(StubServer.Req r, User me) {
        int sub = toInt(r.p("subLiveId"));
        JsonObject g = gameBySub(sub, "ball");
        Bet bet = me == null ? null : me.bets.get(sub);
        if (g == null || bet == null) {
            return ok(m("whichGame", g == null ? 0 : round(g, sub), "rightNum", 0, "allWinIntegral", 0, "realWinIntegral", 0,
                    "guessBallList", list(), "isRepeatvisit", 0, "nowTotalIntegral", me == null ? -1 : me.credit));
        }
        JsonObject ball = g.getAsJsonObject("ball");
        int number = i(ball, "number");
        int color = i(ball, "color");
        int basic = i(g, "basicScore");
        List<Object> parts = new ArrayList<>();
        int right = 0;
        int win = 0;
        int all = 0;
        for (int[] p : bet.ballParts) {
            boolean ok = p[0] == 1 ? p[2] == color : p[0] == 2 ? p[1] == number : p[1] == number && p[2] == color;
            // The app's 中: the stake times the guess's percent (its guess types: 1 number, 2 colour, 3 group).
            int pays = basic * p[3] * percent(g, p[0] == 1 ? 2 : p[0] == 2 ? 1 : 3) / 100;
            right += ok ? 1 : 0;
            win += ok ? pays : 0;
            all += pays;
            parts.add(m("guessType", p[0], "guessBall", p[1], "guessColor", p[2], "guessRate", p[3], "guessResult", ok ? 1 : 0));
        }
        boolean repeat = bet.resultShown;
        if (!repeat) {
            bet.resultShown = true;
            if (win > 0) {
                store.addCredit(me, win, s(g, "gameName") + "赢得");
                me.gameMoves.add(m("subLiveId", sub, "moveNum", win, "moveType", 1, "whichGame", round(g, sub)));
            }
        }
        return ok(m("whichGame", round(g, sub), "rightNum", right, "allWinIntegral", all, "realWinIntegral", win,
                "guessBallList", parts, "isRepeatvisit", repeat ? 1 : 0, "nowTotalIntegral", me.credit));
    }

    // ---- lives ----

    private Object liveInfo(StubServer.Req r, User me, boolean bargainCall) {
        if (me == null) {
            return tokenFail();
        }
        JsonObject live = store.lives.get(liveIdOf(r, "liveId"));
        if (live == null || live.get("bargain").getAsBoolean() != bargainCall) {
            return ok(m("discard", "0", "text", "直播不存在"));
        }
        // In the room: counted by getUserCount.
        me.games.computeIfAbsent(i(live, "liveId"), k -> new GameState()).watching = true;
        List<Object> subs = new ArrayList<>();
        for (JsonElement se : live.getAsJsonArray("subs")) {
            JsonObject so = se.getAsJsonObject();
            List<Object> questions = new ArrayList<>();
            for (JsonElement qe : so.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject();
                List<Object> options = new ArrayList<>();
                for (JsonElement oe : q.getAsJsonArray("options")) {
                    Map<String, Object> o = plainMap(oe);
                    o.put("questionId", i(q, "id"));
                    o.put("percent", "0");
                    options.add(o);
                }
                questions.add(m("cmsLiveQuestionId", i(q, "id"), "cmsLiveQuestion", m("id", i(q, "id"), "question", s(q, "question")),
                        "questionOptionList", options));
            }
            subs.add(m("cmsLiveSubId", i(so, "cmsLiveSubId"), "subTitile", s(so, "subTitile"), "backgroundImg", s(so, "backgroundImg"),
                    "errorFloat", 0, "rightFloat", 0, "lastQuestionErrorLocation", 0, "lastQuestionRightLocation", 0,
                    "questionList", questions));
        }
        List<Object> products = new ArrayList<>();
        for (JsonObject p : store.products.values()) {
            Map<String, Object> row = product(p);
            row.put("subId", i(live, "productSubId"));
            row.put("discount", "");
            products.add(row);
            if (products.size() == 2) {
                break;
            }
        }
        long start = liveStart();
        return ok(m("cmsLiveId", i(live, "liveId"), "title", s(live, "title"), "text", s(live, "ruleText"),
                "ruleText", s(live, "ruleText"), "chatRoomId", s(live, "chatRoomId"), "playUrl", s(live, "playUrl"),
                "shareCover", s(live, "shareCover"), "discard", "0", "showLiveAnswer", !bargainCall,
                "startDate", String.valueOf(start), "endDate", String.valueOf(start + 130 * 60 * 1000L),
                "currentSystemTime", String.valueOf(System.currentTimeMillis()),
                "perUseCard", s(live, "perUseCard"), "totalUseCard", s(live, "totalUseCard"),
                "cardCount", String.valueOf(me.resurrectCards), "liveAnswerUrl", s(live, "liveAnswerUrl"),
                "advanceUrl", s(live, "advanceUrl"), "shopUrl", s(live, "shopUrl"),
                "productList", products, "subList", subs));
    }

    /** The id of the live a parameter names: its id, or the liveAnswerUrl handed out, which the app keeps as the live's id (Constant.LIVE_ID). */
    private int liveIdOf(StubServer.Req r, String param) {
        for (JsonObject live : store.lives.values()) {
            if ((r.base + s(live, "liveAnswerUrl")).equals(r.p(param))) {
                return i(live, "liveId");
            }
        }
        return toInt(r.p(param));
    }

    private Object discount(StubServer.Req r, User me) {
        if (me == null) {
            return tokenFail();
        }
        String progress = me.bargain.get(r.p("subId"));
        JsonObject live = store.lives.get(toInt(r.p("liveId")));
        if (live != null && !live.get("bargain").getAsBoolean()) {
            return answerDiscount(r, me, live);
        }
        if (progress == null || live == null) {
            return ok(m("text", "还没有砍价记录", "result", ""));
        }
        double p = Math.max(0, Math.min(1, toDouble(progress, 0)));
        // The more of the price bar was cut, the lower the discount: 10 (none) down to 5 (all).
        String rate = BigDecimal.valueOf(10 - 5 * p).setScale(1, RoundingMode.HALF_UP).toPlainString();
        JsonObject first = coupon(me, "bargain" + r.p("subId"), "coupon" + r.p("subId"), rate);
        return ok(m("text", "砍价成功，获得" + rate + "折优惠券", "result", "coupon" + r.p("subId") + "_" + rate + "$" + s(first, "title")));
    }

    /** Gives the user the live's coupon (one per contentId, under the code given) on the first product; answers that product. */
    private JsonObject coupon(User me, String contentId, String code, String rate) {
        JsonObject first = store.products.values().iterator().next();
        me.coupons.removeIf(c -> contentId.equals(String.valueOf(c.get("contentId"))));
        me.coupons.add(m("title", s(first, "title"), "discount", rate, "cover", s(first, "cover"), "contentId", contentId,
                "code", code, "url", s(first, "url"), "deadline", weekOn()));
        return first;
    }

    /** The deadline of a coupon won now: a week on, in ms. */
    private static String weekOn() {
        return String.valueOf(System.currentTimeMillis() + 7 * 24 * 3600 * 1000L);
    }

    /**
     * The coupon of an answer-live section, won by answering all its questions right:
     * "code_discount$percent of the others beaten$url" (a wrong answer or a slower average time is beaten).
     */
    private Object answerDiscount(StubServer.Req r, User me, JsonObject live) {
        String time = me.answers.get(r.p("subId"));
        if (time == null || time.isEmpty()) {
            return ok(m("text", time == null ? "还没有答题记录" : "没有全部答对", "result", ""));
        }
        String rate = "";
        for (JsonElement se : live.getAsJsonArray("subs")) {
            if (r.p("subId").equals(String.valueOf(i(se.getAsJsonObject(), "cmsLiveSubId")))) {
                rate = s(se.getAsJsonObject(), "discount");
            }
        }
        int others = 0;
        int beaten = 0;
        for (User u : store.users.values()) {
            String t = u.answers.get(r.p("subId"));
            if (u != me && t != null) {
                others++;
                beaten += t.isEmpty() || toDouble(t, 0) > toDouble(time, 0) ? 1 : 0;
            }
        }
        coupon(me, "answer" + r.p("subId"), "coupon" + r.p("subId"), rate);
        return ok(m("text", "答题成功，获得" + rate + "折优惠券", "result",
                "coupon" + r.p("subId") + "_" + rate + "$" + (others == 0 ? 100 : beaten * 100 / others) + "$" + r.base + s(live, "shopUrl")));
    }

    private Object resurrectCard(StubServer.Req r, User me) {
        if (me == null) {
            return tokenFail();
        }
        String code = r.p("code");
        for (User u : store.users.values()) {
            if (u != me && u.shareCode.equalsIgnoreCase(code)) {
                if (me.once.add("code:" + code.toUpperCase())) {
                    me.resurrectCards++;
                    return ok(m("text", "领取成功，复活卡+1", "result", String.valueOf(me.resurrectCards)));
                }
                return ok(m("text", "该复活码已使用", "result", ""));
            }
        }
        return ok(m("text", "复活码无效", "result", ""));
    }

    // =====================================================================================
    // The store: /app/api.php, the action chosen by "r"
    // =====================================================================================

    private Object shop(StubServer.Req r) {
        switch (r.p("r")) {
            case "apply.recharge.vipRechargeList": {
                User me = store.session(r.p("userId"), r.p("userToken"));
                if (me == null) {
                    return tokenFail();
                }
                return m("status", 1, "result", m("list", plain(store.data.get("rechargeOptions")),
                        "firstvip", store.data.get("firstRecharge").getAsString()));
            }
            case "apply.recharge.firstRate":
                return m("status", "1", "result", m("firstvip", store.data.get("firstRecharge").getAsString(),
                        "rate", store.data.get("exchangeRate").getAsString()));
            case "apply.recharge":
                return pay(r);
            case "apply.recharge.recharecord":
            case "apply.recharge.redrecord": {
                User me = store.session(r.p("id"), r.p("uuid"));
                if (me == null) {
                    return m("status", "0", "result", m("message", TOKEN_FAIL, "list", list()));
                }
                List<Map<String, Object>> rows = new ArrayList<>(r.p("r").endsWith("recharecord") ? me.orders : me.exchanges);
                Collections.reverse(rows);
                int size = toInt(r.p("size")) > 0 ? toInt(r.p("size")) : PAGE;
                int page = pageIndex(r.p("page"));
                List<Object> out = new ArrayList<>();
                for (int k = (page - 1) * size; k < Math.min(rows.size(), page * size); k++) {
                    out.add(rows.get(k));
                }
                return m("status", "1", "result", m("list", out, "total", rows.size()));
            }
            case "apply.creditshop.exchangeapi":
                return exchange(r);
            case "apply.commission.general.totalProfit": {
                JsonObject params = decrypt(r.p("params"));
                User me = params == null ? null : store.session(s(params, "id"), s(params, "uuid"));
                if (me == null) {
                    return m("status", 0, "result", m("message", params == null ? "参数错误" : TOKEN_FAIL));
                }
                int invited = 0;
                for (User u : store.users.values()) {
                    invited += u.boundInvite.equalsIgnoreCase(me.shareCode) ? 1 : 0;
                }
                BigDecimal total = new BigDecimal(store.data.get("inviteReward").getAsString()).multiply(BigDecimal.valueOf(invited));
                return m("status", 1, "result", m("total", total.setScale(2, RoundingMode.HALF_UP).toPlainString(), "message", ""));
            }
            case "apply.commission.general.bindWechat": {
                JsonObject params = decrypt(r.p("params"));
                User me = params == null ? null : store.session(s(params, "id"), s(params, "uuid"));
                if (me == null || s(params, "wxopen").isEmpty()) {
                    return m("status", 0, "result", m("message", params == null ? "参数错误" : me == null ? TOKEN_FAIL : "缺少微信信息"));
                }
                for (User u : store.users.values()) {
                    if (u != me && u.openid.equals(s(params, "wxopen"))) {
                        return m("status", 0, "result", m("message", "该微信已绑定其他账号"));
                    }
                }
                me.openid = s(params, "wxopen");
                return m("status", 1, "result", m("message", "绑定成功"));
            }
            default:
                return null;
        }
    }

    /** Creates a recharge order; it stays unpaid (nothing here ever pays it). */
    private Object pay(StubServer.Req r) {
        JsonObject params = decrypt(r.p("params"));
        User me = params == null ? null : store.session(s(params, "id"), s(params, "uuid"));
        if (me == null) {
            return m("status", 0, "result", m("message", params == null ? "参数错误" : TOKEN_FAIL));
        }
        JsonObject option = null;
        for (JsonElement e : store.array("rechargeOptions")) {
            if (i(e.getAsJsonObject(), "id") == i(params, "lid")) {
                option = e.getAsJsonObject();
            }
        }
        if (option == null) {
            return m("status", 0, "result", m("message", "充值项不存在"));
        }
        String sn = "SO" + System.currentTimeMillis() + (store.nextOrderId++);
        boolean wechat = i(params, "paytype") == 21;
        Map<String, Object> order = m("ordersn", sn, "lid", i(option, "id"), "paytype", i(params, "paytype"),
                "money", s(option, "recharge"), "createtime", Store.now(), "finishtime", "",
                "status", 0, "remark", "充值" + s(option, "recharge") + "元（" + (wechat ? "微信" : "支付宝") + "，未支付）");
        me.orders.add(order);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = store.hex(8);
        // The appid is a placeholder, and prepayid and sign are made up here. With WeChat Pay, the
        // prepayid comes from WeChat and the sign is computed over these fields with the merchant
        // key. The Alipay string carries three unsigned fields, whereas Alipay's order string also
        // needs an app id, the business content and a signature.
        return m("status", 1, "result", m("message", "订单已创建，等待支付", "ordersn", sn,
                "appid", "YOUR_WECHAT_APP_ID", "partnerid", "stub", "prepayid", "stub_" + sn, "noncestr", nonce,
                "timestamp", timestamp, "package", "Sign=WXPay", "packages", "Sign=WXPay", "sign", store.hex(16),
                "url", "out_trade_no=" + sn + "&total_amount=" + s(option, "recharge") + "&subject=Cheers"));
    }

    private Object exchange(StubServer.Req r) {
        User me = store.session(r.p("id"), r.p("uuid"));
        if (me == null) {
            return tokenFail();
        }
        String rate = store.data.get("exchangeRate").getAsString();
        int perGold = toInt(rate.split(":")[0]) / Math.max(1, toInt(rate.split(":")[1]));
        String limit = store.data.get("exchangeLimit").getAsString();
        String number = r.p("number");
        if (number.isEmpty()) {
            // No amount: the rate and the limit only.
            return m("status", "1", "result", m("rate", rate, "limit", limit, "message", ""));
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(number);
        } catch (NumberFormatException e) {
            return m("status", "0", "result", m("message", "请输入正确的数量", "rate", rate, "limit", limit));
        }
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(limit)) > 0) {
            return m("status", "0", "result", m("message", "兑换数量不正确", "rate", rate, "limit", limit));
        }
        if ("1".equals(r.p("type"))) {
            // points -> gold
            int points = amount.setScale(0, RoundingMode.DOWN).intValue();
            if (points > me.credit) {
                return m("status", "0", "result", m("message", "积分不足", "rate", rate, "limit", limit));
            }
            BigDecimal gold = BigDecimal.valueOf(points).divide(BigDecimal.valueOf(perGold), 2, RoundingMode.DOWN);
            store.addCredit(me, -points, "兑换金币");
            me.gold = me.gold.add(gold);
            me.exchanges.add(m("createtime", Store.now(), "operator", "6", "remark", points + "积分兑换" + money(gold) + "金币"));
            return m("status", "1", "result", m("rate", rate, "limit", limit, "gold", money(gold), "message", "兑换成功"));
        } else {
            // gold -> points
            if (amount.compareTo(me.gold) > 0) {
                return m("status", "0", "result", m("message", "金币不足", "rate", rate, "limit", limit));
            }
            int points = amount.multiply(BigDecimal.valueOf(perGold)).setScale(0, RoundingMode.DOWN).intValue();
            me.gold = me.gold.subtract(amount);
            store.addCredit(me, points, "金币兑换");
            me.exchanges.add(m("createtime", Store.now(), "operator", "5", "remark", money(amount) + "金币兑换" + points + "积分"));
            return m("status", "1", "result", m("rate", rate, "limit", limit, "credit", String.valueOf(points), "message", "兑换成功"));
        }
    }

    private PrivateKey privateKey;

    /** The store's "params": JSON, RSA-encrypted with the app's public key, Base64. Null when unreadable. */
    private JsonObject decrypt(String params) {
        try {
            if (privateKey == null) {
                try (InputStream in = Answers.class.getResourceAsStream("/stubserver/api_private_key.pem")) {
                    String pem = new String(StubServer.readAll(in), StandardCharsets.US_ASCII)
                            .replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
                    privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
                }
            }
            byte[] bytes = Base64.getMimeDecoder().decode(params.replace(' ', '+').replace('-', '+').replace('_', '/'));
            int block = (((java.security.interfaces.RSAKey) privateKey).getModulus().bitLength() + 7) / 8;
            java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
            for (int k = 0; k < bytes.length; k += block) {
                byte[] chunk = Arrays.copyOfRange(bytes, k, Math.min(bytes.length, k + block));
                byte[] out;
                try {
                    Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    c.init(Cipher.DECRYPT_MODE, privateKey);
                    out = c.doFinal(chunk);
                } catch (java.security.GeneralSecurityException e) {
                    // An encryption without padding (Android's plain "RSA"): drop the leading zeros.
                    Cipher c = Cipher.getInstance("RSA/ECB/NoPadding");
                    c.init(Cipher.DECRYPT_MODE, privateKey);
                    out = c.doFinal(chunk);
                    int z = 0;
                    while (z < out.length && out[z] == 0) {
                        z++;
                    }
                    out = Arrays.copyOfRange(out, z, out.length);
                }
                plain.write(out);
            }
            return JsonParser.parseString(new String(plain.toByteArray(), StandardCharsets.UTF_8).trim()).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    // =====================================================================================
    // WeChat, the theme cards, the live user counts
    // =====================================================================================

    private Object wechatToken(StubServer.Req r) {
        // Any non-empty code is accepted, and appid and secret are not checked. WeChat also checks
        // both and takes each code only once, while here the same code gives the same openid (from
        // its hash) on every call.
        String code = r.p("code");
        if (code.isEmpty() || !"authorization_code".equals(r.p("grant_type"))) {
            return m("errcode", 40029, "errmsg", "invalid code");
        }
        String openid = "o" + Integer.toHexString(code.hashCode()) + "stub";
        String token = store.hex(16);
        // The token is kept in memory with no expiry, although expires_in says 7200 seconds;
        // WeChat's token stops working after that time.
        store.wechatTokens.put(token, openid);
        return m("access_token", token, "expires_in", 7200, "refresh_token", store.hex(16), "openid", openid,
                "scope", "snsapi_userinfo", "unionid", "u" + openid);
    }

    private Object wechatUser(StubServer.Req r) {
        String openid = store.wechatTokens.get(r.p("access_token"));
        if (openid == null || !openid.equals(r.p("openid"))) {
            return m("errcode", 40001, "errmsg", "invalid credential");
        }
        // Apart from the openid, the profile is fixed: the same sex, province, city and country
        // for everyone, a nickname from the openid's characters, and a headimgurl that is a path
        // on this server rather than WeChat's full image URL.
        return m("openid", openid, "nickname", "WeChat-" + openid.substring(1, 5), "sex", 1, "province", "Zhejiang",
                "city", "Hangzhou", "country", "CN", "headimgurl", "/media/wechat_" + openid + ".jpg",
                "privilege", list(), "unionid", "u" + openid);
    }

    private Object onlinetheme(StubServer.Req r) {
        JsonArray categories = store.array("categories");
        int from = Math.max(0, toInt(r.p("from")) - 1);
        int size = toInt(r.p("size")) > 0 ? toInt(r.p("size")) : 3;
        List<Object> cards = new ArrayList<>();
        for (int k = from; k < Math.min(categories.size(), from + size); k++) {
            cards.add(plain(categories.get(k)));
        }
        return ok(m("list", cards));
    }

    private Object liveUsers(String path, StubServer.Req r) {
        int liveId = toInt(r.p("liveId"));
        if (!store.games.containsKey(liveId) && !store.lives.containsKey(liveId)) {
            return m("result", m("code", "Fail", "message", "直播不存在"), "data", m());
        }
        if (path.endsWith("getUserCount")) {
            int count = 0;
            for (User u : store.users.values()) {
                GameState st = u.games.get(liveId);
                count += st != null && (st.joined || st.watching) ? 1 : 0;
            }
            return m("result", m("code", "Success", "message", ""), "data", m("liveId", liveId, "count", count, "userCount", count));
        }
        User u = store.users.get(toInt(r.p("userId")));
        GameState st = u == null ? null : u.games.get(liveId);
        return m("result", m("code", "Success", "message", ""),
                "data", m("liveId", liveId, "userId", r.p("userId"), "status", st != null && st.joined && !st.out ? 1 : 0,
                        "integral", st == null ? 0 : st.integral));
    }

    // =====================================================================================
    // The older app: /api/<name> (form posts; the answers carry their fields at the top level)
    // =====================================================================================

    @SuppressWarnings("unchecked")
    private Object old(String name, StubServer.Req r) {
        User me = store.sessions.get(r.p("hy_uuid"));
        switch (name) {
            // ---- start, ads, home ----
            case "welcome":
                return oldWelcome(r);
            case "welcomeADCount": {
                String type = r.p("adType");
                if (type.isEmpty()) {
                    return m("result", "0", "text", "缺少广告类型");
                }
                return m("result", "1", "text", "", "count", store.adCounts.merge(type, 1, Integer::sum));
            }
            case "home":
                return oldHome(r, me);
            case "tag":
                return oldTags(r, me);
            case "sceneDetect": {
                // A scene published in the last three days is new.
                boolean fresh = false;
                for (JsonElement e : store.array("scenes")) {
                    fresh |= i(e.getAsJsonObject(), "daysAgo") < 3;
                }
                return m("hasNewScene", fresh ? "1" : "0");
            }
            case "sceneList":
                return oldPage(oldScenes(false), r, "list");
            case "shake": {
                // A random product, scene (one with a page) or video. The daily allowance is kept on
                // the phone (AccountUtils), which sends nothing here to count it by.
                int kind = store.random.nextInt(3);
                if (kind == 0) {
                    List<JsonObject> all = new ArrayList<>(store.products.values());
                    return m("type", "product", "product", oldProduct(all.get(store.random.nextInt(all.size()))));
                }
                if (kind == 1) {
                    List<Object> scenes = oldScenes(true);
                    return m("type", "scene", "scene", scenes.get(store.random.nextInt(scenes.size())));
                }
                List<JsonObject> all = videos("video");
                return m("type", "video", "video", list(oldVideo(all.get(store.random.nextInt(all.size())))));
            }

            // ---- login and the account ----
            case "smsGetValidateCode":
                return ((Map<String, Object>) smsCode(r)).get("data");
            case "loginValidate":
                return oldLogin(r, me);
            case "bindingAccount":
            case "unBindingAccount":
                return oldBind(name.equals("bindingAccount"), r, me);
            case "getAddress": {
                List<Object> areas = new ArrayList<>();
                for (JsonElement e : store.array("areas")) {
                    JsonObject a = e.getAsJsonObject();
                    if (i(a, "parentId") == toInt(r.p("parentId"))) {
                        areas.add(m("id", i(a, "id"), "name", s(a, "name"), "parentId", i(a, "parentId"), "sort", areas.size() + 1));
                    }
                }
                return m("addressList", areas);
            }
            case "modifyAssociatorPhoto": {
                if (me == null || r.file == null || r.file.length == 0) {
                    return m("result", "0", "text", me == null ? "请先登录" : "没有收到图片");
                }
                String path = "/media/upload/" + me.id + "-" + store.hex(4) + ".jpg";
                store.uploads.put(path, r.file);
                me.avatar = path;
                return m("result", "1", "text", "上传成功", "photoUrl", path);
            }
            case "modifyAssociatorInfo":
                return oldUserInfo(r, me);
            case "feedback": {
                // The older app sends no user: the feedback is kept as a guest's unless a session comes.
                String content = decoded(r.p("content")).trim();
                if (content.isEmpty()) {
                    return m("result", "0", "text", "反馈内容不能为空");
                }
                store.feedback.add(new String[]{me != null ? String.valueOf(me.id) : "", content, Store.now()});
                System.out.println("[stub-server] feedback from " + (me != null ? "user " + me.id : "a guest") + ": " + content);
                return m("result", "1", "text", "提交成功");
            }
            case "getIntegralInfo": {
                if (me == null) {
                    return m("result", "0", "integralList", list());
                }
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> row : me.pointLog) {
                    rows.add(0, m("source", row.get("type"), "createDate", millis(String.valueOf(row.get("time"))),
                            "score", toInt(String.valueOf(row.get("num")))));
                }
                Map<String, Object> page = oldPage(rows, r, "integralList");
                page.put("result", "1");
                return page;
            }

            // ---- videos and products ----
            case "videoList":
                return oldVideoList(r);
            case "video1":
                return oldVideoDetail(r);
            case "view": {
                JsonObject v = store.videos.get(toInt(r.p("id")));
                if (v == null) {
                    return m("result", "0", "text", "视频不存在");
                }
                v.addProperty("viewCount", i(v, "viewCount") + 1);
                return m("result", "1", "text", "", "clicks", i(v, "viewCount"));
            }
            case "productList":
                return oldProducts(r);
            default:
                return null;
        }
    }

    private Object oldWelcome(StubServer.Req r) {
        JsonObject app = store.data.getAsJsonObject("oldApp");
        boolean newer = compareVersions(s(app, "latestVersion"), r.p("version").replaceFirst("^[vV]", "")) > 0;
        JsonObject ad = store.array("welcomeAd").get(0).getAsJsonObject();
        List<Object> tags = new ArrayList<>();
        for (JsonElement e : store.array("categories")) {
            tags.add(m("id", i(e.getAsJsonObject(), "id"), "name", s(e.getAsJsonObject(), "name")));
        }
        return m("pictures", list(m("id", "1", "image", s(ad, "img"), "url", s(ad, "content"))),
                "showPicturesPerDay", s(app, "showPicturesPerDay"),
                "hasNewVersion", newer ? "1" : "0", "mustUpdate", "0", "updateUrl", s(app, "updateUrl"),
                "tags", tags, "categoryTags", tags, "shelfTags", tags,
                "clickNoticeUrl", "/h5/adshow/click", "viewNoticeUrl", "/h5/adshow/view",
                "showAd", true, "ad", oldAd(ad), "androidShowAd", true, "androidAd", oldAd(ad),
                "showVideoAd", true, "videoAd", oldAd(store.array("topCarouselAd").get(0).getAsJsonObject()),
                "showScrollAd", true, "scrollAd", oldAd(store.array("rollAd").get(0).getAsJsonObject()),
                "showContentAd", true, "contentAd", oldAd(store.array("taskAds").get(0).getAsJsonObject()));
    }

    private static Map<String, Object> oldAd(JsonObject a) {
        return m("image", s(a, "img"), "title", s(a, "title"), "url", s(a, "content"), "createDate", "",
                "clickNoticeUrl", "/h5/adshow/click", "viewNoticeUrl", "/h5/adshow/view");
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int d = toInt(k < x.length ? x[k] : "0") - toInt(k < y.length ? y[k] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private Object oldHome(StubServer.Req r, User me) {
        // The videos of the interest tags (category ids; the user's saved ones when none are sent)
        // come first; categoryIds, when sent, keeps only those categories.
        String tagIds = r.p("tagIds").isEmpty() && me != null ? me.tagIds : r.p("tagIds");
        List<String> tags = Arrays.asList(tagIds.split(","));
        List<String> only = Arrays.asList(r.p("categoryIds").split(","));
        List<Object> chosen = new ArrayList<>();
        List<Object> rest = new ArrayList<>();
        for (JsonObject v : videos("video")) {
            String category = String.valueOf(i(v, "categoryId"));
            if (!r.p("categoryIds").isEmpty() && !only.contains(category)) {
                continue;
            }
            Map<String, Object> item = oldVideo(v);
            item.put("productList", item.get("product"));
            (tags.contains(category) ? chosen : rest).add(item);
        }
        chosen.addAll(rest);
        Map<String, Object> page = oldPage(chosen, r, "list");
        List<Object> topics = new ArrayList<>();
        for (JsonElement e : store.array("topCarouselAd")) {
            JsonObject a = e.getAsJsonObject();
            // Game and live targets (no content): the older app has no such pages.
            if (s(a, "content").isEmpty()) {
                continue;
            }
            String url = "video".equals(s(a, "type")) ? "/h5/share/video/" + s(a, "content") : s(a, "content");
            topics.add(m("title", s(a, "title"), "image", s(a, "img"), "imageThumb", s(a, "img"), "url", url));
        }
        List<Object> categories = new ArrayList<>();
        for (JsonElement e : store.array("categories")) {
            JsonObject c = e.getAsJsonObject();
            categories.add(m("id", i(c, "id"), "name", s(c, "name"), "englishName", "", "image", s(c, "cover"),
                    "shelfId", i(c, "id"), "sort", categories.size() + 1));
        }
        page.put("topicList", topics);
        page.put("categoryList", categories);
        return page;
    }

    private Object oldTags(StubServer.Req r, User me) {
        List<String> ids = new ArrayList<>();
        for (String id : r.p("tagId").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            if (category(toInt(id)) == null) {
                return m("result", "0", "text", "标签不存在");
            }
            ids.add(id.trim());
        }
        if (ids.isEmpty()) {
            return m("result", "0", "text", "请选择标签");
        }
        // A guest's tags stay on the phone (they go with each home request); a user's are kept here.
        if (me != null) {
            me.tagIds = String.join(",", ids) + ",";
        }
        return m("result", "1", "text", "标签已保存");
    }

    private JsonObject category(int id) {
        for (JsonElement e : store.array("categories")) {
            if (i(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Scenes newest first, dated from today by their "daysAgo"; only those with a page if asked. */
    private List<Object> oldScenes(boolean withPage) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : store.array("scenes")) {
            if (!withPage || !s(e.getAsJsonObject(), "url").isEmpty()) {
                all.add(e.getAsJsonObject());
            }
        }
        all.sort(Comparator.comparingInt(sc -> i(sc, "daysAgo")));
        long day = 24L * 3600 * 1000;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        List<Object> out = new ArrayList<>();
        for (JsonObject sc : all) {
            long start = System.currentTimeMillis() - i(sc, "daysAgo") * day;
            out.add(m("id", i(sc, "id"), "title", s(sc, "title"), "cover", s(sc, "cover"), "joins", i(sc, "joins"),
                    "date", format.format(new Date(start)), "endDate", format.format(new Date(start + i(sc, "days") * day)),
                    "url", s(sc, "url"), "isUrl", s(sc, "url").isEmpty() ? "0" : "1"));
        }
        return out;
    }

    // ---- the older app: login and the account ----

    private Object oldLogin(StubServer.Req r, User me) {
        String type = r.p("loginType");
        User u;
        if (type.equals("4")) {
            String mobile = r.p("mobile");
            String code = r.p("code");
            if (!mobile.matches("\\d{11}") || !code.equals(store.testCode()) && !code.equals(store.smsCodes.get(mobile))) {
                return m("result", "0", "text", mobile.matches("\\d{11}") ? "验证码错误" : "请输入正确的手机号");
            }
            store.smsCodes.remove(mobile);
            u = store.usersByPhone.get(mobile);
            if (!r.p("hy_uuid").isEmpty()) {
                // With a session this binds the phone to it (PhoneBindActivity): "2" bound, "0" not.
                if (me == null || u != null && u != me) {
                    return m("result", "0", "text", me == null ? "请先登录" : "该手机号已绑定其他账号");
                }
                setAccount(me, "4", mobile);
                return m("result", "2", "text", "绑定成功", "status", "1", "hy_uuid", r.p("hy_uuid"), "entity", associator(me));
            }
        } else if (type.equals("1") || type.equals("2") || type.equals("3")) {
            // WeChat (1), Weibo (2), QQ (3): the platform's account id.
            if (r.p("account").isEmpty()) {
                return m("result", "0", "text", "登录失败");
            }
            u = userByAccount(type, r.p("account"));
        } else {
            return m("result", "0", "text", "不支持的登录方式");
        }
        boolean isNew = u == null;
        if (isNew) {
            u = store.newUser(type.equals("4") ? r.p("mobile") : "");
            if (!type.equals("4")) {
                setAccount(u, type, r.p("account"));
                String nick = decoded(r.p("nikyName")).trim();
                u.nickname = nick.isEmpty() ? u.nickname + u.id : nick;
            }
        }
        if (!r.p("tagIds").isEmpty()) {
            u.tagIds = r.p("tagIds");
        }
        // "1": signed in, "2": registered now.
        return m("result", isNew ? "2" : "1", "text", isNew ? "注册成功" : "登录成功", "status", "1",
                "isRegister", isNew ? "1" : "0", "hy_uuid", store.newToken(u), "sumIntegral", String.valueOf(u.credit),
                "entity", associator(u));
    }

    private Map<String, Object> associator(User u) {
        JsonObject province = null;
        JsonObject city = null;
        // The area is kept as the province's name followed by the city's (as the app service's is).
        for (JsonElement e : store.array("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (i(a, "parentId") == 0 && u.area.startsWith(s(a, "name"))) {
                province = a;
            }
        }
        for (JsonElement e : store.array("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (province != null && i(a, "parentId") == i(province, "id") && u.area.equals(s(province, "name") + s(a, "name"))) {
                city = a;
            }
        }
        return m("name", u.nickname, "nikyName", u.nickname, "phone", u.phone,
                "sex", "1".equals(u.gender) ? "男" : "2".equals(u.gender) ? "女" : "",
                "birthDay", u.birthyear.isEmpty() ? "" : u.birthyear + "-" + u.birthmonth + "-" + u.birthday,
                "provinceId", s(province, "id"), "province", s(province, "name"), "cityId", s(city, "id"), "city", s(city, "name"),
                "photoUrl", u.avatar, "weixinId", u.openid, "weiboId", account(u, "2"), "qqId", account(u, "3"));
    }

    private Object oldUserInfo(StubServer.Req r, User me) {
        if (me == null) {
            return m("result", "0", "text", "请先登录");
        }
        String name = decoded(r.p("name")).trim();
        if (name.isEmpty()) {
            return m("result", "0", "text", "用户名不能为空");
        }
        me.nickname = name;
        String sex = decoded(r.p("sex"));
        me.gender = sex.equals("男") ? "1" : sex.equals("女") ? "2" : "0";
        JsonObject province = null;
        JsonObject city = null;
        for (JsonElement e : store.array("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (i(a, "parentId") == 0 && i(a, "id") == toInt(r.p("provinceId"))) {
                province = a;
            }
        }
        for (JsonElement e : store.array("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (province != null && i(a, "parentId") == i(province, "id") && i(a, "id") == toInt(r.p("cityId"))) {
                city = a;
            }
        }
        if (province != null) {
            me.area = s(province, "name") + s(city, "name");
        }
        String[] birth = decoded(r.p("birthday")).split("-");
        if (birth.length == 3) {
            me.birthyear = birth[0];
            me.birthmonth = birth[1];
            me.birthday = birth[2];
        }
        return m("result", "1", "text", "保存成功");
    }

    /** accountType 1 WeChat, 2 Weibo, 3 QQ (bound here); 4 the phone (bound with a code by loginValidate). */
    private Object oldBind(boolean bind, StubServer.Req r, User me) {
        String type = r.p("accountType");
        String account = r.p("account");
        if (me == null) {
            return m("result", "0", "text", "请先登录");
        }
        if (bind) {
            if (!Arrays.asList("1", "2", "3").contains(type) || account.isEmpty()) {
                return m("result", "0", "text", "绑定失败");
            }
            User other = userByAccount(type, account);
            if (other != null && other != me) {
                return m("result", "2", "text", "该账号已绑定其他用户，请先解除绑定");
            }
            setAccount(me, type, account);
            return m("result", "1", "text", "绑定成功");
        }
        if (account.isEmpty() || !account.equals(account(me, type))) {
            return m("result", "0", "text", "该账号未绑定");
        }
        int bound = 0;
        for (String t : Arrays.asList("1", "2", "3", "4")) {
            bound += account(me, t).isEmpty() ? 0 : 1;
        }
        if (bound <= 1) {
            return m("result", "0", "text", "至少保留一种登录方式");
        }
        setAccount(me, type, "");
        return m("result", "1", "text", "已解除绑定");
    }

    private static String account(User u, String type) {
        switch (type) {
            case "1":
                return u.openid;
            case "4":
                return u.phone;
            default:
                return u.accounts.getOrDefault(type, "");
        }
    }

    private void setAccount(User u, String type, String account) {
        if (type.equals("4")) {
            store.usersByPhone.remove(u.phone);
            u.phone = account;
            if (!account.isEmpty()) {
                store.usersByPhone.put(account, u);
            }
        } else if (type.equals("1")) {
            u.openid = account;
        } else {
            u.accounts.put(type, account);
        }
    }

    private User userByAccount(String type, String account) {
        for (User u : store.users.values()) {
            if (!account.isEmpty() && account.equals(account(u, type))) {
                return u;
            }
        }
        return null;
    }

    // ---- the older app: videos and products ----

    /** A video in the older app's fields (VideoDetail / HomeItem): its products, and ads at their times. */
    private Map<String, Object> oldVideo(JsonObject v) {
        int id = i(v, "id");
        List<Object> products = new ArrayList<>();
        List<Object> ads = new ArrayList<>();
        int at = 5;
        int cell = 3; // cells 3, 6, 9 of the 3x3 grid over the player
        for (JsonElement pid : v.getAsJsonArray("productIds")) {
            JsonObject p = store.products.get(pid.getAsInt());
            products.add(oldProduct(p));
            ads.add(m("position", String.valueOf(cell), "time", String.valueOf(at), "title", s(p, "title"),
                    "duration", "4", "url", s(p, "url")));
            at += 15;
            cell = cell % 9 + 3;
        }
        return m("id", id, "type", "video", "title", s(v, "title"), "cover", s(v, "cover"), "coverThumb", s(v, "cover"),
                "videoUrl", s(v, "videoUrl"), "videoLength", s(v, "duration"), "description", s(v, "description"),
                "clicks", i(v, "viewCount"), "topicPublishDate", 1554076800000L + id * 3600000L,
                "url", "/h5/share/video/" + id, "categoryId", i(v, "categoryId"), "categoryName", categoryName(v),
                "product", products, "ad", ads, "content", list());
    }

    private static Map<String, Object> oldProduct(JsonObject p) {
        return m("id", String.valueOf(i(p, "id")), "title", s(p, "title"), "description", s(p, "brand") + " " + s(p, "title"),
                "image", s(p, "cover"), "source", s(p, "brand"), "price", s(p, "price"), "originalPrice", s(p, "originalPrice"),
                "url", s(p, "url"), "flags", list());
    }

    private Object oldVideoList(StubServer.Req r) {
        // By category when one is sent, else by the word (a tag, the category's name or in the title).
        String word = r.p("word").toLowerCase();
        List<Object> found = new ArrayList<>();
        for (JsonObject v : videos("video")) {
            boolean tagged = false;
            for (JsonElement t : v.getAsJsonArray("tags")) {
                tagged |= t.getAsString().toLowerCase().equals(word);
            }
            boolean match = !r.p("categoryId").isEmpty() ? i(v, "categoryId") == toInt(r.p("categoryId"))
                    : word.isEmpty() || tagged || categoryName(v).toLowerCase().equals(word) || s(v, "title").toLowerCase().contains(word);
            if (match) {
                found.add(oldVideo(v));
            }
        }
        return oldPage(found, r, "list");
    }

    @SuppressWarnings("unchecked")
    private Object oldVideoDetail(StubServer.Req r) {
        JsonObject v = store.videos.get(toInt(r.p("id")));
        if (v == null) {
            return m();
        }
        Map<String, Object> detail = oldVideo(v);
        List<Object> recommend = new ArrayList<>();
        for (JsonElement pid : v.getAsJsonArray("productIds")) {
            JsonObject p = store.products.get(pid.getAsInt());
            Map<String, Object> row = oldProduct(p);
            // A best seller (1000 sold or more) is marked.
            row.put("explosion", i(p, "sales") >= 1000 ? 1 : 0);
            row.put("explosionText", i(p, "sales") >= 1000 ? "热销" + i(p, "sales") + "件" : "");
            recommend.add(row);
        }
        List<Object> related = new ArrayList<>();
        for (Object o : related(i(v, "id"), null)) {
            Map<String, Object> other = (Map<String, Object>) o;
            related.add(m("id", String.valueOf(other.get("id")), "title", other.get("title"), "cover", other.get("cover")));
        }
        detail.put("productList", detail.get("product"));
        detail.put("product_recommend", recommend);
        detail.put("content_recommend", related);
        return detail;
    }

    private Object oldProducts(StubServer.Req r) {
        // A shelf is a category: the products its videos show. Else the word in the title or brand.
        String word = r.p("word").toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : store.products.values()) {
            boolean match = false;
            if (!r.p("shelfId").isEmpty()) {
                for (JsonObject v : videos("video")) {
                    match |= i(v, "categoryId") == toInt(r.p("shelfId")) && v.getAsJsonArray("productIds").contains(new JsonPrimitive(i(p, "id")));
                }
            } else {
                match = !word.isEmpty() && (s(p, "title").toLowerCase().contains(word) || s(p, "brand").toLowerCase().contains(word));
            }
            if (match) {
                found.add(p);
            }
        }
        // "asc" is each field's natural order: cheapest, best seller, deepest discount first.
        Comparator<JsonObject> order = null;
        switch (r.p("orderField")) {
            case "price":
                order = Comparator.comparingDouble(p -> toDouble(s(p, "price"), 0));
                break;
            case "sales":
                order = Comparator.comparingInt(p -> -i(p, "sales"));
                break;
            case "discount":
                order = Comparator.comparingDouble(p -> toDouble(s(p, "price"), 0) / toDouble(s(p, "originalPrice"), 1));
                break;
            default:
                break;
        }
        if (order != null) {
            found.sort("desc".equals(r.p("orderType")) ? order.reversed() : order);
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject p : found) {
            Map<String, Object> row = oldProduct(p);
            String videoUrl = "";
            for (JsonObject v : store.videos.values()) {
                if (videoUrl.isEmpty() && v.getAsJsonArray("productIds").contains(new JsonPrimitive(i(p, "id")))) {
                    videoUrl = s(v, "videoUrl");
                }
            }
            row.put("videoUrl", videoUrl);
            rows.add(row);
        }
        Map<String, Object> page = oldPage(rows, r, "list");
        List<Object> shelves = new ArrayList<>();
        for (JsonElement e : store.array("categories")) {
            shelves.add(m("id", i(e.getAsJsonObject(), "id"), "name", s(e.getAsJsonObject(), "name")));
        }
        page.put("ShopShelfList", shelves);
        return page;
    }

    /** One page (pageIndex, pageSize) in the older app's paging fields, the rows under listKey. */
    private static Map<String, Object> oldPage(List<Object> all, StubServer.Req r, String listKey) {
        int size = toInt(r.p("pageSize")) > 0 ? toInt(r.p("pageSize")) : PAGE;
        int page = pageIndex(r.p("pageIndex"));
        int total = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return m("totalCount", all.size(), "pageSize", size, "pageIndex", page, "totalPage", total,
                "firstResult", from, "lastResult", to, "firstPage", page == 1, "lastPage", page >= total,
                "prePage", Math.max(1, page - 1), "nextPage", Math.min(page + 1, total),
                listKey, new ArrayList<>(all.subList(from, to)));
    }

    /** The older app URL-encodes some values itself before the form encodes them again. */
    private static String decoded(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    // =====================================================================================
    // helpers
    // =====================================================================================

    private static Map<String, Object> ok(Object data) {
        return m("data", data);
    }

    private static Map<String, Object> tokenFail() {
        return m("tokenFail", TOKEN_FAIL);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            map.put((String) kv[k], kv[k + 1]);
        }
        return map;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** A JSON tree as plain maps, lists, strings, numbers and booleans. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), plain(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> out = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(plain(item));
            }
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            String text = p.getAsString();
            return text.matches("-?\\d+") ? (Object) Long.parseLong(text) : (Object) Double.parseDouble(text);
        }
        return p.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> plainMap(JsonElement e) {
        return (Map<String, Object>) plain(e);
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int i(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? 0 : toInt(o.get(key).getAsString());
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (RuntimeException e2) {
                return 0;
            }
        }
    }

    private static double toDouble(String s, double fallback) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A flag parameter ("true"/"false"/"1"/"0"); the fallback (a toggle) when it is missing. */
    private static boolean flag(StubServer.Req r, boolean fallback) {
        String f = r.p("flag");
        return f.isEmpty() ? fallback : f.equals("true") || f.equals("1");
    }

    private static String money(BigDecimal amount) {
        BigDecimal plain = amount.stripTrailingZeros();
        return plain.scale() < 0 ? plain.setScale(0).toPlainString() : plain.toPlainString();
    }

    private static int pageIndex(String p) {
        return Math.max(1, toInt(p));
    }

    private static int pages(int count) {
        return Math.max(1, (count + PAGE - 1) / PAGE);
    }

    private static <T> List<T> pageOf(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }
}
