/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves. StandInPlayer:
 * a plain stand-in for the device player behind AliPlayer and AliListPlayer. It decodes and draws
 * nothing, but it opens its source as the real player does (a local file or an http(s) URL; one
 * that cannot be opened is an error), reads an MP4's duration and picture size from its moov box,
 * and calls the listeners on the main thread in the real player's order:
 *   prepare -> onStateChanged(2 prepared), onPrepared (then start() when auto-play is on);
 *   start -> onStateChanged(3 started), onRenderingStart (first start after a prepare);
 *   while started, onInfo(CurrentPosition, ms) every second; at the end onStateChanged(6), onCompletion
 *   (or on from 0 with setLoop(true)); pause -> 4; stop -> 5;
 *   a source that cannot be opened -> onStateChanged(7 error), onError.
 * A source that is not an MP4 (a live stream, or a stream URL such as rtmp:// that it cannot open)
 * has no duration and plays until stopped; an http(s) one is checked every 3 s while playing and
 * ends with onStateChanged(7) and onError once it stops answering.
 * As AliListPlayer it keeps the URLs added with their uids (removeSource drops one); moveTo /
 * moveToNext / moveToPrev stop the current entry and prepare the chosen one.
 */
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class StandInPlayer implements AliPlayer, AliListPlayer {
    private static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "aliplayer-standin");
        t.setDaemon(true);
        return t;
    });
    private static final long TICK_MS = 1000;
    private static final int LIVE_CHECK_TICKS = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::onTick;
    private PlayerConfig config = new PlayerConfig();
    private boolean autoPlay;
    private boolean loop;
    private boolean released;
    private String definition = "OD";
    private String source;
    private int state = idle;
    /** bumped by every prepare, stop and release: answers for an older one are dropped */
    private int generation;
    private boolean rendered;
    private Probe media;
    private long position;
    private long startedAt;
    private int ticks;
    /** the list player's entries: {uid, url} */
    private final List<String[]> urls = new ArrayList<>();
    private int current = -1;

    private OnErrorListener errorListener;
    private OnStateChangedListener stateChangedListener;
    private OnInfoListener infoListener;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnRenderingStartListener renderingStartListener;
    private OnLoadingStatusListener loadingStatusListener;

    // ---- AliPlayer ----

    @Override
    public void setDataSource(UrlSource source) {
        this.source = source == null ? null : source.getUri();
    }

    // ---- AliListPlayer ----

    @Override
    public void setDefinition(String definition) {
        this.definition = definition;
    }

    @Override
    public void addUrl(String url, String uid) {
        urls.add(new String[]{uid, url});
    }

    @Override
    public void removeSource(String uid) {
        for (int i = 0; i < urls.size(); i++) {
            if (urls.get(i)[0] != null && urls.get(i)[0].equals(uid)) {
                urls.remove(i);
                if (i <= current) {
                    current--;
                }
                return;
            }
        }
    }

    @Override
    public void clear() {
        stop();
        urls.clear();
        current = -1;
    }

    @Override
    public boolean moveToNext() {
        return current + 1 < urls.size() && moveToIndex(current + 1);
    }

    @Override
    public boolean moveToPrev() {
        return current - 1 >= 0 && current - 1 < urls.size() && moveToIndex(current - 1);
    }

    @Override
    public boolean moveTo(String uid) {
        for (int i = 0; i < urls.size(); i++) {
            if (urls.get(i)[0] != null && urls.get(i)[0].equals(uid)) {
                return moveToIndex(i);
            }
        }
        return false;
    }

    /**
     * The credentials are dropped and only the uid is looked up among the URL entries, whereas the
     * library's list player uses them to fetch the play info of a protected entry.
     */
    @Override
    public boolean moveTo(String uid, StsInfo stsInfo) {
        return moveTo(uid);
    }

    private boolean moveToIndex(int index) {
        if (released) {
            return false;
        }
        stop();
        current = index;
        source = urls.get(index)[1];
        prepare();
        return true;
    }

    /**
     * The count is ignored and no entry is loaded ahead, unlike the library's list player, which
     * prepares that many neighbouring entries in advance so that moving to them is quicker.
     */
    @Override
    public void setPreloadCount(int count) {
    }

    @Override
    public String getCurrentUid() {
        return current >= 0 && current < urls.size() ? urls.get(current)[0] : "";
    }

    // ---- IPlayer ----

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    /**
     * The config is kept only to be handed back by getConfig, so mMaxDelayTime and
     * mClearFrameWhenStop change nothing here, unlike the library's player, which applies them to
     * playback.
     */
    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    /**
     * The mode is ignored, whereas the library's player uses it to fit, fill or stretch the
     * picture in the view.
     */
    @Override
    public void setScaleMode(ScaleMode mode) {
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public void prepare() {
        if (released) {
            return;
        }
        main.removeCallbacks(tick);
        final int gen = ++generation;
        rendered = false;
        media = null;
        position = 0;
        final String uri = source;
        IO.execute(() -> {
            Probe probe = null;
            IOException failure = null;
            try {
                probe = Probe.of(uri);
            } catch (IOException | RuntimeException e) {
                failure = e instanceof IOException ? (IOException) e : new IOException(e.toString());
            }
            final Probe result = probe;
            final IOException error = failure;
            main.post(() -> {
                if (gen != generation || released) {
                    return;
                }
                if (error != null) {
                    fail(error.getMessage());
                    return;
                }
                media = result;
                setState(prepared);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (autoPlay && gen == generation && state == prepared) {
                    start();
                }
            });
        });
    }

    @Override
    public void start() {
        if (released || (state != prepared && state != paused && state != completion)) {
            return;
        }
        if (state == completion) {
            position = 0;
        }
        setState(started);
        startedAt = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            if (renderingStartListener != null) {
                renderingStartListener.onRenderingStart();
            }
        }
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK_MS);
    }

    @Override
    public void pause() {
        if (released || state != started) {
            return;
        }
        main.removeCallbacks(tick);
        position += SystemClock.uptimeMillis() - startedAt;
        setState(paused);
    }

    @Override
    public void stop() {
        if (released) {
            return;
        }
        main.removeCallbacks(tick);
        generation++;
        rendered = false;
        position = 0;
        if (state != idle && state != stopped) {
            setState(stopped);
        }
    }

    @Override
    public void release() {
        main.removeCallbacks(tick);
        generation++;
        released = true;
    }

    /**
     * The surface is ignored, unlike the library's player, which draws the decoded frames onto it.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public void redraw() {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    /**
     * Only an MP4's moov box yields a duration here, so any other container gives 0 and is played
     * as a live stream, whereas the library's player reads the duration of every format it
     * decodes.
     */
    @Override
    public long getDuration() {
        return media == null ? 0 : media.durationMs;
    }

    @Override
    public MediaInfo getMediaInfo() {
        if (media == null) {
            return null;
        }
        return new MediaInfo(Collections.singletonList(new TrackInfo(definition, media.width, media.height)));
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        stateChangedListener = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        renderingStartListener = l;
    }

    /**
     * The listener is stored but never called, so no buffering is ever reported, whereas the
     * library's player calls it when loading begins, progresses and ends.
     */
    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        loadingStatusListener = l;
    }

    // ---- playing ----

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(newState);
        }
    }

    private void fail(String message) {
        main.removeCallbacks(tick);
        generation++;
        setState(error);
        if (errorListener != null) {
            errorListener.onError(new ErrorInfo(error, message));
        }
    }

    /**
     * The position is measured by the clock between ticks rather than by decoded frames, so it
     * advances even when the real player would stall or buffer.
     */
    private void onTick() {
        if (released || state != started) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        position += now - startedAt;
        startedAt = now;
        long duration = getDuration();
        if (duration > 0 && position >= duration) {
            if (loop) {
                position = 0;
            } else {
                position = duration;
                info(position);
                setState(completion);
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
                return;
            }
        }
        info(position);
        if (duration == 0 && ++ticks % LIVE_CHECK_TICKS == 0) {
            checkLive();
        }
        if (state == started) {
            main.postDelayed(tick, TICK_MS);
        }
    }

    private void info(long value) {
        if (infoListener != null) {
            infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, value));
        }
    }

    /** A live http(s) stream ends when it stops answering. */
    private void checkLive() {
        final String uri = source;
        if (!Probe.isHttp(uri)) {
            return;
        }
        final int gen = generation;
        IO.execute(() -> {
            boolean answering;
            try {
                HttpURLConnection c = Probe.connect(uri);
                c.disconnect();
                answering = true;
            } catch (IOException e) {
                answering = false;
            }
            if (!answering) {
                main.post(() -> {
                    if (gen == generation && !released && (state == started || state == paused)) {
                        fail("the stream stopped: " + uri);
                    }
                });
            }
        });
    }

    /** What opening the source found: an MP4's duration and picture size, or a live stream (duration 0). */
    static final class Probe {
        private static final int MOOV = box("moov"), MVHD = box("mvhd"), TRAK = box("trak"), TKHD = box("tkhd");
        private static final int[] TOP = {box("ftyp"), MOOV, box("mdat"), box("free"), box("skip"), box("wide"), box("uuid")};

        long durationMs;
        int width;
        int height;

        static Probe of(String uri) throws IOException {
            Probe p = new Probe();
            InputStream in = open(uri);
            if (in == null) {
                return p;
            }
            try (DataInputStream data = new DataInputStream(new BufferedInputStream(in))) {
                p.read(data);
            }
            return p;
        }

        static boolean isHttp(String uri) {
            String lower = uri == null ? "" : uri.toLowerCase(Locale.ROOT);
            return lower.startsWith("http://") || lower.startsWith("https://");
        }

        static HttpURLConnection connect(String uri) throws IOException {
            HttpURLConnection c = (HttpURLConnection) new URL(uri).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            int code = c.getResponseCode();
            if (code >= 400) {
                c.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            return c;
        }

        /** The source's bytes; null for a stream URL the stand-in cannot open (rtmp:// and the like). */
        private static InputStream open(String uri) throws IOException {
            if (uri == null || uri.trim().isEmpty()) {
                throw new FileNotFoundException("no source");
            }
            if (isHttp(uri)) {
                return connect(uri).getInputStream();
            }
            if (uri.toLowerCase(Locale.ROOT).startsWith("file:")) {
                return new FileInputStream(URI.create(uri).getPath());
            }
            if (uri.contains("://")) {
                return null;
            }
            return new FileInputStream(uri);
        }

        private void read(DataInputStream in) throws IOException {
            boolean first = true;
            while (true) {
                long size;
                try {
                    size = in.readInt() & 0xffffffffL;
                } catch (EOFException e) {
                    if (first) {
                        return; // nothing sent yet: a stream
                    }
                    break;
                }
                int type = in.readInt();
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if (first && !isTop(type)) {
                    return; // not an MP4: a stream without a duration
                }
                first = false;
                if (type == MOOV) {
                    if (size < header || size - header > 64L * 1024 * 1024) {
                        throw new IOException("bad moov box");
                    }
                    byte[] moov = new byte[(int) (size - header)];
                    in.readFully(moov);
                    parse(ByteBuffer.wrap(moov));
                    return;
                }
                if (size == 0) {
                    break;
                }
                long skip = size - header;
                while (skip > 0) {
                    long n = in.skip(skip);
                    if (n <= 0) {
                        if (in.read() < 0) {
                            throw new EOFException("truncated MP4");
                        }
                        n = 1;
                    }
                    skip -= n;
                }
            }
            throw new IOException("not a playable MP4: no moov box");
        }

        private void parse(ByteBuffer buf) {
            while (buf.remaining() >= 8) {
                int start = buf.position();
                long size = buf.getInt() & 0xffffffffL;
                int type = buf.getInt();
                if (size == 1) {
                    size = buf.getLong();
                } else if (size == 0) {
                    size = buf.limit() - start;
                }
                long end = start + size;
                if (size < 8 || end > buf.limit()) {
                    return;
                }
                ByteBuffer body = buf.duplicate();
                body.limit((int) end);
                if (type == MVHD) {
                    int version = body.get() & 0xff;
                    body.position(body.position() + 3 + (version == 1 ? 16 : 8));
                    long timescale = body.getInt() & 0xffffffffL;
                    long duration = version == 1 ? body.getLong() : body.getInt() & 0xffffffffL;
                    durationMs = timescale > 0 ? duration * 1000 / timescale : 0;
                } else if (type == TKHD) {
                    int version = body.get() & 0xff;
                    body.position(body.position() + 3 + (version == 1 ? 32 : 20) + 52);
                    int w = body.getInt() >>> 16;
                    int h = body.getInt() >>> 16;
                    if (width == 0 && w > 0 && h > 0) {
                        width = w;
                        height = h;
                    }
                } else if (type == TRAK) {
                    parse(body.slice());
                }
                buf.position((int) end);
            }
        }

        private static boolean isTop(int type) {
            for (int t : TOP) {
                if (t == type) {
                    return true;
                }
            }
            return false;
        }

        private static int box(String name) {
            return (name.charAt(0) << 24) | (name.charAt(1) << 16) | (name.charAt(2) << 8) | name.charAt(3);
        }
    }
}
