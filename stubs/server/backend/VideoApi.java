// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// VideoApi: short videos: posting (multipart, files kept by Server.files), the three feed queues
// (discover, followed, nearby), one's own works, another user's works, liked videos, the browse
// footprints, likes, collects, visibility (public / friend / private), pinning, deleting, comments
// with replies and comment likes, and the preview image of a video (its cover).
package backend;

import backend.Store.User;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class VideoApi {
    /** videos a queue call hands out at most */
    private static final int QUEUE_SIZE = 10;
    /** the nearby queue's radius */
    private static final double NEARBY_KM = 50;

    static class Video {
        int id;
        int accountId;
        String video;
        String cover;
        String title;
        String positionName;
        double lng;
        double lat;
        /** public, friend (followed both ways) or private */
        String authGenre;
        long time;
        /** pinned at (ms), 0 when not pinned */
        long topTime;
        int viewCount;
        /** user id -> liked at (ms) */
        final Map<Integer, Long> likes = new LinkedHashMap<>();
        final Set<Integer> collects = new HashSet<>();
    }

    static class Comment {
        int id;
        int videoId;
        int accountId;
        /** the top-level comment this one answers, 0 for a top-level comment */
        int parentId;
        String content;
        long time;
        final Set<Integer> likes = new HashSet<>();
    }

    private final Server server;
    private final Map<Integer, Video> videos = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    /** user id -> (video id -> last browsed at, ms) */
    private final Map<Integer, Map<Integer, Long>> footprints = new HashMap<>();
    /** "<user id>/<queue>" -> videos handed out in the current round of that queue */
    private final Map<String, Set<Integer>> served = new HashMap<>();
    private int nextVideoId = 1;
    private int nextCommentId = 1;
    /** keeps times strictly increasing, so "newest first" is stable within one millisecond */
    private long lastTime;

    private VideoApi(Server server) {
        this.server = server;
    }

    public static void register(Server s) {
        VideoApi api = new VideoApi(s);
        s.onReset(api::reset);
        s.route("POST", "/live/video", api::sendVideo);
        s.route("GET", "/live/video/queue", req -> api.queue(req, "find"));
        s.route("GET", "/live/video/focusQueue", req -> api.queue(req, "focus"));
        s.route("GET", "/live/video/nearbyQueue", req -> api.queue(req, "nearby"));
        s.route("GET", "/live/video/me", api::myVideos);
        s.route("GET", "/live/video/other", api::otherVideos);
        s.route("GET", "/live/video/likes", api::likedVideos);
        s.route("GET", "/live/video/browse/records", api::records);
        s.route("POST", "/live/video/browse/record", api::record);
        s.route("POST", "/live/video/like", api::like);
        s.route("POST", "/live/video/collect", api::collect);
        s.route("POST", "/live/video/permissions", api::permissions);
        s.route("POST", "/live/video/top", api::top);
        s.route("DELETE", "/live/video/delete", api::delete);
        s.route("GET", "/live/video/comments", api::comments);
        s.route("GET", "/live/video/comments/replies", api::replies);
        s.route("POST", "/live/video/comment", api::comment);
        s.route("POST", "/live/video/comments/like", api::commentLike);
        s.route("DELETE", "/live/video/comments/delete", api::deleteComment);
        s.route("GET", "/platform/previewImage", api::previewImage);
    }

    private synchronized void reset() {
        videos.clear();
        comments.clear();
        footprints.clear();
        served.clear();
        nextVideoId = 1;
        nextCommentId = 1;
    }

    private long now() {
        lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
        return lastTime;
    }

    // ---- posting ----

    /** Multipart: video (file), cover (file, optional), title, lng, lat, position_name, auth_genre. */
    private Object sendVideo(Req req) {
        User me = req.user();
        Req.Part video = req.file("video");
        if (video == null || video.bytes().length == 0) {
            return Server.fail(1, "请选择视频");
        }
        String title = req.param("title");
        if (title == null || title.isBlank()) {
            return Server.fail(1, "请输入视频描述");
        }
        Req.Part cover = req.file("cover");
        String videoUrl = server.files.save(video);
        String coverUrl = cover != null && cover.bytes().length > 0 ? server.files.save(cover) : null;
        synchronized (this) {
            Video v = new Video();
            v.id = nextVideoId++;
            v.accountId = me.id;
            v.video = videoUrl;
            v.cover = coverUrl;
            v.title = title.trim();
            v.positionName = req.param("position_name");
            v.lng = number(req.param("lng"));
            v.lat = number(req.param("lat"));
            v.authGenre = genre(req.param("auth_genre"));
            if (v.authGenre == null) {
                v.authGenre = "public";
            }
            v.time = now();
            videos.put(v.id, v);
        }
        return Server.ok("发布成功");
    }

    // ---- lists ----

    /**
     * A feed queue (no paging): each call hands out the next videos of the round that this user has
     * not been given yet, newest first (nearby: nearest first); a call that finds none ends the
     * round (no list), and the next call starts a new one.
     */
    private synchronized Object queue(Req req, String name) {
        User me = req.user();
        List<Video> candidates = new ArrayList<>();
        for (Video v : videos.values()) {
            boolean in = name.equals("focus") ? server.store.isFollowing(me.id, v.accountId) && canSee(me, v)
                    : v.authGenre.equals("public");
            if (in) {
                candidates.add(v);
            }
        }
        candidates.sort(newestFirst());
        if (name.equals("nearby")) {
            double lng = number(req.param("lng"));
            double lat = number(req.param("lat"));
            candidates.removeIf(v -> km(lng, lat, v.lng, v.lat) > NEARBY_KM);
            candidates.sort(Comparator.comparingDouble(v -> km(lng, lat, v.lng, v.lat)));
        }
        Set<Integer> round = served.computeIfAbsent(me.id + "/" + name, k -> new HashSet<>());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Video v : candidates) {
            if (list.size() < QUEUE_SIZE && round.add(v.id)) {
                list.add(json(me, v));
            }
        }
        Map<String, Object> r = Server.ok("ok");
        if (list.isEmpty()) {
            round.clear();
        } else {
            r.put("list", list);
        }
        return r;
    }

    /** My works, all visibilities: pinned first, then newest first. */
    private synchronized Object myVideos(Req req) {
        User me = req.user();
        return page(req, me, works(me.id, v -> true));
    }

    /** Another user's works that I may see: pinned first, then newest first. */
    private synchronized Object otherVideos(Req req) {
        User me = req.user();
        int of = req.intParam("account_id", 0);
        return page(req, me, works(of, v -> canSee(me, v)));
    }

    /** The videos account_id (default: me) liked, last liked first. */
    private synchronized Object likedVideos(Req req) {
        User me = req.user();
        int of = req.intParam("account_id", 0);
        int who = of > 0 ? of : me.id;
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (v.likes.containsKey(who) && canSee(me, v)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingLong((Video v) -> v.likes.get(who)).reversed());
        return page(req, me, list);
    }

    /** My footprints: the videos I watched, last watched first. */
    private synchronized Object records(Req req) {
        User me = req.user();
        Map<Integer, Long> mine = footprints.getOrDefault(me.id, Map.of());
        List<Video> list = new ArrayList<>();
        for (Integer id : mine.keySet()) {
            Video v = videos.get(id);
            if (v != null && canSee(me, v)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingLong((Video v) -> mine.get(v.id)).reversed());
        return page(req, me, list);
    }

    /** A video started playing: a view, and a footprint of the viewer. */
    private synchronized Object record(Req req) {
        User me = req.user();
        Video v = visible(me, req.intParam("video_id", 0));
        v.viewCount++;
        footprints.computeIfAbsent(me.id, k -> new HashMap<>()).put(v.id, now());
        return Server.ok("ok");
    }

    private List<Video> works(int accountId, Predicate<Video> filter) {
        List<Video> list = new ArrayList<>();
        for (Video v : videos.values()) {
            if (v.accountId == accountId && filter.test(v)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingLong((Video v) -> v.topTime).reversed().thenComparing(newestFirst()));
        return list;
    }

    private Map<String, Object> page(Req req, User me, List<Video> all) {
        return Server.page(req, all, v -> json(me, v));
    }

    // ---- one video ----

    private synchronized Object like(Req req) {
        User me = req.user();
        Video v = visible(me, req.intParam("video_id", 0));
        if (v.likes.remove(me.id) != null) {
            return Server.ok("取消点赞");
        }
        v.likes.put(me.id, now());
        server.store.addRemind(v.accountId, me.id, "like", "赞了你的作品", v.id);
        return Server.ok("点赞成功");
    }

    private synchronized Object collect(Req req) {
        User me = req.user();
        Video v = visible(me, req.intParam("video_id", 0));
        if (v.collects.remove(me.id)) {
            return Server.ok("取消收藏");
        }
        v.collects.add(me.id);
        return Server.ok("收藏成功");
    }

    private synchronized Object permissions(Req req) {
        User me = req.user();
        Video v = own(me, req.intParam("id", 0));
        String genre = genre(req.param("auth_genre"));
        if (genre == null) {
            return Server.fail(1, "权限设置有误");
        }
        v.authGenre = genre;
        return Server.ok("设置成功");
    }

    /** is_top "top" pins the video on top of its author's works; another value unpins it. */
    private synchronized Object top(Req req) {
        User me = req.user();
        Video v = own(me, req.intParam("id", 0));
        if ("top".equals(req.param("is_top"))) {
            v.topTime = now();
            return Server.ok("置顶成功");
        }
        v.topTime = 0;
        return Server.ok("取消置顶成功");
    }

    /** JSON {video_id}: the video with its comments, likes and footprints. */
    private synchronized Object delete(Req req) {
        User me = req.user();
        Video v = own(me, req.intParam("video_id", 0));
        videos.remove(v.id);
        comments.values().removeIf(c -> c.videoId == v.id);
        for (Map<Integer, Long> f : footprints.values()) {
            f.remove(v.id);
        }
        for (Set<Integer> round : served.values()) {
            round.remove(v.id);
        }
        return Server.ok("删除成功");
    }

    // ---- comments ----

    /** Top-level comments, newest first; count: all comments of the video, replies included. */
    private synchronized Object comments(Req req) {
        User me = req.user();
        Video v = visible(me, req.intParam("video_id", 0));
        List<Comment> top = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.videoId == v.id && c.parentId == 0) {
                top.add(c);
            }
        }
        top.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        Map<String, Object> r = Server.page(req, top, c -> {
            Map<String, Object> m = commentJson(me, c);
            m.put("video_id", c.videoId);
            m.put("sub_comment_count", replies(c.id).size());
            return m;
        });
        r.put("count", commentCount(v.id));
        return r;
    }

    /** The replies to comment_id, newest first. */
    private synchronized Object replies(Req req) {
        User me = req.user();
        visible(me, req.intParam("video_id", 0));
        List<Comment> all = replies(req.intParam("comment_id", 0));
        Map<String, Object> r = Server.page(req, all, c -> commentJson(me, c));
        r.put("count", all.size());
        return r;
    }

    /** video_id, reply_id (0: a top-level comment, else the comment answered), content. */
    private synchronized Object comment(Req req) {
        User me = req.user();
        Video v = visible(me, req.intParam("video_id", 0));
        String content = req.param("content");
        if (content == null || content.isBlank()) {
            return Server.fail(1, "评论内容不能为空");
        }
        int replyId = req.intParam("reply_id", 0);
        Comment parent = null;
        if (replyId != 0) {
            parent = comments.get(replyId);
            if (parent == null || parent.videoId != v.id) {
                return Server.fail(1, "评论不存在");
            }
        }
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.videoId = v.id;
        c.accountId = me.id;
        c.parentId = parent == null ? 0 : parent.parentId != 0 ? parent.parentId : parent.id;
        c.content = content.trim();
        c.time = now();
        comments.put(c.id, c);
        if (parent == null) {
            server.store.addRemind(v.accountId, me.id, "comment", "评论了你的作品：" + c.content, v.id);
        } else {
            server.store.addRemind(parent.accountId, me.id, "comment", "回复了你的评论：" + c.content, v.id);
        }
        return Server.ok("评论成功");
    }

    private synchronized Object commentLike(Req req) {
        User me = req.user();
        Comment c = comments.get(req.intParam("id", 0));
        if (c == null) {
            return Server.fail(1, "评论不存在");
        }
        if (c.likes.remove(me.id)) {
            return Server.ok("取消喜欢成功");
        }
        c.likes.add(me.id);
        return Server.ok("添加喜欢成功");
    }

    /** JSON {id}: one's own comment (or any on one's own video), with its replies. */
    private synchronized Object deleteComment(Req req) {
        User me = req.user();
        Comment c = comments.get(req.intParam("id", 0));
        if (c == null) {
            return Server.fail(1, "评论不存在");
        }
        Video v = videos.get(c.videoId);
        if (c.accountId != me.id && (v == null || v.accountId != me.id)) {
            return Server.fail(1, "只能删除自己的评论");
        }
        comments.remove(c.id);
        comments.values().removeIf(r -> r.parentId == c.id);
        return Server.ok("删除成功");
    }

    private List<Comment> replies(int parentId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (parentId != 0 && c.parentId == parentId) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.time).reversed());
        return list;
    }

    private int commentCount(int videoId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.videoId == videoId) {
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> commentJson(User me, Comment c) {
        User author = server.store.byId(c.accountId);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", c.accountId);
        account.put("name", author == null ? null : author.name);
        account.put("avatar", author == null ? null : author.avatar);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("account_id", c.accountId);
        m.put("content", c.content);
        m.put("like_count", c.likes.size());
        m.put("is_like", c.likes.contains(me.id));
        m.put("account", account);
        return m;
    }

    // ---- preview image ----

    /** url: a video's URL; answers its cover, or a plain frame-sized image when it has none. */
    private Object previewImage(Req req) {
        String url = req.param("url");
        Video found = null;
        synchronized (this) {
            for (Video v : videos.values()) {
                if (v.video.equals(url)) {
                    found = v;
                }
            }
        }
        if (found == null) {
            return new Server.Raw(404, "text/plain; charset=utf-8", "no such video".getBytes(StandardCharsets.UTF_8));
        }
        if (found.cover != null) {
            String name = found.cover.substring(found.cover.lastIndexOf('/') + 1);
            byte[] bytes = server.files.read(name);
            if (bytes != null) {
                return new Server.Raw(200, Files.contentType(name), bytes);
            }
        }
        return new Server.Raw(200, "image/png", placeholder(90, 160, 0x3A3A4A));
    }

    /** A plain PNG of one colour (the server decodes no video frames). */
    private static byte[] placeholder(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) {
                z.write(buf, 0, deflater.deflate(buf));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", z.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ---- helpers ----

    /** The video as VideoModel.ListBean for this viewer. live_state is left out: the profile asks the room. */
    private Map<String, Object> json(User me, Video v) {
        User author = server.store.byId(v.accountId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", v.id);
        m.put("account_id", v.accountId);
        m.put("video", v.video);
        m.put("cover", v.cover);
        m.put("title", v.title);
        m.put("name", author == null ? null : author.name);
        m.put("avatar", author == null ? null : author.avatar);
        m.put("view_count", v.viewCount);
        m.put("collect_count", v.collects.size());
        m.put("comment_count", commentCount(v.id));
        m.put("like_count", v.likes.size());
        m.put("is_like", v.likes.containsKey(me.id));
        m.put("is_focus_user", server.store.isFollowing(me.id, v.accountId));
        m.put("is_collect", v.collects.contains(me.id));
        m.put("auth_genre", v.authGenre);
        m.put("is_top", v.topTime > 0 ? "top" : "untop");
        return m;
    }

    /** Own videos always; others' when public, or friend and following each other. */
    private boolean canSee(User me, Video v) {
        return v.accountId == me.id || v.authGenre.equals("public")
                || (v.authGenre.equals("friend") && server.store.isFollowing(me.id, v.accountId)
                && server.store.isFollowing(v.accountId, me.id));
    }

    private Video visible(User me, int id) {
        Video v = videos.get(id);
        if (v == null || !canSee(me, v)) {
            throw new ApiError(1, "视频不存在");
        }
        return v;
    }

    private Video own(User me, int id) {
        Video v = videos.get(id);
        if (v == null) {
            throw new ApiError(1, "视频不存在");
        }
        if (v.accountId != me.id) {
            throw new ApiError(1, "只能操作自己的视频");
        }
        return v;
    }

    private static Comparator<Video> newestFirst() {
        return Comparator.comparingLong((Video v) -> v.time).reversed();
    }

    private static String genre(String g) {
        return g != null && (g.equals("public") || g.equals("private") || g.equals("friend")) ? g : null;
    }

    private static double number(String s) {
        try {
            return s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
