/*
 * One test takes the service through its life in order. A viewer logs in and a second account
 * opens a live. The service bound to that live appends every delivered message to a list, and the
 * server's like, viewer-count and message endpoints are polled until the effect shows up. @After
 * closes the MQTT link, so the next test starts without one.
 */
package com.dortanor.facelive.service;

import com.dortanor.facelive.TestSession;
import com.dortanor.facelive.TestSupport;
import com.dortanor.facelive.maincode.pub.Lives;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Server;
import backend.Store;

import static org.junit.Assert.assertTrue;

/**
 * The room's MQTT service connects with the broker settings of the login, subscribes to
 * live/<live_id>, delivers what the room hears, sends join, and reconnects on demand.
 */
@RunWith(RobolectricTestRunner.class)
public class MQTTServiceTest {

    @After
    public void close() {
        Lives.closeMqtt();
    }

    @Test
    public void connectsSubscribesDeliversAndReconnects() {
        Server s = TestSupport.server();
        Store.User me = TestSession.login(s, "13800005200", "观众");
        // The live belongs to a different account than the viewer, so the viewer's join and likes
        // come from outside the room's host.
        int live = Lives.openLive(s, Lives.user(s, "13900005200", "主播"), "直播间", "0", "0");
        MQTTService service = Lives.bindableMqtt(live);
        List<String> heard = new ArrayList<>();
        service.setOnRefresh(heard::add);
        // what the room hears once the service has subscribed
        TestSupport.waitFor(() -> Lives.call(s, me, "POST", "/live/launch/like", "live_id", "" + live, "count", "1") != null && !heard.isEmpty());
        // A like makes the server publish a Hot update to the room, and this is the first thing
        // the service delivers.
        assertTrue(heard.get(0).startsWith("{\"genre\":\"Hot\",\"payload\":{\"hot\":"));

        service.send("live/room/join", "{\"room_id\":2,\"live_id\":" + live + ",\"timestamp\":\"1\",\"account_id\":" + me.id + "}", false, 2);
        // The join published through the service makes the server count one viewer, which the poll
        // reads back.
        TestSupport.waitFor(() -> Lives.call(s, me, "GET", "/live/viewers/" + live).get("count").getAsInt() == 1);

        // After reconnecting, a new chat message must still reach the list, which shows the
        // subscription was restored.
        service.reConnected();
        TestSupport.waitFor(() -> Lives.call(s, me, "POST", "/live/launch/message", "live_id", "" + live, "message", "你好") != null
                && heard.stream().anyMatch(h -> h.contains("你好")));
    }
}
