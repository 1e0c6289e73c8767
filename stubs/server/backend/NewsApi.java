// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// NewsApi: the messages tab: private messages between users (sessions with unread counts, read
// marks, a conversation paged by last_id, posting), the system announcements from seed.json and
// the interaction notices (reminds) that Store collects from others' follows, likes and comments.
package backend;

import backend.Store.Remind;
import backend.Store.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsApi {
    private static class Message {
        int id;
        int from;
        int to;
        String content;
        long time;
        boolean read;
    }

    private static final List<Message> messages = new ArrayList<>();
    /** user id -> how many announcements the user has fetched (the rest count as unread) */
    private static final Map<Integer, Integer> announcementsSeen = new HashMap<>();

    static void register(Server s) {
        s.onReset(() -> {
            synchronized (messages) {
                messages.clear();
                announcementsSeen.clear();
            }
        });

        s.route("GET", "/live/message/sessions", req -> {
            User me = req.user();
            List<JsonObject> announcements = announcements(s);
            List<Remind> reminds = s.store.reminds(me.id);
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (messages) {
                Map<String, Object> row = row("Announcement", 0, "系统公告", null,
                        announcements.isEmpty() ? null : text(announcements.get(0), "title"), null,
                        announcements.size() - announcementsSeen.getOrDefault(me.id, 0));
                list.add(row);
                int unreadReminds = 0;
                for (Remind r : reminds) {
                    unreadReminds += r.read ? 0 : 1;
                }
                Remind last = reminds.isEmpty() ? null : reminds.get(0);
                list.add(row("Remind", 0, "互动消息", null, last == null ? null : name(s, last.fromUser) + last.content,
                        last == null ? null : last.time, unreadReminds));
                // one row per correspondent, the latest conversation first
                Map<Integer, Map<String, Object>> mailboxes = new LinkedHashMap<>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    Message m = messages.get(i);
                    if (m.from != me.id && m.to != me.id) {
                        continue;
                    }
                    int other = m.from == me.id ? m.to : m.from;
                    Map<String, Object> mailbox = mailboxes.get(other);
                    if (mailbox == null) {
                        User u = s.store.byId(other);
                        mailbox = row("Mailbox", other, u.name, u.avatar, m.content, m.time, 0);
                        mailboxes.put(other, mailbox);
                    }
                    if (m.to == me.id && !m.read) {
                        mailbox.put("unread_count", (int) mailbox.get("unread_count") + 1);
                    }
                }
                list.addAll(mailboxes.values());
            }
            Map<String, Object> result = Server.ok("ok");
            result.put("list", list);
            return result;
        });

        s.route("POST", "/live/message/read", req -> {
            User me = req.user();
            int other = req.intParam("account_id", 0);
            synchronized (messages) {
                for (Message m : messages) {
                    if (m.from == other && m.to == me.id) {
                        m.read = true;
                    }
                }
            }
            return Server.ok("ok");
        });

        // the conversation with account_id: the `size` latest messages older than last_id (0: the
        // latest), oldest first
        s.route("GET", "/live/messages", req -> {
            User me = req.user();
            int other = req.intParam("account_id", 0);
            int lastId = req.intParam("last_id", 0);
            int size = Math.max(1, req.intParam("size", 20));
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (messages) {
                for (int i = messages.size() - 1; i >= 0 && list.size() < size; i--) {
                    Message m = messages.get(i);
                    boolean between = m.from == me.id && m.to == other || m.from == other && m.to == me.id;
                    if (between && (lastId <= 0 || m.id < lastId)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("id", m.id);
                        item.put("account_id", m.from);
                        item.put("content", m.content);
                        item.put("send_time", time(m.time));
                        list.add(0, item);
                    }
                }
            }
            Map<String, Object> result = Server.ok("ok");
            if (!list.isEmpty()) {
                result.put("list", list);
            }
            return result;
        });

        s.route("POST", "/live/message/post", req -> {
            User me = req.user();
            int other = req.intParam("account_id", 0);
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) {
                return Server.fail(1, "内容不能为空");
            }
            if (other == me.id || s.store.byId(other) == null) {
                return Server.fail(1, "用户不存在");
            }
            synchronized (messages) {
                Message m = new Message();
                m.id = messages.size() + 1;
                m.from = me.id;
                m.to = other;
                m.content = content;
                m.time = System.currentTimeMillis();
                messages.add(m);
            }
            return Server.ok("发送成功");
        });

        // fetching the announcements reads them
        s.route("GET", "/live/message/announcements", req -> {
            User me = req.user();
            List<JsonObject> all = announcements(s);
            synchronized (messages) {
                announcementsSeen.put(me.id, all.size());
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject a : page(all, req.intParam("last_id", 0), req.intParam("size", 20))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", a.get("id").getAsInt());
                item.put("title", text(a, "title"));
                item.put("content", text(a, "content"));
                String url = text(a, "url_schema");
                // a path in the seed file is a page of this server
                item.put("url_schema", url != null && url.startsWith("/") ? s.baseUrl() + url : url);
                list.add(item);
            }
            Map<String, Object> result = Server.ok("ok");
            if (!list.isEmpty()) {
                result.put("list", list);
            }
            return result;
        });

        s.route("GET", "/live/message/reminds", req -> {
            User me = req.user();
            int lastId = req.intParam("last_id", 0);
            int size = Math.max(1, req.intParam("size", 20));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Remind r : s.store.reminds(me.id)) {
                if (list.size() < size && (lastId <= 0 || r.id < lastId)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", r.id);
                    item.put("related_account_name", name(s, r.fromUser));
                    item.put("title", r.content);
                    list.add(item);
                }
            }
            Map<String, Object> result = Server.ok("ok");
            if (!list.isEmpty()) {
                result.put("list", list);
            }
            return result;
        });

        s.route("POST", "/live/message/reminds/read", req -> {
            User me = req.user();
            synchronized (s.store) {
                for (Remind r : s.store.reminds(me.id)) {
                    r.read = true;
                }
            }
            return Server.ok("ok");
        });
    }

    private static Map<String, Object> row(String genre, int accountId, String name, String avatar, String preview,
                                           Long time, int unread) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("genre", genre);
        row.put("account_id", accountId);
        row.put("name", name);
        row.put("avatar", avatar);
        row.put("preview", preview);
        row.put("send_time", time == null ? null : time(time));
        row.put("unread_count", Math.max(unread, 0));
        return row;
    }

    /** The seed's announcements, newest (highest id) first; an entry without an id gets its position. */
    private static List<JsonObject> announcements(Server s) {
        List<JsonObject> list = new ArrayList<>();
        if (s.seed.has("announcements")) {
            int position = 0;
            for (JsonElement e : s.seed.getAsJsonArray("announcements")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                position++;
                if (!a.has("id")) {
                    a.addProperty("id", position);
                }
                list.add(0, a);
            }
        }
        return list;
    }

    private static List<JsonObject> page(List<JsonObject> newestFirst, int lastId, int size) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : newestFirst) {
            if (out.size() < Math.max(1, size) && (lastId <= 0 || a.get("id").getAsInt() < lastId)) {
                out.add(a);
            }
        }
        return out;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String name(Server s, int userId) {
        User u = s.store.byId(userId);
        return u == null ? "" : u.name;
    }

    private static String time(long ms) {
        return Instant.ofEpochMilli(ms).truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
