package com.dortanor.facelive.util.mqtt.model;

/**
 * Payload of an MQTT message of genre "JoinRoom": a viewer entered the room.
 */
public class JoinRoom {

    private String name;
    private int account_id;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
