/*
 * Keeps one process-wide MQTT client whose broker address, client id, user name and password are
 * read from SPUtils when the client is built. connect, subscribeMsg, publish, disconnect and
 * release each queue a task on one single-thread executor, so the tasks run one at a time, in call
 * order, off the main thread. A subscribe or publish that runs while no client is connected is
 * dropped, so it must be queued after a connect that succeeds. Incoming payloads are decoded as
 * UTF-8 and posted to the main looper, where the callback set at that moment receives them.
 */
package com.dortanor.facelive.util.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.update_apk.SPUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * MQTT 客户端 (Eclipse Paho). 服务器地址和账号是登录时保存的 mqtt_address, mqtt_client_id,
 * mqtt_username, mqtt_password. 连接, 订阅, 发布, 断开都按调用顺序在一个后台线程里执行 (不占主线程),
 * 收到的消息在主线程交给 MessageHandlerCallBack.
 */
public class MQTTManager {
    private static MQTTManager instance;

    private Context context;
    /**
     * One daemon thread runs the tasks in order, and a pending MQTT task does not keep the process
     * alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mqtt");
        t.setDaemon(true);
        return t;
    });
    private volatile MqttClient client;
    /** set at once by disconnect()/release(), cleared when the worker has connected again */
    private volatile boolean closing;
    /**
     * Read on the main thread as each message is delivered, so a callback set later still receives
     * messages already in flight.
     */
    private volatile MessageHandlerCallBack callBack;

    private MQTTManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MQTTManager getInstance(Context context) {
        if (instance == null) {
            instance = new MQTTManager(context);
        } else {
            // Later callers only replace the stored context; the client and the queued work are
            // left as they are.
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public boolean isConnected() {
        MqttClient c = client;
        // Reads client once into a local, so the null check and isConnected() use the same object
        // even if release() clears the field meanwhile; closing makes this false as soon as
        // disconnect or release is called.
        return !closing && c != null && c.isConnected();
    }

    public void connect() {
        worker.execute(() -> {
            try {
                // The client is built once and reused across disconnect and connect; only
                // release() nulls it, so only the next connect after a release reads newly saved
                // settings.
                if (client == null) {
                    client = new MqttClient(sp("mqtt_address"), sp("mqtt_client_id"), new MemoryPersistence());
                    client.setCallback(new MqttCallback() {
                        @Override
                        public void connectionLost(Throwable cause) {
                            LogUtils.v("mqtt connection lost: " + cause);
                        }

                        @Override
                        public void messageArrived(String topic, MqttMessage message) {
                            String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                            // Paho calls this on its own thread; posting to the main looper lets
                            // the callback touch views.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                MessageHandlerCallBack cb = callBack;
                                if (cb != null) {
                                    cb.messageSuccess(topic, text);
                                }
                            });
                        }

                        @Override
                        public void deliveryComplete(IMqttDeliveryToken token) {
                        }
                    });
                }
                if (!client.isConnected()) {
                    // Clean session, a 10 second connection timeout and a 60 second keep-alive;
                    // with a clean session the broker keeps no subscriptions, so topics must be
                    // subscribed again after every connect.
                    MqttConnectOptions options = new MqttConnectOptions();
                    options.setCleanSession(true);
                    options.setConnectionTimeout(10);
                    options.setKeepAliveInterval(60);
                    options.setUserName(sp("mqtt_username"));
                    options.setPassword(sp("mqtt_password").toCharArray());
                    client.connect(options);
                }
                // Reached only after a successful connect or with the client already connected; a
                // failure leaves closing set, so isConnected stays false.
                closing = false;
            } catch (MqttException | RuntimeException e) {
                LogUtils.v("mqtt connect failed: " + e);
            }
        });
    }

    public void subscribeMsg(String topic, int qos) {
        worker.execute(() -> {
            try {
                if (client != null && client.isConnected()) {
                    client.subscribe(topic, qos);
                }
            } catch (MqttException e) {
                LogUtils.v("mqtt subscribe failed: " + e);
            }
        });
    }

    public void setMessageHandlerCallBack(MessageHandlerCallBack callBack) {
        this.callBack = callBack;
    }

    public void publish(String topic, String content, boolean retain, int qos) {
        worker.execute(() -> {
            try {
                if (client != null && client.isConnected()) {
                    client.publish(topic, content.getBytes(StandardCharsets.UTF_8), qos, retain);
                }
            } catch (MqttException e) {
                LogUtils.v("mqtt publish failed: " + e);
            }
        });
    }

    public void disconnect() {
        // Set before queuing, so isConnected() reports false at once while the actual disconnect
        // waits behind earlier tasks.
        closing = true;
        worker.execute(() -> {
            try {
                if (client != null && client.isConnected()) {
                    client.disconnect();
                }
            } catch (MqttException e) {
                LogUtils.v("mqtt disconnect failed: " + e);
            }
        });
    }

    /**
     * 丢掉客户端, 下次 connect() 重新建一个
     */
    public void release() {
        closing = true;
        worker.execute(() -> {
            // The field is cleared first, so tasks queued after this one find no client and skip.
            MqttClient c = client;
            client = null;
            if (c != null) {
                try {
                    if (c.isConnected()) {
                        c.disconnectForcibly();
                    }
                    c.close();
                } catch (MqttException e) {
                    LogUtils.v("mqtt release failed: " + e);
                }
            }
        });
    }

    private String sp(String key) {
        return String.valueOf(SPUtils.get(context, key, ""));
    }
}
