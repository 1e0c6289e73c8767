// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// LiveApi: live rooms and live broadcasts: an anchor's room (title, cover), opening a live (push and
// pull addresses), the room lists (live, followed, nearby), TV channels (seed), viewers (joined and
// left over MQTT), likes, gifts (store and backpack), chat with the seed's sensitive words, follows,
// reports, search, the anchor's mute and block lists, a live's stats (asking for them ends the
// live, as the broadcasting screen does when the anchor ends it) and the ended lives' playbacks.
// What happens in a live is published on MQTT topic live/<live_id> (genres Message, Gift, Hot,
// JoinRoom; StopLive when the operator stops a live).
package backend;

import backend.Store.User;
import com.google.gson.JsonElement;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps all room, live, backpack and list state in memory in one instance, which the static
 * operator calls reach through current. Handlers lock that instance while they read or change
 * state and publish to MQTT only after leaving the lock. A live's id is its 1-based position in
 * lives, so live(id) is an index lookup and ids are not reused until a reset clears the list.
 */
public class LiveApi {
    /** An anchor's room: one per account, identified by the owner's account id. */
    static class Room {
        int accountId;
        String name;
        String introduction;
        String cover;
        /** the live going on in this room, or null */
        Live live;
    }

    static class Live {
        int id;
        int accountId;
        String name;
        String cover;
        String stream;
        Double lng;
        Double lat;
        long start;
        long end;
        boolean on;
        int likes;
        /** gifts received (pieces) and their worth in diamonds */
        int gifts;
        int giftDiamonds;
        /** viewers in the room now, and everyone who joined this live */
        final Set<Integer> present = new LinkedHashSet<>();
        final Set<Integer> watched = new LinkedHashSet<>();

        /**
         * For example, 3 likes, two gifts worth 10 diamonds each and 4 distinct joiners give 3 +
         * 20 + 4 = 27.
         */
        int hot() {
            return likes + giftDiamonds + watched.size();
        }
    }

    /** Rooms within this distance of the viewer count as nearby. */
    private static final double NEARBY_KM = 50;

    private static volatile LiveApi current;

    private final Server server;
    private final Map<Integer, Room> rooms = new LinkedHashMap<>();
    private final List<Live> lives = new ArrayList<>();
    /** user -> gift id -> pieces in the backpack */
    private final Map<Integer, Map<Integer, Integer>> stock = new HashMap<>();
    /** anchor -> users blocked from the anchor's lives / muted in them */
    private final Map<Integer, Set<Integer>> blocks = new HashMap<>();
    private final Map<Integer, Set<Integer>> mutes = new HashMap<>();
    private final List<Map<String, Object>> accusations = new ArrayList<>();

    private LiveApi(Server server) {
        this.server = server;
    }

    static void register(Server s) {
        LiveApi api = new LiveApi(s);
        current = api;
        s.onReset(api::reset);
        s.route("GET", "/live/room", api::myRoom);
        s.route("POST", "/live/room", api::saveRoom);
        s.route("GET", "/live/room/{id}", api::room);
        s.route("POST", "/live/start", api::start);
        s.route("GET", "/live/onlineRoom/{id}", api::onlineRoom);
        s.route("GET", "/live/onlineRooms", api::onlineRooms);
        s.route("GET", "/live/focusLive", api::focusLive);
        s.route("GET", "/live/nearbyOnlineRooms", api::nearbyRooms);
        s.route("GET", "/live/channels", api::channels);
        s.route("GET", "/live/viewers/{id}", api::viewers);
        s.route("POST", "/live/launch/like", api::like);
        s.route("GET", "/live/store/gifts", api::storeGifts);
        s.route("GET", "/live/stock/gifts", api::stockGifts);
        s.route("POST", "/live/launch/gift", api::sendGift);
        s.route("GET", "/sensitiveWord/check", api::checkSensitiveWord);
        s.route("POST", "/live/launch/message", api::sendMessage);
        s.route("POST", "/live/focus", api::focus);
        s.route("POST", "/live/cancelFocus", api::cancelFocus);
        s.route("POST", "/live/accusation", api::accusation);
        s.route("GET", "/live/search/hint", api::searchHint);
        s.route("GET", "/live/search", api::search);
        s.route("POST", "/live/block", req -> api.addTo(req, api.blocks, "拉黑成功"));
        s.route("POST", "/live/unBlock", req -> api.removeFrom(req, api.blocks, "已解除拉黑"));
        s.route("GET", "/live/blocks", req -> api.list(req, api.blocks));
        s.route("POST", "/live/forbiddenSpeech", req -> api.addTo(req, api.mutes, "禁言成功"));
        s.route("POST", "/live/unForbiddenSpeech", req -> api.removeFrom(req, api.mutes, "已解除禁言"));
        s.route("GET", "/live/forbiddenSpeeches", req -> api.list(req, api.mutes));
        s.route("GET", "/live/liveStat", api::liveStat);
        s.route("GET", "/live/playback", api::playback);
        s.route("GET", "/live/stream/{id}", api::stream);
        s.route("GET", "/playback/{id}", api::playbackFile);
        s.onMqtt("live/room/join", api::join);
        s.onMqtt("live/room/leave", api::leave);
    }

