/*
 * Wraps the room object of a server reply: getRoom returns the nested RoomBean, which carries the
 * live state text and a numeric live id.
 */
package com.dortanor.facelive.maincode.video.model;

import com.dortanor.facelive.apiservices.model.BaseModel;

/**
 * Another user's room and whether it is live.
 */
public class RoomModel extends BaseModel {

    private RoomBean room;

    public RoomBean getRoom() {
        return room;
    }

    public void setRoom(RoomBean room) {
        this.room = room;
    }

    /**
     * When read with Gson, field names act as the JSON keys, and a reply missing the room leaves
     * it null. A missing live_id reads as 0.
     */
    public static class RoomBean {

        /**
         * "Live" or "UnLive".
         */
        private String live_state;
        private int live_id;

        public String getLive_state() {
            return live_state;
        }

        public void setLive_state(String live_state) {
            this.live_state = live_state;
        }

        public int getLive_id() {
            return live_id;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }
    }
}
