// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// Store: the in-memory state shared by all areas: users and their login tokens. Areas keep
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
    }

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

    /** Clears all users and tokens (for tests); ids start from 1 again. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
    }
}
