/*
 * A bound Android service that joins a live room's MQTT topic through MQTTManager and passes each
 * received message string to a registered OnRefresh listener. onBind reads live_id from the intent
 * extras, connects and subscribes to "live/<live_id>" only when the manager is not already
 * connected, then returns a MsgBinder through which clients reach the service. send, isConnected
 * and reConnected all use the manager obtained in onBind, so onBind must have run first. A static
 * reference set in onCreate and cleared in onDestroy lets isServiceRunning report liveness.
 */
package com.dortanor.facelive.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.dortanor.facelive.maincode.pub.view.activity.AliStartLiveBroadcastActivity;
import com.dortanor.facelive.maincode.pub.view.activity.WatchLiveActivity;
import com.dortanor.facelive.util.LogUtils;
import com.dortanor.facelive.util.mqtt.MQTTManager;
import com.dortanor.facelive.util.mqtt.MessageHandlerCallBack;

public class MQTTService extends Service {
    /**
     * Receives each message payload; while it is null, incoming messages are only logged.
     */
    private OnRefresh onRefresh;
    MQTTManager instance;
    /**
     * Stays 0 when the bind intent has no extras or no "live_id" key, so the subscription then
     * goes to "live/0".
     */
    int live_id = 0;
    private WatchLiveActivity activity;
    /**
     * Set in onCreate and cleared in onDestroy, so isServiceRunning reports whether the service
     * is alive.
     */
    private static volatile MQTTService service;

    public void setOnRefresh(OnRefresh onRefresh) {
        this.onRefresh = onRefresh;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
    }

    @Override
    public void onDestroy() {
        if (instance != null){
            instance.disconnect();
        }
        service = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Any exception from reading extras, connecting or subscribing is caught and ignored, so a
        // binder is still returned even if the connection failed.
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null){
                live_id = bundle.getInt("live_id");
            }
            instance = MQTTManager.getInstance(this);
            // When the manager is already connected, no new subscription or callback is set up
            // here, and whatever was registered earlier stays in effect.
            if (!instance.isConnected()){
                instance.connect();
                instance.subscribeMsg("live/"+live_id, 1);
                instance.setMessageHandlerCallBack(new MessageHandlerCallBack() {
                    @Override
                   public void messageSuccess(String topic, String objectString) {
                       //接收消息回调
                       LogUtils.v(topic+"          "+objectString);
                       if (onRefresh != null){
                           onRefresh.onRefresh(objectString);
                       }
                   }
               });
            }
        } catch (Exception e) {
        }
        return new MsgBinder();
    }

    public class MsgBinder extends Binder{

       public MQTTService getService(){
            return MQTTService.this;
       }
    }

    public void send(String topic,String content,boolean retain,int qos){
        instance.publish(topic,content,retain,qos);
    }

    public boolean isConnected(){
        return instance.isConnected();
    }

    /**
     * Tears the connection down and rebuilds it, then subscribes again with the current live_id
     * and re-registers the forwarding callback, since the release may drop the previous ones.
     */
    public void reConnected(){
        instance.disconnect();
       instance.release();
       instance.connect();
        instance.subscribeMsg("live/"+live_id, 1);
        instance.setMessageHandlerCallBack(new MessageHandlerCallBack() {
            @Override
            public void messageSuccess(String topic, String objectString) {
                //接收消息回调
                LogUtils.v(topic+"          "+objectString);
                if (onRefresh != null){
                    onRefresh.onRefresh(objectString);
                }
            }
        });

    }

    /**
     * Reads only the top activity of the most recent task and compares its class name with the
     * broadcasting screen's class.
     */
    private boolean isStartLiveBroadcastActivityTop(){
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        String runningActivity = am.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity.equals(AliStartLiveBroadcastActivity.class.getName());

    }

    private boolean isLiveBroadcastActivityTop(){
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        String runningActivity = am.getRunningTasks(1).get(0).topActivity.getClassName();
        return runningActivity.equals(WatchLiveActivity.class.getName());

    }

    public  static boolean isServiceRunning(){
        return service != null;
    }

    public interface OnRefresh{
        void onRefresh(String objectString);
    }

    public void sendActivity(){
        setActivity(activity);
    }

    public Activity getActivity(){
        return activity;
    }

    /**
     * The cast means any Activity other than WatchLiveActivity throws ClassCastException here;
     * null is accepted.
     */
    public void setActivity(Activity activity) {
        this.activity = (WatchLiveActivity) activity;

    }
}