    private synchronized void reset() {
        rooms.clear();
        lives.clear();
        stock.clear();
        blocks.clear();
        mutes.clear();
        accusations.clear();
    }

    // ---- operator actions (no app endpoint): backpack gifts, stopping a live ----

    /** Puts pieces of a gift into a user's backpack. */
    public static void addStock(int userId, int giftId, int quantity) {
        LiveApi api = current;
        synchronized (api) {
            api.stock.computeIfAbsent(userId, k -> new LinkedHashMap<>()).merge(giftId, quantity, Integer::sum);
        }
    }

    /** Stops a live from the back office: it ends and its room hears StopLive. */
    public static void stopLive(int liveId) {
        LiveApi api = current;
        synchronized (api) {
            Live live = api.live(liveId);
            if (live == null || !live.on) {
                return;
            }
            api.end(live);
        }
        api.publish(liveId, "StopLive", Map.of("live_id", liveId));
    }

    // ---- rooms and lives ----

    private synchronized Object myRoom(Req req) {
        User me = req.user();
        Map<String, Object> r = Server.ok("ok");
        r.put("room", roomJson(rooms.get(me.id)));
        return r;
    }

    /** Multipart: name, introduction, cover (optional). Reviewed at once: the room shows it from now on. */
    private synchronized Object saveRoom(Req req) {
        User me = req.user();
        String name = req.param("name");
        if (name == null || name.isBlank()) {
            return Server.fail(1, "请输入开播标题");
        }
        Room room = rooms.computeIfAbsent(me.id, k -> new Room());
        room.accountId = me.id;
        room.name = name.trim();
        String intro = req.param("introduction");
        room.introduction = intro == null ? "" : intro.trim();
        Req.Part cover = req.file("cover");
        if (cover != null) {
            room.cover = server.files.save(cover);
        }
        Map<String, Object> r = Server.ok("保存成功");
        r.put("room", roomJson(room));
        return r;
    }

