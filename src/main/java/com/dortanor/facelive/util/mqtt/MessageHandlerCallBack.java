package com.dortanor.facelive.util.mqtt;

/**
 * 收到订阅的消息: topic 和消息内容 (JSON 文本)
 */
public interface MessageHandlerCallBack {
    void messageSuccess(String topic, String objectString);
}
