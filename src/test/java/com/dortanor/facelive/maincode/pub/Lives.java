package com.dortanor.facelive.maincode.pub;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.facelive.service.MQTTService;
import com.dortanor.facelive.util.mqtt.MQTTManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.Server;
import backend.Store;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests of the live screens: an anchor or another viewer acting through the server's HTTP API
 * as their app would, the MQTT service bound the way Android binds it, and reading rows and danmu
 * lines off the screen.
 */
public final class Lives {
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Lives() {
    }

    /** A user with a name (and a token of its own), without touching the app's session. */
    public static Store.User user(Server s, String phone, String name) {
        Store.User u = s.store.createUser(phone, "abc123");
        u.name = name;
        return u;
    }

    /** What the user's app would get for this request (form fields as key, value pairs). */
    public static JsonObject call(Server s, Store.User u, String method, String path, String... form) {
        Request.Builder b = new Request.Builder().url(s.baseUrl() + path).header("token", s.store.newToken(u));
        if (method.equals("GET")) {
            b.get();
        } else {
            FormBody.Builder f = new FormBody.Builder();
            for (int i = 0; i < form.length; i += 2) {
                f.add(form[i], form[i + 1]);
            }
            b.method(method, f.build());
        }
        try (Response r = HTTP.newCall(b.build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The anchor sets the room title and opens a live at lng/lat, as the broadcasting screen does; the live id. */
    public static int openLive(Server s, Store.User anchor, String title, String lng, String lat) {
        call(s, anchor, "POST", "/live/room", "name", title, "introduction", title);
        return call(s, anchor, "POST", "/live/start", "lng", lng, "lat", lat).get("live_id").getAsInt();
    }

    /** The viewer's app joins the room over MQTT, as LayerFragment does on entering. */
    public static void join(Server s, Store.User viewer, int liveId, int anchorId) {
        String room = "{\"room_id\":" + anchorId + ",\"live_id\":" + liveId + ",\"timestamp\":\"1\",\"account_id\":" + viewer.id + "}";
        try {
            MqttClient c = new MqttClient(s.mqttUrl(), "viewer_" + viewer.id + "_" + System.nanoTime(), new MemoryPersistence());
            c.connect();
            c.publish("live/room/join", room.getBytes(StandardCharsets.UTF_8), 2, false);
            c.disconnect();
            c.close();
        } catch (MqttException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets bindService(MQTTService) connect as Android would: the service made, its onBind given the intent. */
    public static MQTTService bindableMqtt(int liveId) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MQTTService.class).putExtra("live_id", liveId);
        MQTTService service = Robolectric.buildService(MQTTService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MQTTService.class), service.onBind(intent));
        return service;
    }

    /**
     * Closes the app's MQTT connection (the client is a singleton that outlives a test), after
     * running what the test left queued (Butter Knife re-enables clicks by a queued task).
     */
    public static void closeMqtt() {
        shadowOf(Looper.getMainLooper()).idle();
        MQTTManager m = MQTTManager.getInstance(RuntimeEnvironment.getApplication());
        m.disconnect();
        m.release();
    }

    /** Runs the main looper for this long on the test clock (timers, animation frames, layout). */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The row at this position, scrolled into view as a user would. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idleFor(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether some text under the view contains the part. */
    public static boolean shows(View v, String part) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().contains(part);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), part)) {
                return true;
            }
        }
        return false;
    }

    /** The last shown dialog of this type that is still showing. */
    public static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            found = type.isInstance(d) && d.isShowing() ? type.cast(d) : found;
        }
        return found;
    }

    /** The last danmu line (a child of the danmu view) that shows the part, or null. */
    public static View line(View danmu, String part) {
        View line = null;
        for (int i = 0; i < ((ViewGroup) danmu).getChildCount(); i++) {
            line = shows(((ViewGroup) danmu).getChildAt(i), part) ? ((ViewGroup) danmu).getChildAt(i) : line;
        }
        return line;
    }
}
