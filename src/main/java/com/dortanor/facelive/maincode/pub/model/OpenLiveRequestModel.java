/*
 * Plain data holder extending BaseModel that carries two int ids and two strings, push_genre and
 * push_address, each exposed through a getter and setter. An unset id reads 0 and an unset string
 * reads null, so a caller cannot tell a missing value from a zero one.
 */
package com.dortanor.facelive.maincode.pub.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

public class OpenLiveRequestModel extends BaseModel {

    private int live_id;

    private int room_id;

    private String push_genre;

    private String push_address;

    public int getLive_id() {
        return live_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getPush_genre() {
        return push_genre;
    }

    public void setPush_genre(String push_genre) {
        this.push_genre = push_genre;
    }

    public String getPush_address() {
        return push_address;
    }

    public void setPush_address(String push_address) {
        this.push_address = push_address;
    }
}
