// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// Store: the in-memory state shared by all areas: users and their login tokens, who follows whom,
// and the interaction notices (reminds) that others' follows, likes and comments make. Areas keep
// their own state in their own classes (and clear it through Server.onReset).
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class Store {
    public static class User {
        public int id;
        public String phone;
        public String password;
        public String name;
        public String avatar;
        public String sex;
        public String introduction;
        public String mmid;
        public boolean wx;
        public String wxCode;
        public int diamonds;
        /** real-name verification status: null (none), or "AuthSuccess" once verified */
        public String authStatus;
    }

    /** An interaction notice for `toUser`, made by what `fromUser` did (genre: focus, like, comment...). */
    public static class Remind {
        public int id;
        public int toUser;
        public int fromUser;
        public String genre;
        public String content;
        public int targetId;
        public long time;
        public boolean read;
    }

    /** follower id -> (followed id -> time followed, ms) */
    private final Map<Integer, Map<Integer, Long>> follows = new HashMap<>();
    private final List<Remind> reminds = new ArrayList<>();

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();

    /** A new user with the next id (from 1) and a fresh 8-digit mmid; the caller checks byPhone first. */
    public synchronized User createUser(String phone, String password) {
        if (phone != null && byPhone(phone) != null) {
            throw new IllegalArgumentException("phone already registered: " + phone);
        }
        User u = new User();
        u.id = users.size() + 1;
        u.phone = phone;
        u.password = password;
        do {
            u.mmid = String.valueOf(ThreadLocalRandom.current().nextInt(10_000_000, 100_000_000));
        } while (byMmid(u.mmid) != null);
        users.add(u);
        return u;
    }

    public synchronized User byPhone(String phone) {
        for (User u : users) {
            if (phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byId(int id) {
        return id >= 1 && id <= users.size() ? users.get(id - 1) : null;
    }

    public synchronized User byMmid(String mmid) {
        for (User u : users) {
            if (u.mmid.equals(mmid)) {
                return u;
            }
        }
        return null;
    }

    /** All users in id order (a copy). */
    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    /** A new token for the user; a user may hold several. */
    public synchronized String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    public synchronized User byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** Follows; true when it is new (the followed user gets a "focus" remind). */
    public synchronized boolean follow(int from, int to) {
        Map<Integer, Long> mine = follows.computeIfAbsent(from, k -> new java.util.LinkedHashMap<>());
        if (mine.containsKey(to)) {
            return false;
        }
        mine.put(to, System.currentTimeMillis());
        addRemind(to, from, "focus", "关注了你", from);
        return true;
    }

    public synchronized boolean unfollow(int from, int to) {
        Map<Integer, Long> mine = follows.get(from);
        return mine != null && mine.remove(to) != null;
    }

    public synchronized boolean isFollowing(int from, int to) {
        Map<Integer, Long> mine = follows.get(from);
        return mine != null && mine.containsKey(to);
    }

    /** Whom `from` follows: followed id -> time followed, in follow order (a copy). */
    public synchronized Map<Integer, Long> following(int from) {
        return new java.util.LinkedHashMap<>(follows.getOrDefault(from, Map.of()));
    }

    /** Who follows `to`: follower id -> time followed (a copy). */
    public synchronized Map<Integer, Long> followers(int to) {
        Map<Integer, Long> result = new java.util.LinkedHashMap<>();
        for (Map.Entry<Integer, Map<Integer, Long>> e : follows.entrySet()) {
            Long time = e.getValue().get(to);
            if (time != null) {
                result.put(e.getKey(), time);
            }
        }
        return result;
    }

    /** Adds an interaction notice; none when a user acts on their own things. */
    public synchronized Remind addRemind(int toUser, int fromUser, String genre, String content, int targetId) {
        if (toUser == fromUser) {
            return null;
        }
        Remind r = new Remind();
        r.id = reminds.size() + 1;
        r.toUser = toUser;
        r.fromUser = fromUser;
        r.genre = genre;
        r.content = content;
        r.targetId = targetId;
        r.time = System.currentTimeMillis();
        reminds.add(r);
        return r;
    }

    /** The user's notices, newest first (the objects themselves, so `read` can be set). */
    public synchronized List<Remind> reminds(int toUser) {
        List<Remind> result = new ArrayList<>();
        for (int i = reminds.size() - 1; i >= 0; i--) {
            if (reminds.get(i).toUser == toUser) {
                result.add(reminds.get(i));
            }
        }
        return result;
    }

    /** Clears all users, tokens, follows and reminds (for tests); ids start from 1 again. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        follows.clear();
        reminds.clear();
    }
}