    private Map<String, Object> roomJson(Room room) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("review_name", room == null ? "" : room.name);
        m.put("review_cover", room == null ? null : room.cover);
        m.put("name", room == null ? "" : room.name);
        m.put("cover", room == null ? null : room.cover);
        m.put("introduction", room == null ? "" : room.introduction);
        return m;
    }

    /** The room of account {id}: whether it is live now and which live. */
    private synchronized Object room(Req req) {
        req.user();
        User owner = server.store.byId(intOf(req.pathParam()));
        if (owner == null) {
            return Server.fail(1, "直播间不存在");
        }
        Room room = rooms.get(owner.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", owner.id);
        m.put("account_id", owner.id);
        m.put("name", room == null ? "" : room.name);
        m.put("cover", room == null ? null : room.cover);
        m.put("live_state", room != null && room.live != null ? "Live" : "UnLive");
        m.put("live_id", room != null && room.live != null ? room.live.id : 0);
        Map<String, Object> r = Server.ok("ok");
        r.put("room", m);
        return r;
    }

    /** Opens a live in my room (a live still going on there ends first). */
    private synchronized Object start(Req req) {
        User me = req.user();
        Room room = rooms.get(me.id);
        if (room == null || room.name == null || room.name.isBlank()) {
            return Server.fail(1, "请先设置直播间标题");
        }
        if (room.live != null) {
            end(room.live);
        }
        Live live = new Live();
        // The id must equal the list position after the add below, because live(id) finds a live
        // by index.
        live.id = lives.size() + 1;
        live.accountId = me.id;
        live.name = room.name;
        live.cover = room.cover;
        live.stream = "room" + me.id + "_" + live.id;
        live.lng = doubleOf(req.param("lng"));
        live.lat = doubleOf(req.param("lat"));
        live.start = System.currentTimeMillis();
        live.on = true;
        lives.add(live);
        room.live = live;
        Map<String, Object> r = Server.ok("开播成功");
        r.put("live_id", live.id);
        r.put("room_id", me.id);
        r.put("push_genre", "rtmp");
        r.put("push_address", "rtmp://" + Server.HOST + "/live/" + live.stream + "?auth_key=" + Integer.toHexString(live.stream.hashCode()));
        return r;
    }

    /** Where viewers play the live: it answers while the live is on (see stream()). */
    private String pullAddress(Live live) {
        return server.baseUrl() + "/live/stream/" + live.stream + ".flv";
    }

    private void end(Live live) {
        live.on = false;
        live.end = System.currentTimeMillis();
        live.present.clear();
        Room room = rooms.get(live.accountId);
        if (room != null && room.live == live) {
            room.live = null;
        }
    }

    private synchronized Object onlineRoom(Req req) {
        User me = req.user();
        Live live = live(intOf(req.pathParam()));
        if (live == null || !live.on) {
            return Server.fail(1, "直播已结束");
        }
        if (blocks.getOrDefault(live.accountId, Set.of()).contains(me.id)) {
            return Server.fail(1, "你已被主播拉黑");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", live.id);
        m.put("account_id", live.accountId);
        m.put("hot", live.hot());
        m.put("pull_address", pullAddress(live));
        m.put("room_name", live.name);
        m.put("room_cover", live.cover);
        Map<String, Object> r = Server.ok("ok");
        r.put("live", m);
        return r;
    }

    private Map<String, Object> item(Live live) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", live.id);
        m.put("live_id", live.id);
        m.put("account_id", live.accountId);
        m.put("room_name", live.name);
        m.put("room_cover", live.cover);
        m.put("hot", live.hot());
        m.put("live_state", live.on ? "Live" : "UnLive");
        return m;
    }

    /** Lives in state live_state ("Live": going on now), hottest first. */
    private synchronized Object onlineRooms(Req req) {
        req.user();
        String state = req.param("live_state");
        List<Live> list = new ArrayList<>();
        for (Live live : lives) {
            if (state == null || state.equals(live.on ? "Live" : "UnLive")) {
                list.add(live);
            }
        }
        // When two lives have the same hot value, the newer one (the higher id) comes first.
        list.sort(Comparator.comparingInt(Live::hot).reversed().thenComparing(l -> -l.id));
        List<Object> items = new ArrayList<>();
        for (Live live : list) {
            items.add(item(live));
        }
        return page(req, items);
    }

    /** The rooms of the anchors I follow, those live first; name and cover are the anchor's and the room's. */
    private synchronized Object focusLive(Req req) {
        User me = req.user();
        List<Map<String, Object>> on = new ArrayList<>(), off = new ArrayList<>();
        List<Integer> followed = new ArrayList<>(server.store.following(me.id).keySet());
        java.util.Collections.reverse(followed);
        for (int id : followed) {
            Room room = rooms.get(id);
            if (room == null) {
                continue;
            }
            Live last = room.live != null ? room.live : lastLive(id);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("live_id", last == null ? 0 : last.id);
            m.put("account_id", id);
            m.put("name", server.store.byId(id).name);
            m.put("cover", room.cover);
            m.put("room_name", room.name);
            m.put("room_cover", room.cover);
            m.put("hot", last == null ? 0 : last.hot());
            m.put("live_state", room.live != null ? "Live" : "UnLive");
            (room.live != null ? on : off).add(m);
        }
        on.addAll(off);
        return page(req, new ArrayList<Object>(on));
    }

    private Live lastLive(int accountId) {
        for (int i = lives.size() - 1; i >= 0; i--) {
            if (lives.get(i).accountId == accountId) {
                return lives.get(i);
            }
        }
        return null;
    }

    /** Lives going on within NEARBY_KM of lng/lat, nearest first; code -1 when there are none. */
    private synchronized Object nearbyRooms(Req req) {
        req.user();
        Double lng = doubleOf(req.param("lng"));
        Double lat = doubleOf(req.param("lat"));
        List<Live> list = new ArrayList<>();
        if (lng != null && lat != null) {
            for (Live live : lives) {
                if (live.on && live.lng != null && live.lat != null && km(lng, lat, live.lng, live.lat) <= NEARBY_KM) {
                    list.add(live);
                }
            }
        }
        if (list.isEmpty()) {
            return Server.fail(-1, "暂无数据");
        }
        list.sort(Comparator.comparingDouble(l -> km(lng, lat, l.lng, l.lat)));
        List<Object> items = new ArrayList<>();
        for (Live live : list) {
            items.add(item(live));
        }
        return page(req, items);
    }

    private static double km(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Great-circle distance by the haversine formula, with an earth radius of 6371 km.
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The TV channels of the seed: room_name, room_cover, stream. */
    private Object channels(Req req) {
        req.user();
        List<Object> items = new ArrayList<>();
        if (server.seed.has("channels")) {
            for (JsonElement e : server.seed.getAsJsonArray("channels")) {
                items.add(Server.GSON.fromJson(e, Map.class));
            }
        }
        return page(req, items);
    }

    /** The viewers in live {id} now. */
    private synchronized Object viewers(Req req) {
        req.user();
        Live live = live(intOf(req.pathParam()));
        if (live == null) {
            return Server.fail(1, "直播不存在");
        }
        return users(new ArrayList<>(live.present), 0, Integer.MAX_VALUE);
    }

    /** ListMode: count, and list (left out when empty) of account_id, name, avatar. */
    private Map<String, Object> users(List<Integer> ids, int page, int size) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = page * size; i >= 0 && i < ids.size() && i < (long) (page + 1) * size; i++) {
            User u = server.store.byId(ids.get(i));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("account_id", u.id);
            m.put("name", u.name);
            m.put("avatar", u.avatar);
            list.add(m);
        }
        Map<String, Object> r = Server.ok("ok");
        r.put("count", ids.size());
        if (!list.isEmpty()) {
            r.put("list", list);
        }
        return r;
    }

    private Object like(Req req) {
        req.user();
        int hot;
        Live live;
        synchronized (this) {
            live = live(req.intParam("live_id", 0));
            if (live == null || !live.on) {
                return Server.fail(1, "直播已结束");
            }
            int count = req.intParam("count", 0);
            if (count <= 0) {
                return Server.fail(1, "点赞数不对");
            }
            live.likes += count;
            hot = live.hot();
        }
        publish(live.id, "Hot", Map.of("hot", hot));
        return Server.ok("点赞成功");
    }

    // ---- gifts ----

    private Map<String, Object> gift(int id) {
        if (server.seed.has("gifts")) {
            for (JsonElement e : server.seed.getAsJsonArray("gifts")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> m = Server.GSON.fromJson(e, Map.class);
                    m.put("id", id);
                    m.put("diamonds", e.getAsJsonObject().get("diamonds").getAsInt());
                    return m;
                }
            }
        }
        return null;
    }

    /** The gift shop of the seed: id (the app's gift image index), name, diamonds. */
    private Object storeGifts(Req req) {
        req.user();
        List<Object> list = new ArrayList<>();
        if (server.seed.has("gifts")) {
            for (JsonElement e : server.seed.getAsJsonArray("gifts")) {
                list.add(gift(e.getAsJsonObject().get("id").getAsInt()));
            }
        }
        Map<String, Object> r = Server.ok("ok");
        r.put("list", list);
        return r;
    }

    /** My backpack: gift_id, name, quantity (entries used up are left out). */
    private synchronized Object stockGifts(Req req) {
        User me = req.user();
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : stock.getOrDefault(me.id, Map.of()).entrySet()) {
            Map<String, Object> g = gift(e.getKey());
            if (e.getValue() > 0 && g != null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", e.getKey());
                m.put("gift_id", e.getKey());
                m.put("name", g.get("name"));
                m.put("diamonds", g.get("diamonds"));
                m.put("quantity", e.getValue());
                list.add(m);
            }
        }
        Map<String, Object> r = Server.ok("ok");
        if (!list.isEmpty()) {
            r.put("list", list);
        }
        return r;
    }

    /** source "Buy": paid with my diamonds; "Store": taken from my backpack. The room hears Gift and Hot. */
    private Object sendGift(Req req) {
        User me = req.user();
        Live live;
        int giftId, quantity, hot;
        synchronized (this) {
            live = live(req.intParam("live_id", 0));
            if (live == null || !live.on) {
                return Server.fail(1, "直播已结束");
            }
            giftId = req.intParam("gift_id", -1);
            Map<String, Object> gift = gift(giftId);
            if (gift == null) {
                return Server.fail(1, "礼物不存在");
            }
            quantity = req.intParam("quantity", 0);
            if (quantity <= 0) {
                return Server.fail(1, "礼物数量不对");
            }
            // For example, a 10-diamond gift sent 3 times costs 30 diamonds, whether it is paid
            // from diamonds or counted as worth from the backpack.
            int worth = (Integer) gift.get("diamonds") * quantity;
            if ("Store".equals(req.param("source"))) {
                Map<Integer, Integer> mine = stock.getOrDefault(me.id, new HashMap<>());
                if (mine.getOrDefault(giftId, 0) < quantity) {
                    return Server.fail(1, "背包里的礼物不够了");
                }
                mine.put(giftId, mine.get(giftId) - quantity);
            } else {
                synchronized (server.store) {
                    if (me.diamonds < worth) {
                        return Server.fail(1, "钻石不足，请充值");
                    }
                    me.diamonds -= worth;
                }
            }
            live.gifts += quantity;
            live.giftDiamonds += worth;
            hot = live.hot();
        }
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("gift_id", giftId);
        payload.put("quantity", quantity);
        payload.put("account_id", me.id);
        payload.put("account_name", me.name);
        publish(live.id, "Gift", payload);
        publish(live.id, "Hot", Map.of("hot", hot));
        return Server.ok("赠送成功");
    }

    // ---- chat ----

    /** The first sensitive word of the seed that the text contains, or null. */
    private String sensitiveWord(String text) {
        if (text != null && server.seed.has("sensitive_words")) {
            for (JsonElement e : server.seed.getAsJsonArray("sensitive_words")) {
                if (text.contains(e.getAsString())) {
                    return e.getAsString();
                }
            }
        }
        return null;
    }

    private Object checkSensitiveWord(Req req) {
        req.user();
        String word = sensitiveWord(req.param("content"));
        Map<String, Object> r = Server.ok("ok");
        r.put("result", word != null);
        r.put("word", word == null ? "" : word);
        return r;
    }

    /** A chat line for the room; a muted or blocked viewer cannot send. The room hears Message. */
    private Object sendMessage(Req req) {
        User me = req.user();
        Live live;
        String message = req.param("message");
        synchronized (this) {
            live = live(req.intParam("live_id", 0));
            if (live == null || !live.on) {
                return Server.fail(1, "直播已结束");
            }
            if (message == null || message.isBlank()) {
                return Server.fail(1, "评论内容不能为空");
            }
            String word = sensitiveWord(message);
            if (word != null) {
                return Server.fail(1, "包含敏感词：" + word);
            }
            if (blocks.getOrDefault(live.accountId, Set.of()).contains(me.id)) {
                return Server.fail(1, "你已被主播拉黑");
            }
            if (mutes.getOrDefault(live.accountId, Set.of()).contains(me.id)) {
                return Server.fail(1, "你已被主播禁言");
            }
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("account_id", me.id);
        line.put("account_name", me.name);
        line.put("message", message);
        line.put("is_anchor", me.id == live.accountId);
        publish(live.id, "Message", List.of(line));
        return Server.ok("发送成功");
    }

    // ---- follows, reports, search ----

    private Object focus(Req req) {
        User me = req.user();
        User u = server.store.byId(req.intParam("account_id", 0));
        if (u == null) {
            return Server.fail(1, "用户不存在");
        }
        if (u.id == me.id) {
            return Server.fail(1, "不能关注自己");
        }
        return Server.ok(server.store.follow(me.id, u.id) ? "关注成功" : "已关注");
    }

    private Object cancelFocus(Req req) {
        User me = req.user();
        User u = server.store.byId(req.intParam("account_id", 0));
        if (u == null) {
            return Server.fail(1, "用户不存在");
        }
        server.store.unfollow(me.id, u.id);
        return Server.ok("已取消关注");
    }

    /** A report of a live (kept for the operator). */
    private synchronized Object accusation(Req req) {
        User me = req.user();
        Live live = live(req.intParam("live_id", 0));
        if (live == null) {
            return Server.fail(1, "直播不存在");
        }
        String reason = req.param("reason");
        if (reason == null || reason.isBlank()) {
            return Server.fail(1, "请选择举报原因");
        }
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("live_id", live.id);
        a.put("account_id", me.id);
        a.put("reason", reason.trim());
        a.put("time", System.currentTimeMillis());
        accusations.add(a);
        return Server.ok("举报成功");
    }

    /** Up to size names of users and rooms that contain the text. */
    private synchronized Object searchHint(Req req) {
        req.user();
        String q = req.param("search");
        int size = Math.max(req.intParam("size", 10), 1);
        Set<String> names = new LinkedHashSet<>();
        if (q != null && !q.isBlank()) {
            for (User u : server.store.users()) {
                if (u.name != null && u.name.contains(q)) {
                    names.add(u.name);
                }
            }
            for (Room room : rooms.values()) {
                if (room.name != null && room.name.contains(q)) {
                    names.add(room.name);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (String name : names) {
            if (list.size() < size) {
                list.add(Map.of("name", name));
            }
        }
        Map<String, Object> r = Server.ok("ok");
        r.put("list", list);
        return r;
    }

    /** genre "User": users by name or mmid (user_id set); "Room": rooms by title or room number (room_id set). */
    private synchronized Object search(Req req) {
        req.user();
        String q = req.param("search");
        List<Object> items = new ArrayList<>();
        if (q != null && !q.isBlank()) {
            q = q.trim();
            if ("Room".equals(req.param("genre"))) {
                for (Room room : rooms.values()) {
                    if ((room.name != null && room.name.contains(q)) || String.valueOf(room.accountId).equals(q)) {
                        User owner = server.store.byId(room.accountId);
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("room_id", room.accountId);
                        m.put("user_id", 0);
                        m.put("user_name", owner.name);
                        m.put("avatar", owner.avatar);
                        items.add(m);
                    }
                }
            } else {
                for (User u : server.store.users()) {
                    if ((u.name != null && u.name.contains(q)) || q.equals(u.mmid)) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("user_id", u.id);
                        m.put("room_id", 0);
                        m.put("user_name", u.name);
                        m.put("avatar", u.avatar);
                        items.add(m);
                    }
                }
            }
        }
        return page(req, items);
    }

    // ---- the anchor's mute and block lists ----

    private synchronized Object addTo(Req req, Map<Integer, Set<Integer>> lists, String message) {
        User me = req.user();
        User u = server.store.byId(req.intParam("account_id", 0));
        if (u == null) {
            return Server.fail(1, "用户不存在");
        }
        if (u.id == me.id) {
            return Server.fail(1, "不能对自己操作");
        }
        lists.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(u.id);
        return Server.ok(message);
    }

    private synchronized Object removeFrom(Req req, Map<Integer, Set<Integer>> lists, String message) {
        User me = req.user();
        lists.getOrDefault(me.id, new LinkedHashSet<>()).remove(req.intParam("account_id", 0));
        return Server.ok(message);
    }

    private synchronized Object list(Req req, Map<Integer, Set<Integer>> lists) {
        User me = req.user();
        return users(new ArrayList<>(lists.getOrDefault(me.id, Set.of())),
                Math.max(req.intParam("page", 0), 0), Math.max(req.intParam("size", 10), 1));
    }

    // ---- stats, end, playback ----

    /** The anchor asks for a live's stats when ending it: the live ends (if still on) and leaves the lists. */
    private synchronized Object liveStat(Req req) {
        User me = req.user();
        Live live = live(req.intParam("live_id", 0));
        if (live == null || live.accountId != me.id) {
            return Server.fail(1, "直播不存在");
        }
        if (live.on) {
            end(live);
        }
        // For example, 3725 seconds are shown as "01:02:05".
        long seconds = (live.end - live.start) / 1000;
        Map<String, Object> r = Server.ok("ok");
        r.put("live_time", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        r.put("live_hots", live.hot());
        r.put("total_watch", live.watched.size());
        r.put("gifts", live.gifts);
        return r;
    }

    /** The ended lives of user u_id, newest first, with their playback address. */
    private synchronized Object playback(Req req) {
        req.user();
        int uid = req.intParam("u_id", 0);
        List<Object> list = new ArrayList<>();
        for (int i = lives.size() - 1; i >= 0; i--) {
            Live live = lives.get(i);
            if (live.accountId == uid && !live.on) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", live.id);
                m.put("name", live.name);
                m.put("cover", live.cover);
                // The playback URL points back at this server's /playback route, which builds an
                // empty MP4 on request; no recording is ever stored.
                m.put("play_back_url", server.baseUrl() + "/playback/" + live.id + ".mp4");
                list.add(m);
            }
        }
        Map<String, Object> r = Server.ok("ok");
        if (!list.isEmpty()) {
            r.put("list", list);
        }
        return r;
    }

    /**
     * The pull address of a live (the stand-in for the media server's stream): while the live is on
     * it answers with an FLV stream header, afterwards 404, so a player sees the stream end.
     */
    private synchronized Object stream(Req req) {
        String name = req.pathParam();
        for (Live live : lives) {
            if (live.on && name.equals(live.stream + ".flv")) {
                // The answer is the 9-byte FLV file header plus a zero first-tag size; no audio or
                // video tags follow, so a player gets no picture.
                return new Server.Raw(200, "video/x-flv", new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0});
            }
        }
        return new Server.Raw(404, "text/plain; charset=utf-8", "no such stream".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The recording of an ended live (the stand-in for the media server's recording): an MP4 with the
     * live's length and a 720x1280 picture, and no frames.
     */
    private synchronized Object playbackFile(Req req) {
        String name = req.pathParam();
        Live live = name.endsWith(".mp4") ? live(intOf(name.substring(0, name.length() - 4))) : null;
        if (live == null || live.on) {
            return new Server.Raw(404, "text/plain; charset=utf-8", "no such playback".getBytes(StandardCharsets.UTF_8));
        }
        return new Server.Raw(200, "video/mp4", mp4(live.end - live.start, 720, 1280));
    }

    /** ftyp + moov (mvhd with the duration in ms, one trak with tkhd width x height). */
    static byte[] mp4(long durationMs, int width, int height) {
        // 24 bytes of ftyp plus 216 of moov, where 216 = 8 + 108 (mvhd) + 100 (trak). The trak
        // holds only an 8-byte header and a 92-byte tkhd and has no mdia box, so the file carries
        // no samples.
        ByteBuffer b = ByteBuffer.allocate(24 + 216);
        b.putInt(24).put("ftyp".getBytes(StandardCharsets.ISO_8859_1)).put("isom".getBytes(StandardCharsets.ISO_8859_1))
                .putInt(0x200).put("isommp41".getBytes(StandardCharsets.ISO_8859_1));
        b.putInt(216).put("moov".getBytes(StandardCharsets.ISO_8859_1));
        int mvhd = b.position();
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt((int) durationMs).putInt(0x00010000).putShort((short) 0x0100);
        b.position(b.position() + 10);
        matrix(b);
        // Jumps to the last mvhd field, the next track id, which is set to 2 because the file's
        // only track has id 1.
        b.position(mvhd + 108 - 4);
        b.putInt(2);
        b.putInt(100).put("trak".getBytes(StandardCharsets.ISO_8859_1));
        int tkhd = b.position();
        // The flags value 7 marks the track as enabled, in the movie and in the preview; the
        // fields after it are creation time 0, modification time 0, track id 1, a reserved word
        // and the duration.
        b.putInt(92).put("tkhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(7).putInt(0).putInt(0).putInt(1).putInt(0)
                .putInt((int) durationMs);
        b.position(b.position() + 16);
        matrix(b);
        b.putInt(width << 16).putInt(height << 16);
        if (b.position() != tkhd + 92) {
            throw new IllegalStateException("bad tkhd");
        }
        return b.array();
    }

    private static void matrix(ByteBuffer b) {
        // The identity transform: 1.0 in 16.16 fixed point on the diagonal, and 1.0 in 2.30 fixed
        // point in the last cell.
        b.putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000);
    }

    // ---- MQTT: viewers joining and leaving ----

    /** {room_id, live_id, timestamp, account_id}: the viewer is in the room; the room hears JoinRoom and Hot. */
    private void join(String topic, String payload) {
        Map<?, ?> m = Server.GSON.fromJson(payload, Map.class);
        int liveId = number(m.get("live_id"));
        User u = server.store.byId(number(m.get("account_id")));
        int hot;
        synchronized (this) {
            Live live = live(liveId);
            if (live == null || !live.on || u == null || u.id == live.accountId
                    || blocks.getOrDefault(live.accountId, Set.of()).contains(u.id)) {
                return;
            }
            // A viewer who joins again while still present is ignored, so hot and the JoinRoom
            // notice are not repeated.
            if (!live.present.add(u.id)) {
                return;
            }
            live.watched.add(u.id);
            hot = live.hot();
        }
        Map<String, Object> joined = new LinkedHashMap<>();
        joined.put("name", u.name);
        joined.put("account_id", u.id);
        joined.put("avatar", u.avatar);
        publish(liveId, "JoinRoom", joined);
        publish(liveId, "Hot", Map.of("hot", hot));
    }

    private synchronized void leave(String topic, String payload) {
        Map<?, ?> m = Server.GSON.fromJson(payload, Map.class);
        Live live = live(number(m.get("live_id")));
        if (live != null) {
            live.present.remove(number(m.get("account_id")));
        }
    }

    private void publish(int liveId, String genre, Object payload) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("genre", genre);
        m.put("payload", payload);
        server.publish("live/" + liveId, Server.GSON.toJson(m));
    }

    // ---- helpers ----

    private Live live(int id) {
        // An id outside 1 to lives.size() gives null. This includes the 0 that intOf and number
        // return for missing or malformed input.
        return id >= 1 && id <= lives.size() ? lives.get(id - 1) : null;
    }

    private static Map<String, Object> page(Req req, List<Object> all) {
        return Server.page(req, all, item -> item);
    }

    private static int intOf(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        return o == null ? 0 : intOf(o.toString());
    }

    private static Double doubleOf(String s) {
        try {
            double d = Double.parseDouble(s.trim());
            return Double.isNaN(d) ? null : d;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
